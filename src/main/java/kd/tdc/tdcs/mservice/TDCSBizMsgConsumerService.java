/*
 * Stores an incoming business coordination log as a coordination message at most once per
 * msgcenterbo id, then creates coordination tasks for it. A distributed lock named after that id
 * guards the existence check, the save and the workflow log update. Task creation runs only after
 * the lock is released, and only for a newly saved message.
 */
package kd.tdc.tdcs.mservice;

import java.text.MessageFormat;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.mservice.HRMServiceResult;
import kd.tdc.tdcs.bussiness.application.CoordinationApplicationService;
import kd.tdc.tdcs.bussiness.application.external.ExternalService;
import kd.tdc.tdcs.mservice.api.ITDCSBizMsgConsumerService;

public class TDCSBizMsgConsumerService implements ITDCSBizMsgConsumerService {

    private final static Log LOG = LogFactory.getLog(TDCSBizMsgConsumerService.class);

    @Override
    public HRMServiceResult consumerSaveMsg(DynamicObject coordinationLog) {
        ExternalService externalService = new ExternalService();
        CoordinationApplicationService coordinationApplicationService = new CoordinationApplicationService();
        // 获取消息内容
        Map<String, Object> msgContent = (Map<String, Object>) SerializationUtils.deSerializeFromBase64(coordinationLog.getString(
                "msgcontent"));
        LOG.info(MessageFormat.format("TDCSBizMsgConsumerService.consumerSaveMsg(): msgContent is {0}", msgContent));

        // 根据消息id判断是否处理过
        Long msgCenterBoId = coordinationLog.getLong("msgcenterbo");
        DLock lock = DLock.create("TDCSBizMsgConsumerService.consumerSaveMsg_" + msgCenterBoId);
        DynamicObject coordinationMsg;
        HRMServiceResult result = HRMServiceResult.success();
        // When tryLock returns false, the else branch throws a RuntimeException, so the caller
        // sees a failure instead of a success result.
        if (lock.tryLock()) {
            try {
                boolean isExistsMsg = coordinationApplicationService.isCoordinationMsgExists(msgCenterBoId);
                // A message already saved returns success without saving again or creating tasks.
                // This way a redelivered message produces no second save or task set.
                if (isExistsMsg) {
                    return result;
                }
                coordinationMsg = coordinationApplicationService.saveHRBizCoordinationMsg(coordinationLog);
                // 更新wf日志
                externalService.updateConsumeMsgInfo(coordinationLog);
                LOG.info("TDCSBizMsgConsumerService.consumerSaveMsg(): consumer save msg success");
            } catch (Exception exp) {
                LOG.error("TDCSBizMsgConsumerService.consumerSaveMsg(): consumer save msg error,", exp);
                // Logging and rethrowing skips createCoordinationTasks, while finally still
                // releases the lock.
                throw exp;
            } finally {
                lock.unlock();
            }
            // Runs outside the lock. coordinationMsg is definitely assigned here because the only
            // other paths out of the try either return or throw.
            coordinationApplicationService.createCoordinationTasks(coordinationMsg);
            return result;
        } else {
            LOG.error("TDCSBizMsgConsumerService.consumerSaveMsg(): try lock time out");
            throw new RuntimeException("consumer save msg fail");
        }
    }

}
