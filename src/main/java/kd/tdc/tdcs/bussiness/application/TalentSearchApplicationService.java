/*
 * Talent search: the label value request built from the caller's parameters, and the smart
 * search answers turned into lists of maps.
 */
package kd.tdc.tdcs.bussiness.application;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.hr.hbp.common.api.HrApiResponse;
import kd.hr.hbp.common.model.smartsearch.search.LabelValCompParam;
import kd.hr.hbp.common.model.smartsearch.search.LabelValCompResp;

public class TalentSearchApplicationService {

    /**
     * 由场景id和输入文本构建标签值补全参数
     */
    public LabelValCompParam buildLabelValCompParam(Map<String, Object> customParam) {
        LabelValCompParam param = new LabelValCompParam();
        // sceneId may come as a number or as text, because it is turned into text and parsed. For
        // example, "4001" gives 4001. A missing sceneId gives 0, and non-numeric text throws
        // NumberFormatException.
        param.setSceneId(Long.parseLong(String.valueOf(customParam.getOrDefault("sceneId", 0L))));
        // searchText must be a String or null, or the cast throws ClassCastException.
        param.setSearchText((String) customParam.get("searchText"));
        return param;
    }

    public List<Map<String, Object>> buildAnnotationData(HrApiResponse<List<LabelValCompResp>> response) {
        // Each label value becomes one map with labelName and value, in the order the response
        // lists them.
        return response.getData().stream().map(resp -> {
            Map<String, Object> data = Maps.newHashMap();
            data.put("labelName", resp.getLabelName());
            data.put("value", resp.getValue());
            return data;
        }).collect(Collectors.toList());
    }

    public List<Map<String, Object>> buildHisRecordData(HrApiResponse<List<String>> response) {
        // Each history text becomes a one-entry map under hisRecordText. The type arguments make
        // the result a list of Map<String, Object>, and the maps cannot be changed.
        return response.getData().stream().map(text -> Collections.<String, Object>singletonMap("hisRecordText", text))
                .collect(Collectors.toList());
    }
}
