/*
 * Stand-in for the host platform's form show parameter: it keeps what is set.
 */
package kd.bos.form;

import java.util.Map;

public class FormShowParameter {

    private String formId;
    private Map<String, Object> customParams;
    private OpenStyle openStyle;

    public String getFormId() { return formId; }
    public void setFormId(String formId) { this.formId = formId; }
    public Map<String, Object> getCustomParams() { return customParams; }
    public void setCustomParams(Map<String, Object> customParams) { this.customParams = customParams; }
    public OpenStyle getOpenStyle() { return openStyle; }
    public void setOpenStyle(OpenStyle openStyle) { this.openStyle = openStyle; }
}
