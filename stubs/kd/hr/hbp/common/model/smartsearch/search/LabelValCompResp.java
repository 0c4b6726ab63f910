/*
 * Stand-in for the host HR platform's label value completion answer: a label and one of its
 * values.
 */
package kd.hr.hbp.common.model.smartsearch.search;

public class LabelValCompResp {

    private final String labelName;
    private final String value;

    public LabelValCompResp(String labelName, String value) {
        this.labelName = labelName;
        this.value = value;
    }

    public String getLabelName() { return labelName; }
    public String getValue() { return value; }
}
