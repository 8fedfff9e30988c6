/*
 * Pair named id and text rather than valueId/valueText; the two-argument constructor sets both at
 * once, the empty one leaves them null, and toString returns the text.
 */
package in.nic.up.jansunwai.igrsofficials.model;

public class Officer_Level_Model {

    String id, text;

    public Officer_Level_Model() {
    }

    public Officer_Level_Model(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
