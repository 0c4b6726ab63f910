/*
 * Calls to the platform's smart search service through the dispatch: scenes, label value
 * annotation and search history.
 */
package kd.tdc.tdcs.bussiness.application.external;

import java.util.List;

import kd.bos.servicehelper.DispatchServiceHelper;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.hr.hbp.common.model.smartsearch.scene.SearchSceneBo;
import kd.hr.hbp.common.model.smartsearch.search.LabelValCompParam;
import kd.hr.hbp.common.model.smartsearch.search.LabelValCompResp;

public class ExtSearchService {

    public static HrApiResponse<SearchSceneBo> querySearchScene(String searchEntityNumber, String appNumber) {
        // Every call here goes through invoke to the hr/hbp ISmartSearchService method of the same
        // name.
        return invoke("querySearchScene", searchEntityNumber, appNumber);
    }

    public static HrApiResponse<List<LabelValCompResp>> searchAnnotation(LabelValCompParam param) {
        return invoke("searchAnnotation", param);
    }

    public static HrApiResponse<List<String>> getHisRecords(long sceneId, String entityNumber) {
        return invoke("getHisRecords", sceneId, entityNumber);
    }

    public static void deleteHisRecord(long sceneId, String entityNumber, String text) {
        // The dispatch result is ignored for delete and clear.
        invoke("deleteHisRecord", sceneId, entityNumber, text);
    }

    public static void clearHisRecords(long sceneId, String entityNumber) {
        invoke("clearHisRecords", sceneId, entityNumber);
    }

    private static <T> T invoke(String methodName, Object... params) {
        // The arguments are passed in the order given, so they must match the remote method's
        // parameters. The cast is unchecked: a result of another type throws ClassCastException
        // only where the caller uses it.
        return (T) DispatchServiceHelper.invokeBizService("hr", "hbp", "ISmartSearchService", methodName, params);
    }
}
