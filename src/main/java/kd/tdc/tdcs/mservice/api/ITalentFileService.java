/*
 * Talent file lookups.
 */
package kd.tdc.tdcs.mservice.api;

import java.util.List;
import java.util.Map;

public interface ITalentFileService {

    /**
     * Business unit and admin org ids narrow the files; paramMap adds further criteria such as
     * level.
     */
    List<Map<String, Object>> queryTalentFileInfo(List<Long> buIds, List<Long> adminOrgIds, Map<String, Object> paramMap);
}
