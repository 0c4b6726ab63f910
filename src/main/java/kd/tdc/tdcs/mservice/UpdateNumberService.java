/*
 * Applies a person-number change message to four tables held by this module. The interface's
 * default handleMessage turns msgId into an ApiResult. On success its data map supplies
 * oldPersonId, oldNumber and newNumber. The talent file, user, certificate group entry and reserve
 * talent records are then updated in that order, and a fresh localized success result is returned.
 */
package kd.tdc.tdcs.mservice;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.tdc.tdcs.bussiness.application.CertGroupApplicationService;
import kd.tdc.tdcs.bussiness.application.CommUserApplicationService;
import kd.tdc.tdcs.bussiness.application.TalentFileApplicationService;
import kd.tdc.tdcs.bussiness.application.TalentPoolApplicationService;
import kd.tdc.tdcs.mservice.api.IUpdateNumberService;

/**
 * @description: 人员编号更新消息处理服务
 */
public class UpdateNumberService implements IUpdateNumberService {

    @Override
    public ApiResult handleMessage(long msgId) {
        CertGroupApplicationService certGroupApplicationService = new CertGroupApplicationService();
        CommUserApplicationService commUserApplicationService = new CommUserApplicationService();
        TalentPoolApplicationService talentPoolApplicationService = new TalentPoolApplicationService();
        TalentFileApplicationService talentFileApplicationService = new TalentFileApplicationService();
        // The default method of IUpdateNumberService interprets the message. A null or
        // unsuccessful result bypasses every update.
        ApiResult apiResult = IUpdateNumberService.super.handleMessage(msgId);
        if(apiResult!=null && apiResult.getSuccess()){
            Map dstPersonInfo = (Map) apiResult.getData();
            // All three keys are read with toString before any update. A missing key throws
            // NullPointerException, and a non-numeric oldPersonId throws NumberFormatException, so
            // no table is partly changed.
            Long oldPersonId = Long.valueOf(dstPersonInfo.get("oldPersonId").toString());
            String oldNumber = dstPersonInfo.get("oldNumber").toString();
            String newNumber = dstPersonInfo.get("newNumber").toString();
            // 1.人员档案信息表更新
            talentFileApplicationService.updateTalentFileNumberByPersonId(newNumber,oldPersonId);
            // 2.用户信息更新
            commUserApplicationService.updateNumberByPersonId(newNumber,oldPersonId);
            // 3.证书成员信息表更新
            certGroupApplicationService.updateCerGroupEntryUserNumberByPersonId(newNumber,oldPersonId);
            // 4.后备人才信息更新
            talentPoolApplicationService.updateReserveTalentNumberByPersonId(newNumber,oldPersonId);
            // 修改成功的结果
            return  ApiResult.success(ResManager.loadKDString("处理成功。", "UpdateNumberService_0", "tdc-tdcs-mservice"));
        }
        // Reached only when the base result was null or unsuccessful, and returns it unchanged.
        return apiResult;
    }

}
