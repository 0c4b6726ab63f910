/*
 * Stand-in for the host HR platform's smart search range: its name.
 */
package kd.hr.hbp.common.model.smartsearch.scene;

public class SearchRangeBo {

    private final String name;
    public SearchRangeBo(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
