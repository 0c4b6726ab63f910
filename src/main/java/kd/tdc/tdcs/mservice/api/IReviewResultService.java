/*
 * Review results: lookups, and the results handed in by the talent review side.
 */
package kd.tdc.tdcs.mservice.api;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public interface IReviewResultService {

    DynamicObject[] listReviewResult(Long employeeId, Date actFinishDate);

    void syncReviewResult(List<Map<String, Object>> talentReviewData);

    DynamicObject queryDefaultMapLatestReviewResult(List<Long> adminOrgIds, Long activityId);

    DynamicObject[] queryReviewResults(List<Long> adminOrgIds, Long activityId, String mapKey);

    DynamicObject[] listReviewResultByEmployee(Long employeeId);
}
