/*
 * Delegates talent file queries, filtered by business unit ids, admin org ids and paramMap, to a
 * TalentFileApplicationService created per call, and returns its list of maps as is.
 */
package kd.tdc.tdcs.mservice;

import java.util.List;
import java.util.Map;

import kd.tdc.tdcs.bussiness.application.TalentFileApplicationService;
import kd.tdc.tdcs.mservice.api.ITalentFileService;

/**
 * 高潜人才档案接口服务
 */
public class TalentFileService implements ITalentFileService {

    @Override
    public List<Map<String, Object>> queryTalentFileInfo(List<Long> buIds, List<Long> adminOrgIds, Map<String, Object> paramMap) {
        TalentFileApplicationService talentFileApplicationService = new TalentFileApplicationService();
        return talentFileApplicationService.queryTalentFileInfo(buIds, adminOrgIds, paramMap);
    }
}
