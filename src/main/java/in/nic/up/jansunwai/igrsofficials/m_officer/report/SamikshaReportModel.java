/*
 * Holds one section's review figures as Strings, filled only through setters. Since no constructor
 * is declared, Java supplies a no-arg one, and every field stays null until it is set.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.report;

public class SamikshaReportModel {

    /**
     * All counts are kept as text, so code summing or comparing them must parse each value first.
     * For example, "12" plus "3" as Strings joins to "123", not 15.
     */
    String sec_no, sec_name, cmtotalref, pgtotal_ref, cmtotalrefwork, pgtotalrefwork, cmtotalrefpending, pgtotalrefpending,
            akhyatotref, akhyaworkref, akhyapendingref,idd;

    public String getSec_no() {
        return sec_no;
    }

    public void setSec_no(String sec_no) {
        this.sec_no = sec_no;
    }

    public String getSec_name() {
        return sec_name;
    }

    public void setSec_name(String sec_name) {
        this.sec_name = sec_name;
    }

    public String getCmtotalref() {
        return cmtotalref;
    }

    public void setCmtotalref(String cmtotalref) {
        this.cmtotalref = cmtotalref;
    }

    public String getPgtotal_ref() {
        return pgtotal_ref;
    }

    public void setPgtotal_ref(String pgtotal_ref) {
        this.pgtotal_ref = pgtotal_ref;
    }

    public String getCmtotalrefwork() {
        return cmtotalrefwork;
    }

    public void setCmtotalrefwork(String cmtotalrefwork) {
        this.cmtotalrefwork = cmtotalrefwork;
    }

    public String getPgtotalrefwork() {
        return pgtotalrefwork;
    }

    public void setPgtotalrefwork(String pgtotalrefwork) {
        this.pgtotalrefwork = pgtotalrefwork;
    }

    public String getCmtotalrefpending() {
        return cmtotalrefpending;
    }

    public void setCmtotalrefpending(String cmtotalrefpending) {
        this.cmtotalrefpending = cmtotalrefpending;
    }

    public String getPgtotalrefpending() {
        return pgtotalrefpending;
    }

    public void setPgtotalrefpending(String pgtotalrefpending) {
        this.pgtotalrefpending = pgtotalrefpending;
    }

    public String getAkhyatotref() {
        return akhyatotref;
    }

    public void setAkhyatotref(String akhyatotref) {
        this.akhyatotref = akhyatotref;
    }

    /**
     * The getters and setters for akhyapendingref come before those for akhyaworkref, the reverse
     * of the field order. When wiring values, go by the method name rather than the position.
     */
    public String getAkhyapendingref() {
        return akhyapendingref;
    }

    public void setAkhyapendingref(String akhyapendingref) {
        this.akhyapendingref = akhyapendingref;
    }

    public String getAkhyaworkref() {
        return akhyaworkref;
    }

    public void setAkhyaworkref(String akhyaworkref) {
        this.akhyaworkref = akhyaworkref;
    }

    /**
     * Returns null until setIdd has been called, because no constructor or other method assigns
     * idd.
     */
    public String getIdd() {
        return idd;
    }

    public void setIdd(String idd) {
        this.idd = idd;
    }
}
