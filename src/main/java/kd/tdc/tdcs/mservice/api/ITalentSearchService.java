/*
 * The talent search box: scene, search page, annotation and search history.
 */
package kd.tdc.tdcs.mservice.api;

import java.util.Map;

public interface ITalentSearchService {

    Map<String, Object> initSearch(Map<String, Object> customParam);

    Map<String, Object> search(Map<String, Object> customParam);

    Map<String, Object> searchAnnotation(Map<String, Object> customParam);

    Map<String, Object> getHisRecords(Map<String, Object> customParam);

    void deleteHisRecord(Map<String, Object> customParam);

    void clearHisRecords(Map<String, Object> customParam);
}
