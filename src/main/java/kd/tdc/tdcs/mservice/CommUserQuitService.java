/*
 * Handles a coordination message about a personnel change. When the change category counts as a
 * departure, it withdraws the affected employee from committee membership. The message body is
 * decoded from Base64, and its recordId names a distributed lock. The change record is then looked
 * up through ExternalService to find the employee boid. Each decided branch writes a status and
 * localized text into coordinationMap via buildResultMap, and the finally block sends that map
 * back through TDCConsumerServiceHelper.callBackResult before unlocking.
 */
package kd.tdc.tdcs.mservice;

import com.google.common.collect.Sets;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kd.bos.bill.AbstractBillWebApiPlugin;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.tdc.tdcs.bussiness.application.CommUserApplicationService;
import kd.tdc.tdcs.bussiness.application.external.ExternalService;
import kd.tdc.tdcs.bussiness.servicehelper.TDCConsumerServiceHelper;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;
import kd.tdc.tdcs.mservice.api.IReceiveUserLeaveMsgService;

public class CommUserQuitService extends AbstractBillWebApiPlugin implements IReceiveUserLeaveMsgService {

    private final static Log LOG = LogFactory.getLog(CommUserQuitService.class);
    /**
     * Change category ids accepted as a departure. The message value is parsed to long before the
     * membership test, so a non-numeric chgcategoryId throws inside the try and ends with the
     * FALSE result.
     */
    private final static HashSet<Long> QUIT_SET = Sets.newHashSet(1180L, 1020L);

    /**
     * The outcome goes to the caller through coordinationMap rather than a return value.
     * Exceptions inside the locked section are turned into a FALSE result instead of being thrown.
     */
    @Override
    public void consumeMsg(DynamicObject coordinationMsg, Map<String, Object> coordinationMap) {
        CommUserApplicationService commUserApplicationService = new CommUserApplicationService();
        ExternalService externalService = new ExternalService();

        // 解析消息内容
        Map<String, Object> msgContent = (Map<String, Object>) SerializationUtils.deSerializeFromBase64(
            coordinationMsg.getString("msgcontent"));
        LOG.info("CommUserQuitService-msgContent:{}", msgContent);

        // 人事单据recordId
        long recordId = Long.parseLong(String.valueOf(msgContent.get("recordId")));
        // MessageFormat applies number grouping to the long, so under a locale that groups with
        // commas, recordId 1234567 gives the key CommUserQuitService_1,234,567.
        DLock lock = DLock.create(MessageFormat.format("CommUserQuitService_{0}", recordId));
        boolean locked = false;
        try {
            // If the lock is not obtained within 60 * 1000 ms, the map gets FALSE and no unlock follows.
            locked = lock.tryLock(60 * 1000);
            if (locked) {
                // 判断chgcategoryId变动类型 是否为离职，如果不是 则不处理
                Object chgCategoryIdOb = msgContent.get("chgcategoryId");
                if (chgCategoryIdOb == null || !QUIT_SET.contains(Long.parseLong(String.valueOf(chgCategoryIdOb)))) {
                    LOG.info("chgCategoryId is not in QUIT_SET");
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.SUCCESS, ResManager.getLocaleString("变动类型不是离职。", "CommUserQuitService_1", "tdc-tdcs-mservice"));
                    return;
                }

                // 从人事变动记录中获取 变动人员信息
                Map<String, Object> chgRecordIdMap = externalService.getPerIdByChgRecordId(recordId);
                // A missing success key fails the unboxing cast with an exception, which lands in
                // the catch block and produces FALSE.
                if (CollectionUtils.isEmpty(chgRecordIdMap) || !(boolean) chgRecordIdMap.get("success")) {
                    LOG.info("getPerIdByChgRecordId fail, errorMsg: {}", chgRecordIdMap.get("errorMsg"));
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.getLocaleString("查询“人事事务变动记录信息”失败。", "CommUserQuitService_2", "tdc-tdcs-mservice"));
                    return;
                }

                // The id stays null unless the first entry of data.data has a non-zero Long boid
                // under hrpi_employee. For example, [{"hrpi_employee":{"boid":42}}] gives 42,
                // while a boid of 0 gives the FALSE branch below. Later entries are never
                // examined.
                Long quitEmployeeId = null;
                Map<String, Object> data = (Map<String, Object>) chgRecordIdMap.get("data");
                LOG.info(" consumerSaveMsg#getPerIdByChgRecordId, result: {}", data);
                List<Map<String, Map<String, Object>>> perIdList = (List<Map<String, Map<String, Object>>>) data.get("data");
                if (!CollectionUtils.isEmpty(perIdList)) {
                    Map<String, Map<String, Object>> perIdMap = perIdList.get(0);
                    Map<String, Object> empMap = perIdMap.get("hrpi_employee");
                    if (!CollectionUtils.isEmpty(empMap)) {
                        if (empMap.get("boid") != null && (Long) empMap.get("boid") != 0) {
                            quitEmployeeId = (Long) empMap.get("boid");
                        }
                    }
                }
                if (quitEmployeeId != null) {
                    // quit runs before SUCCESS is written, so if it throws, the catch block's
                    // FALSE result is what the callback receives.
                    commUserApplicationService.quit(quitEmployeeId);
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.SUCCESS, ResManager.getLocaleString("专委会成员已成功退出。", "CommUserQuitService_4", "tdc-tdcs-mservice"));
                } else {
                    LOG.info("get employee from chgRecord fail");
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.getLocaleString("从人事事务变动记录中获取“企业人信息”失败。", "CommUserQuitService_3", "tdc-tdcs-mservice"));
                    return;
                }
            } else {
                buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.getLocaleString("请勿频繁点击，稍后重试。", "CommUserQuitService_6", "tdc-tdcs-mservice"));
            }
        } catch (Exception exp) {
            buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.getLocaleString("专委会成员退出失败。", "CommUserQuitService_5", "tdc-tdcs-mservice"));
            LOG.error("CommUserQuitServicer###consumeMsg###Exception:{}", exp.getMessage());
        } finally {
            LOG.info("CommUserQuitService###updateDismissRelationalConfig###coordinationMap:{}", coordinationMap);
            try {
                TDCConsumerServiceHelper.callBackResult(coordinationMsg, coordinationMap);
            } finally {
                if (locked) {
                    lock.unlock();
                }
            }
        }
        // Reached only when no early return was taken: after success, after a caught exception, or
        // when the lock was not obtained.
        LOG.info("CommUserQuitService-consumer-msg-finished:msgNumber={}", coordinationMsg.get("number"));
    }
}
