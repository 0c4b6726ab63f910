/*
 * Calls to other apps: the sender's coordination log, and the personnel change service reached
 * through the platform's dispatch.
 */
package kd.tdc.tdcs.bussiness.application.external;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;

public class ExternalService {

    /**
     * 标记协同日志已消费
     */
    public void updateConsumeMsgInfo(DynamicObject coordinationLog) {
        coordinationLog.set("consumed", Boolean.TRUE);
        BusinessDataServiceHelper.save(coordinationLog);
    }

    /**
     * 根据人事事务变动记录id查询变动人员
     */
    public Map<String, Object> getPerIdByChgRecordId(long recordId) {
        return (Map<String, Object>) DispatchServiceHelper.invokeBizService("hr", "hpfs", "IPerChgRecordService",
                "getPerIdByChgRecordId", recordId);
    }
}
