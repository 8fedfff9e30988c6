/*
 * Id and display text pair; the two-argument constructor sets both together, the empty one leaves
 * them null, and toString yields just the text, so list views show the label.
 */
package in.nic.up.jansunwai.igrsofficials.model;

public class ReportDivisionModel {

    String valueId, valueText;

    public ReportDivisionModel() {
    }

    public ReportDivisionModel(String valueId, String valueText) {
        this.valueId = valueId;
        this.valueText = valueText;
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

    @Override
    public String toString() {
        return valueText;
    }
}
