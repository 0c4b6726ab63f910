/*
 * Stand-in for the smart search service of the HR platform: scenes (hbp_searchscene), label
 * values (hbp_labelvalue) and search history (hbp_searchhistory), all rows of the data store.
 */
package kd.hr.hbp.mservice;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.hr.hbp.common.enums.smartsearch.SearchCategoryEnum;
import kd.hr.hbp.common.enums.smartsearch.SearchKeyLogicEnum;
import kd.hr.hbp.common.model.smartsearch.scene.SearchRangeBo;
import kd.hr.hbp.common.model.smartsearch.scene.SearchSceneBo;
import kd.hr.hbp.common.model.smartsearch.search.LabelValCompParam;
import kd.hr.hbp.common.model.smartsearch.search.LabelValCompResp;

public class SmartSearchService {

    public HrApiResponse<SearchSceneBo> querySearchScene(String entityNumber, String appNumber) {
        DynamicObject[] scenes = BusinessDataServiceHelper.load("hbp_searchscene", null,
                new QFilter("entitynumber", "=", entityNumber).and(new QFilter("appnumber", "=", appNumber)).toArray());
        if (scenes.length == 0) {
            return HrApiResponse.fail("404", "no search scene of " + entityNumber);
        }
        DynamicObject scene = scenes[0];
        List<SearchRangeBo> ranges = Arrays.stream(scene.getString("ranges").split(",")).map(SearchRangeBo::new)
                .collect(Collectors.toList());
        return HrApiResponse.success(new SearchSceneBo(scene.getLong("id"), scene.getLong("searchobj"), scene.getLong("version"),
                scene.getString("prompt"), SearchCategoryEnum.valueOf(scene.getString("category")),
                SearchKeyLogicEnum.valueOf(scene.getString("keylogic")), ranges));
    }

    public HrApiResponse<List<LabelValCompResp>> searchAnnotation(LabelValCompParam param) {
        DynamicObject[] values = BusinessDataServiceHelper.load("hbp_labelvalue", null,
                new QFilter("scene", "=", param.getSceneId()).toArray(), "id");
        return HrApiResponse.success(Arrays.stream(values).filter(value -> value.getString("value").contains(param.getSearchText()))
                .map(value -> new LabelValCompResp(value.getString("labelname"), value.getString("value")))
                .collect(Collectors.toList()));
    }

    public HrApiResponse<List<String>> getHisRecords(long sceneId, String entityNumber) {
        return HrApiResponse.success(Arrays.stream(BusinessDataServiceHelper.load("hbp_searchhistory", "text", history(sceneId, entityNumber).toArray(), "id"))
                .map(record -> record.getString("text")).collect(Collectors.toList()));
    }

    public void deleteHisRecord(long sceneId, String entityNumber, String text) {
        BusinessDataServiceHelper.delete("hbp_searchhistory", history(sceneId, entityNumber).and(new QFilter("text", "=", text)).toArray());
    }

    public void clearHisRecords(long sceneId, String entityNumber) {
        BusinessDataServiceHelper.delete("hbp_searchhistory", history(sceneId, entityNumber).toArray());
    }

    private static QFilter history(long sceneId, String entityNumber) {
        return new QFilter("scene", "=", sceneId).and(new QFilter("entitynumber", "=", entityNumber));
    }
}
