/*
 * Plain data holder pairing a complaint code with two reference date strings. It is filled either
 * through the three-argument constructor or through the no-argument constructor followed by the
 * setters, and nothing here parses or checks the values.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.thana_labal_officer.dashboard;

public class Top_Ten_DefalterM {
    String complaintCode;

    String refDate;

    public String getComplaintCode() {
        return complaintCode;
    }

    public void setComplaintCode(String complaintCode) {
        this.complaintCode = complaintCode;
    }

    public String getRefDate() {
        return refDate;
    }

    public void setRefDate(String refDate) {
        this.refDate = refDate;
    }

    public String getRefDate1() {
        return refDate1;
    }

    public void setRefDate1(String refDate1) {
        this.refDate1 = refDate1;
    }

    /**
     * Declared after its accessors but treated like the other two fields; it stays null until set.
     */
    String refDate1;

    public Top_Ten_DefalterM(String complaintCode, String refDate, String refDate1) {
        this.complaintCode = complaintCode;
        this.refDate = refDate;
        this.refDate1 = refDate1;
    }

    public Top_Ten_DefalterM() {
    }
}
