/*
 * Pairs an id with a text, both Strings, set through the two-argument constructor or the setters.
 * The empty constructor leaves both null.
 */
package in.nic.up.jansunwai.igrsofficials.model;

public class RadioButtonValueModel {

    String ValueId,ValueText;

    public RadioButtonValueModel() {
    }

    public RadioButtonValueModel(String valueId, String valueText) {
        // No this. is needed: the fields start with upper-case letters, so the lower-case
        // parameters do not shadow them.
        ValueId = valueId;
        ValueText = valueText;
    }

    public String getValueId() {
        return ValueId;
    }

    public void setValueId(String valueId) {
        ValueId = valueId;
    }

    public String getValueText() {
        return ValueText;
    }

    public void setValueText(String valueText) {
        ValueText = valueText;
    }
}
