/*
 * Bridges talent search requests to the smart search calls in ExtSearchService. initSearch,
 * searchAnnotation and getHisRecords wrap each HrApiResponse in a map that always carries success,
 * error and message, and holds data only when the call succeeded. search instead returns form-open
 * parameters for the tdcs_talentsearch page. History methods read sceneId from customParam with a
 * default of 0. deleteHisRecord and clearHisRecords let searchEntityNumber override that entity,
 * while getHisRecords always uses it.
 */
package kd.tdc.tdcs.mservice;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import kd.bos.form.FormShowParameter;
import kd.bos.form.OpenStyle;
import kd.bos.form.ShowType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.hr.hbp.common.model.smartsearch.scene.SearchSceneBo;
import kd.hr.hbp.common.model.smartsearch.search.LabelValCompParam;
import kd.hr.hbp.common.model.smartsearch.search.LabelValCompResp;
import kd.tdc.tdcs.bussiness.application.TalentSearchApplicationService;
import kd.tdc.tdcs.bussiness.application.external.ExtSearchService;
import kd.tdc.tdcs.mservice.api.ITalentSearchService;

public class TalentSearchService implements ITalentSearchService {
    private final static Log logger = LogFactory.getLog(TalentSearchService.class);

    @Override
    public Map<String, Object> initSearch(Map<String, Object> customParam) {
        String appNumber = (String) customParam.get("appNumber");
        // appNumber is null when absent, while searchEntityNumber falls back to tdcs_talentsearch.
        // Both are passed to the scene query as they are.
        String searchEntityNumber = (String) customParam.getOrDefault("searchEntityNumber", "tdcs_talentsearch");
        HrApiResponse<SearchSceneBo> response = ExtSearchService.querySearchScene(searchEntityNumber, appNumber);
        Map<String, Object> responseMap = Maps.newHashMap();
        if (response.isSuccess()) {
            Map<String, Object> dataMap = Maps.newHashMap();
            // sceneBo is read only on success, so a failed query yields a map without a data key
            // rather than an exception here.
            SearchSceneBo sceneBo = response.getData();
            dataMap.put("defSearchPrompt", sceneBo.getDefSearchPrompt());
            // The category and key-logic values go into the map as enum objects, not strings.
            dataMap.put("defCategory", sceneBo.getDefCategory());
            dataMap.put("defSearchKeyLogic", sceneBo.getDefSearchKeyLogic());
            dataMap.put("searchRangeList", sceneBo.getSearchRangeList());
            // sceneId, searchObjId and sceneVersion are sent as text. getHisRecords later parses
            // sceneId back with Long.parseLong, so sceneId 987 travels as "987" and returns as
            // 987.
            dataMap.put("sceneId", String.valueOf(sceneBo.getSceneId()));
            dataMap.put("searchObjId", String.valueOf(sceneBo.getSearchObjId()));
            dataMap.put("sceneVersion", String.valueOf(sceneBo.getSceneVersion()));
            responseMap.put("data", dataMap);
        }
        responseMap.put("success", response.isSuccess());
        responseMap.put("error", response.getCode());
        responseMap.put("message", response.getErrorMessage());
        return responseMap;
    }

    @Override
    public Map<String, Object> search(Map<String, Object> customParam) {
        // No search runs here. The response tells the client to open the tdcs_talentsearch form in
        // a new main tab page carrying the caller's parameters.
        FormShowParameter fsp = new FormShowParameter();
        fsp.setFormId("tdcs_talentsearch");
        Map<String, Object> responseMap = Maps.newHashMap();
        // success is set to TRUE unconditionally because nothing in this method reports a failure.
        responseMap.put("success", Boolean.TRUE);
        // customParam is changed in place, so the caller's own map also gains searchApi=true
        // before being handed to the form as its custom parameters.
        customParam.put("searchApi", "true");
        fsp.setCustomParams(customParam);
        OpenStyle openStyle = new OpenStyle();
        openStyle.setShowType(ShowType.MainNewTabPage);
        fsp.setOpenStyle(openStyle);
        responseMap.put("data", fsp);
        logger.info("TalentSearchService#search customParam:{}", customParam);
        return responseMap;
    }

    @Override
    public Map<String, Object> searchAnnotation(Map<String, Object> customParam) {
        TalentSearchApplicationService service = new TalentSearchApplicationService();
        // The application service both builds the request from customParam and turns the
        // annotation response into a list of maps. This method only passes values between them and
        // ExtSearchService.
        LabelValCompParam labelValCompParam = service.buildLabelValCompParam(customParam);
        HrApiResponse<List<LabelValCompResp>> response = ExtSearchService.searchAnnotation(labelValCompParam);
        Map<String, Object> responseMap = Maps.newHashMap();
        if (response.isSuccess()) {
            List<Map<String, Object>> dataList = service.buildAnnotationData(response);
            responseMap.put("data", dataList);
        }
        responseMap.put("success", response.isSuccess());
        responseMap.put("error", response.getCode());
        responseMap.put("message", response.getErrorMessage());
        return responseMap;
    }

    @Override
    public Map<String, Object> getHisRecords(Map<String, Object> customParam) {
        TalentSearchApplicationService service = new TalentSearchApplicationService();

        // An absent sceneId yields 0. For example, {} gives 0 and {"sceneId":"987"} gives 987. A
        // non-numeric value throws NumberFormatException. The entity number is fixed to
        // tdcs_talentsearch here.
        long sceneId = Long.parseLong(String.valueOf(customParam.getOrDefault("sceneId", 0L)));
        HrApiResponse<List<String>> response = ExtSearchService.getHisRecords(sceneId, "tdcs_talentsearch");
        Map<String, Object> responseMap = Maps.newHashMap();
        if (response.isSuccess()) {
            List<Map<String, Object>> dataList = service.buildHisRecordData(response);
            responseMap.put("data", dataList);
        }
        responseMap.put("success", response.isSuccess());
        responseMap.put("error", response.getCode());
        responseMap.put("message", response.getErrorMessage());
        return responseMap;
    }

    @Override
    public void deleteHisRecord(Map<String, Object> customParam) {
        long sceneId = Long.parseLong(String.valueOf(customParam.getOrDefault("sceneId", 0L)));
        // hisRecordText is null when absent and is passed as the text of the history entry to
        // delete.
        String hisRecordText = (String) customParam.get("hisRecordText");
        String searchEntityNumber = (String) customParam.getOrDefault("searchEntityNumber", "tdcs_talentsearch");
        ExtSearchService.deleteHisRecord(sceneId, searchEntityNumber, hisRecordText);
    }

    @Override
    public void clearHisRecords(Map<String, Object> customParam) {
        // Uses the same sceneId and entity defaults as deleteHisRecord, but asks ExtSearchService
        // to clear the history for the scene. Neither method returns a result, so failures surface
        // only as exceptions.
        long sceneId = Long.parseLong(String.valueOf(customParam.getOrDefault("sceneId", 0L)));
        String searchEntityNumber = (String) customParam.getOrDefault("searchEntityNumber", "tdcs_talentsearch");
        ExtSearchService.clearHisRecords(sceneId, searchEntityNumber);
    }

}
