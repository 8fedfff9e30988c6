/*
 * Id and display text pair, null until set; toString returns only the text, so any view that
 * renders items through toString shows the label.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.model;

public class Shreni_Model {

    String valueId, valueText;

    public Shreni_Model() {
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
