/*
 * Id/text pair that implements Serializable, so it can travel in an Intent or Bundle as a
 * Serializable extra; toString gives the text.
 */
package in.nic.up.jansunwai.igrsofficials.model;

import java.io.Serializable;

public class Month implements Serializable {

    String valueId, valueText;

    public Month() {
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
