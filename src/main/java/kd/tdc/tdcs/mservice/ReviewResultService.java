/*
 * Exposes review results to other services. Every method builds its own
 * ReviewResultApplicationService and delegates to it, so no state is kept between calls. Queries
 * select results by employee, or by admin organizations and activity. syncReviewResult hands
 * inbound rows on for storage.
 */
package kd.tdc.tdcs.mservice;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tdc.tdcs.bussiness.application.ReviewResultApplicationService;
import kd.tdc.tdcs.mservice.api.IReviewResultService;

/**
 * 功能描述: 人才盘点对外服务
 */
public class ReviewResultService implements IReviewResultService {

    @Override
    public DynamicObject[] listReviewResult(Long employeeId, Date actFinishDate) {
        ReviewResultApplicationService reviewResultApplicationService = new ReviewResultApplicationService();
        return reviewResultApplicationService.listReviewResult(employeeId, actFinishDate);
    }

    @Override
    public void syncReviewResult(List<Map<String, Object>> talentReviewData) {
        // 记录人才盘点云 回传考核结果
        ReviewResultApplicationService reviewResultApplicationService = new ReviewResultApplicationService();
        // Nothing is returned, so whether the rows were accepted is visible only through
        // generateReviewResultData itself.
        reviewResultApplicationService.generateReviewResultData(talentReviewData);
    }

    @Override
    public DynamicObject queryDefaultMapLatestReviewResult(List<Long> adminOrgIds, Long activityId) {
        ReviewResultApplicationService reviewResultApplicationService = new ReviewResultApplicationService();
        return reviewResultApplicationService.queryDefaultMapLatestReviewResult(adminOrgIds, activityId);
    }

    /**
     * mapKey is passed through alongside the organizations and activity. The default-map query
     * above takes no key and yields one object rather than an array.
     */
    @Override
    public DynamicObject[] queryReviewResults(List<Long> adminOrgIds, Long activityId, String mapKey) {
        ReviewResultApplicationService reviewResultApplicationService = new ReviewResultApplicationService();
        return reviewResultApplicationService.queryReviewResults(adminOrgIds, activityId, mapKey);
    }

    @Override
    public DynamicObject[] listReviewResultByEmployee(Long employeeId) {
        ReviewResultApplicationService reviewResultApplicationService = new ReviewResultApplicationService();
        // Uses the one-argument listReviewResult overload, which takes no finish date, unlike
        // listReviewResult above.
        return reviewResultApplicationService.listReviewResult(employeeId);
    }
}
