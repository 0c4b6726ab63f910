/*
 * Handles coordination messages that maintain the appointment and dismissal tenure relation
 * tables. Each handler decodes the map stored Base64-serialized in the coordination's msgcontent
 * field and reads its recordId. It then takes a distributed lock for that record and hands the map
 * to TenureApplicationService. Timeouts and exceptions are recorded as a FALSE status in the
 * shared coordinationMap. Once the try block is entered, the finally block always logs the map,
 * reports it back through TDCConsumerServiceHelper.callBackResult and then frees a lock it took, so
 * each such message gets exactly one callback.
 */
package kd.tdc.tdcs.mservice;

import java.text.MessageFormat;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.tdc.tdcs.bussiness.application.TenureApplicationService;
import kd.tdc.tdcs.bussiness.servicehelper.TDCConsumerServiceHelper;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;
import kd.tdc.tdcs.mservice.api.ITenureRelationalService;

/**
 * @description: 任命任职关联关系表维护接口实现类
 */
public class TenureRelationalService implements ITenureRelationalService {

    private static final Log LOG = LogFactory.getLog(TenureRelationalService.class);

    @Override
    public void updateRelationalConfig(DynamicObject coordination, Map<String, Object> coordinationMap) {
        TenureApplicationService tenureApplicationService = new TenureApplicationService();
        // msgcontent must decode to a Map holding recordId. If recordId is absent, String.valueOf
        // yields "null" and parseLong throws before the try block, so no callback is sent.
        Map<String, Object> dstData = (Map<String, Object>) SerializationUtils.deSerializeFromBase64(coordination.getString("msgcontent"));
        LOG.info("updateRelationalConfig###msgContent:{}", dstData);
        long recordId = Long.parseLong(String.valueOf(dstData.get("recordId")));
        // 按记录ID加分布式锁，防止并发操作
        DLock dLock = DLock.create(MessageFormat.format("TenureRelationalService_{0}", recordId));
        boolean locked = false;
        try {
            // Waits at most 60 * 1000 = 60000 ms. On timeout the update is skipped and the map
            // gets FALSE with a "do not click repeatedly, retry later" message.
            locked = dLock.tryLock(60 * 1000);
            if(locked) {
                // coordinationMap is passed through so the application service can write into it.
                // This method writes a status itself only on timeout or exception.
                tenureApplicationService.updateRelationalConfig(dstData,coordinationMap);
            }else {
                this.buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.getLocaleString("请勿频繁点击，稍后重试。","TenureRelationalService_1", "tdc-tdcs-mservice"));
            }
        } catch(Exception e) {
            // The exception is logged and not rethrown, so the callback in finally still reports
            // the failure status instead of the error reaching the caller.
            this.buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.getLocaleString("任命任职关联关系表维护异常。","TenureRelationalService_2", "tdc-tdcs-mservice"));
            LOG.error("updateRelationalConfig###updateRelationalConfig###exception", e);
        } finally {
            LOG.info("updateRelationalConfig-coordinationMap:{}", coordinationMap);
            // The callback is made while the lock is still held. Unlocking is the last step.
            try {
                TDCConsumerServiceHelper.callBackResult(coordination, coordinationMap); //调用回调方法
            } finally {
                if(locked) {
                    dLock.unlock();
                }
            }
        }
    }

    @Override
    public void consumeMsg(DynamicObject coordination, Map<String, Object> coordinationMap) {
    }

    @Override
    public void updateDismissRelationalConfig(DynamicObject coordination, Map<String, Object> coordinationMap) {
        TenureApplicationService tenureApplicationService = new TenureApplicationService();
        Map<String, Object> dstData = (Map<String, Object>) SerializationUtils.deSerializeFromBase64(coordination.getString("msgcontent"));
        LOG.info("updateDismissRelationalConfig-msgContent:{}", dstData);
        long recordId = Long.parseLong(String.valueOf(dstData.get("recordId")));
        // Keyed on the bare recordId text, so recordId 42 locks the key "42".
        DLock dLock = DLock.create(String.valueOf(recordId));
        boolean locked = false;
        try {
            locked = dLock.tryLock(60 * 1000);
            if(locked) {
                // Same flow as the appointment handler, but for dismissal. Only the delegated
                // method and the failure message differ.
                tenureApplicationService.updateDismissRelationalConfig(dstData,coordinationMap);
            }else {
                this.buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.getLocaleString("请勿频繁点击，稍后重试。","TenureRelationalService_1", "tdc-tdcs-mservice"));
            }
        } catch(Exception e) {
            this.buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.getLocaleString("免职任职关联关系表维护异常。","TenureRelationalService_4", "tdc-tdcs-mservice"));
            LOG.error("updateRelationalConfig###updateDismissRelationalConfig###exception", e);
        } finally {
            LOG.info("TenureRelationalService###updateDismissRelationalConfig###coordinationMap:{}", coordinationMap);
            try {
                TDCConsumerServiceHelper.callBackResult(coordination, coordinationMap); //调用回调方法
            } finally {
                if(locked) {
                    dLock.unlock();
                }
            }
        }
    }


}
