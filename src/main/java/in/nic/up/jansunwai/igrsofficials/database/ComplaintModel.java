/*
 * Holds one stored row, a complaint code and its action id, both as strings, filled by
 * ComplaintHelper.getAllComplaint or through the two-argument constructor.
 */
package in.nic.up.jansunwai.igrsofficials.database;

public class ComplaintModel {
    String complaint_code,actionId;

    public ComplaintModel() {
    }

    public ComplaintModel(String complaint_code, String actionId) {
        this.complaint_code = complaint_code;
        this.actionId = actionId;
    }

    public String getComplaint_code() {
        return complaint_code;
    }

    public void setComplaint_code(String complaint_code) {
        this.complaint_code = complaint_code;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }
}
