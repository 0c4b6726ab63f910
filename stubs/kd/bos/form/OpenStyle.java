/*
 * Stand-in for the host platform's form open style: it keeps the show type.
 */
package kd.bos.form;

public class OpenStyle {

    private ShowType showType;
    public ShowType getShowType() { return showType; }
    public void setShowType(ShowType showType) { this.showType = showType; }
}
