/*
 * Shared steps of the coordination consumers: the status and text put into the result map, and
 * the callback that records them on the message's coordination task.
 */
package kd.tdc.tdcs.bussiness.servicehelper;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;

public class TDCConsumerServiceHelper {

    public static final String STATUS = "status";

    public static final String MESSAGE = "message";

    public static void buildResultMap(Map<String, Object> coordinationMap, CoordTaskStatusEnum status, String message) {
        coordinationMap.put(STATUS, status.name());
        coordinationMap.put(MESSAGE, message);
    }

    /**
     * 回写协同任务的处理结果
     */
    public static void callBackResult(DynamicObject coordinationMsg, Map<String, Object> coordinationMap) {
        DynamicObject[] tasks = BusinessDataServiceHelper.load("tdcs_coordinationtask", "status,message",
                new QFilter("coordinationmsg", "=", coordinationMsg.getPkValue()).toArray());
        for (DynamicObject task : tasks) {
            task.set(STATUS, coordinationMap.get(STATUS));
            task.set(MESSAGE, coordinationMap.get(MESSAGE));
        }
        BusinessDataServiceHelper.save(tasks);
    }
}
