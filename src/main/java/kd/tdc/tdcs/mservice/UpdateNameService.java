/*
 * Copies a person's new name into four tables held by this module. The interface's default
 * handleMessage resolves msgId to an ApiResult. On success its data is a Map carrying
 * afterPersonId and afterName. The talent file, user, certificate group entry and reserve talent
 * records are then updated in that order, and the result is replaced with a localized success
 * message.
 */
package kd.tdc.tdcs.mservice;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.tdc.tdcs.bussiness.application.CertGroupApplicationService;
import kd.tdc.tdcs.bussiness.application.CommUserApplicationService;
import kd.tdc.tdcs.bussiness.application.TalentFileApplicationService;
import kd.tdc.tdcs.bussiness.application.TalentPoolApplicationService;
import kd.tdc.tdcs.mservice.api.IUpdateNameService;

/**
 * @description: 人员姓名更新消息处理服务
 */
public class UpdateNameService implements IUpdateNameService {

    @Override
    public ApiResult handleMessage(long msgId) {
        CertGroupApplicationService certGroupApplicationService = new CertGroupApplicationService();
        CommUserApplicationService commUserApplicationService = new CommUserApplicationService();
        TalentPoolApplicationService talentPoolApplicationService = new TalentPoolApplicationService();
        TalentFileApplicationService talentFileApplicationService = new TalentFileApplicationService();
        // The default method of IUpdateNameService interprets the message. A null or unsuccessful
        // result skips all updates.
        ApiResult apiResult = IUpdateNameService.super.handleMessage(msgId);
        if(apiResult!=null && apiResult.getSuccess()) {
            Map dstPersonInfo = (Map) apiResult.getData();
            // Both keys are parsed before any table is touched. A missing key throws
            // NullPointerException, and a non-numeric id throws NumberFormatException, leaving
            // every table unchanged.
            Long afterPersonId = Long.valueOf(dstPersonInfo.get("afterPersonId").toString());
            String afterName = dstPersonInfo.get("afterName").toString();
            // 1.人员档案信息表更新
            talentFileApplicationService.updateTalentFileNameByPersonId(afterName, afterPersonId);
            // 2.用户信息更新
            commUserApplicationService.updateNameByPersonId(afterName, afterPersonId);
            // 3.证书成员信息表更新
            certGroupApplicationService.updateCerGroupEntryUserNameByPersonId(afterName, afterPersonId);
            // 4.后备人才信息表更新
            talentPoolApplicationService.updateReserveTalentNameByPersonId(afterName,afterPersonId);
            // 修改成功的结果
            apiResult = ApiResult.success(ResManager.loadKDString("处理成功。", "UpdateNameService_0", "tdc-tdcs-mservice"));
        }
        // Returns the base result unchanged when it was null or unsuccessful.
        return apiResult;
    }
}
