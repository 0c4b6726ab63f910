/*
 * Stand-in for the host HR platform's label value completion request: the scene and the typed
 * text.
 */
package kd.hr.hbp.common.model.smartsearch.search;

public class LabelValCompParam {

    private long sceneId;
    private String searchText;
    public long getSceneId() { return sceneId; }
    public void setSceneId(long sceneId) { this.sceneId = sceneId; }
    public String getSearchText() { return searchText; }
    public void setSearchText(String searchText) { this.searchText = searchText; }
}
