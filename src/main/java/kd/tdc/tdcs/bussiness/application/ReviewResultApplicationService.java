/*
 * Review results (tdcs_reviewresult): lookups by employee, or by admin organizations and
 * activity, and the storing of results handed in by the talent review side.
 */
package kd.tdc.tdcs.bussiness.application;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class ReviewResultApplicationService {

    private static final String REVIEW_RESULT = "tdcs_reviewresult";

    /**
     * Every lookup here selects this one field list through load().
     */
    private static final String FIELDS = "employee,adminorg,activity,mapkey,defaultmap,result,actfinishdate,createtime";

    /**
     * 员工在截止日期前已结束的盘点活动中的结果
     */
    public DynamicObject[] listReviewResult(Long employeeId, Date actFinishDate) {
        // The cutoff is inclusive: a result whose activity finished on the cutoff date is kept.
        // Rows come back ordered by finish date.
        return load(new QFilter("employee", "=", employeeId).and(new QFilter("actfinishdate", "<=", actFinishDate)), "actfinishdate");
    }

    public DynamicObject[] listReviewResult(Long employeeId) {
        // This overload has no cutoff: all of the employee's results, by finish date.
        return load(new QFilter("employee", "=", employeeId), "actfinishdate");
    }

    public DynamicObject[] queryReviewResults(List<Long> adminOrgIds, Long activityId, String mapKey) {
        // mapkey must match exactly. The results are in id order.
        return load(byAdminOrgAndActivity(adminOrgIds, activityId).and(new QFilter("mapkey", "=", mapKey)), "id");
    }

    /**
     * 默认地图上最新的盘点结果，没有时为 null
     */
    public DynamicObject queryDefaultMapLatestReviewResult(List<Long> adminOrgIds, Long activityId) {
        // Descending creation time puts the newest result at index 0. The caller has to handle the
        // null returned when no default-map result exists.
        DynamicObject[] results = load(byAdminOrgAndActivity(adminOrgIds, activityId).and(new QFilter("defaultmap", "=", Boolean.TRUE)), "createtime desc");
        return results.length == 0 ? null : results[0];
    }

    /**
     * 保存人才盘点云回传的盘点结果
     */
    public void generateReviewResultData(List<Map<String, Object>> talentReviewData) {
        DynamicObject[] results = talentReviewData.stream().map(data -> {
            // createtime is set before the caller's entries are copied, so a map that holds its
            // own "createtime" replaces this stamp.
            DynamicObject result = new DynamicObject(REVIEW_RESULT).set("createtime", new Date());
            // Every map key is used as a field name, so the maps must use tdcs_reviewresult field
            // names.
            data.forEach(result::set);
            return result;
        }).toArray(DynamicObject[]::new);
        // All new rows are saved in one call. An empty list gives an empty array.
        BusinessDataServiceHelper.save(results);
    }

    private QFilter byAdminOrgAndActivity(List<Long> adminOrgIds, Long activityId) {
        return new QFilter("adminorg", "in", adminOrgIds).and(new QFilter("activity", "=", activityId));
    }

    private DynamicObject[] load(QFilter filter, String orderBy) {
        return BusinessDataServiceHelper.load(REVIEW_RESULT, FIELDS, filter.toArray(), orderBy);
    }
}
