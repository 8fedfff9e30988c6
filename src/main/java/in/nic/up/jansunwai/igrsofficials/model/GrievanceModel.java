/*
 * Holds an id, a text and an orderby string, all null until set; orderby is stored but toString
 * still returns only the text, so text-based displays ignore it.
 */
package in.nic.up.jansunwai.igrsofficials.model;

public class GrievanceModel {

    String valueId, valueText;

    public GrievanceModel() {
    }

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    String orderby;

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    @Override
    public String toString() {
        return valueText;
    }
}
