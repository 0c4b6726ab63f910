/*
 * Stand-in for the host HR platform's smart search scene.
 */
package kd.hr.hbp.common.model.smartsearch.scene;

import java.util.List;

import kd.hr.hbp.common.enums.smartsearch.SearchCategoryEnum;
import kd.hr.hbp.common.enums.smartsearch.SearchKeyLogicEnum;

public class SearchSceneBo {

    private final Long sceneId;
    private final Long searchObjId;
    private final long sceneVersion;
    private final String defSearchPrompt;
    private final SearchCategoryEnum defCategory;
    private final SearchKeyLogicEnum defSearchKeyLogic;
    private final List<SearchRangeBo> searchRangeList;

    public SearchSceneBo(Long sceneId, Long searchObjId, long sceneVersion, String defSearchPrompt,
            SearchCategoryEnum defCategory, SearchKeyLogicEnum defSearchKeyLogic, List<SearchRangeBo> searchRangeList) {
        this.sceneId = sceneId;
        this.searchObjId = searchObjId;
        this.sceneVersion = sceneVersion;
        this.defSearchPrompt = defSearchPrompt;
        this.defCategory = defCategory;
        this.defSearchKeyLogic = defSearchKeyLogic;
        this.searchRangeList = searchRangeList;
    }

    public Long getSceneId() { return sceneId; }
    public Long getSearchObjId() { return searchObjId; }
    public long getSceneVersion() { return sceneVersion; }
    public String getDefSearchPrompt() { return defSearchPrompt; }
    public SearchCategoryEnum getDefCategory() { return defCategory; }
    public SearchKeyLogicEnum getDefSearchKeyLogic() { return defSearchKeyLogic; }
    public List<SearchRangeBo> getSearchRangeList() { return searchRangeList; }
}
