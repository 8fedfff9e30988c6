/*
 * Holds the figures for one dashboard row as text. They are set either all at once through the
 * nine-argument constructor or one by one through the setters, and the getters return them
 * unchanged. Unlike the two complaint models, this class does not implement Serializable, so
 * standard Java object serialization of an instance throws NotSerializableException.
 */
package in.nic.up.jansunwai.igrsofficials.model;

public class M_Officer_Dashboard_Model {
    /**
     * Every total is a String and the class does no arithmetic, so grossTotal is never checked
     * against the other totals, and a caller must parse each value before adding or comparing
     * them.
     */
    String compType,displayHeader,displayHeader_Code,total_Disposed,total_Pending,total_TP,total_ATRS,total_UnMarked,grossTotal;

    /**
     * Leaves every field null.
     */
    public M_Officer_Dashboard_Model() {

    }

    /**
     * Takes the values in the same order as the field declaration; because all nine are Strings, a
     * swapped argument compiles silently and lands in the wrong field.
     */
    public M_Officer_Dashboard_Model(String compType, String displayHeader, String displayHeader_Code, String total_Disposed, String total_Pending, String total_TP, String total_ATRS, String total_UnMarked, String grossTotal) {
        this.compType = compType;
        this.displayHeader = displayHeader;
        this.displayHeader_Code = displayHeader_Code;
        this.total_Disposed = total_Disposed;
        this.total_Pending = total_Pending;
        this.total_TP = total_TP;
        this.total_ATRS = total_ATRS;
        this.total_UnMarked = total_UnMarked;
        this.grossTotal = grossTotal;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getDisplayHeader() {
        return displayHeader;
    }

    public void setDisplayHeader(String displayHeader) {
        this.displayHeader = displayHeader;
    }

    public String getDisplayHeader_Code() {
        return displayHeader_Code;
    }

    public void setDisplayHeader_Code(String displayHeader_Code) {
        this.displayHeader_Code = displayHeader_Code;
    }

    public String getTotal_Disposed() {
        return total_Disposed;
    }

    public void setTotal_Disposed(String total_Disposed) {
        this.total_Disposed = total_Disposed;
    }

    public String getTotal_Pending() {
        return total_Pending;
    }

    public void setTotal_Pending(String total_Pending) {
        this.total_Pending = total_Pending;
    }

    public String getTotal_TP() {
        return total_TP;
    }

    public void setTotal_TP(String total_TP) {
        this.total_TP = total_TP;
    }

    public String getTotal_ATRS() {
        return total_ATRS;
    }

    public void setTotal_ATRS(String total_ATRS) {
        this.total_ATRS = total_ATRS;
    }

    public String getTotal_UnMarked() {
        return total_UnMarked;
    }

    public void setTotal_UnMarked(String total_UnMarked) {
        this.total_UnMarked = total_UnMarked;
    }

    /**
     * Returns grossTotal exactly as it was set, not a sum computed from the other totals.
     */
    public String getGrossTotal() {
        return grossTotal;
    }

    public void setGrossTotal(String grossTotal) {
        this.grossTotal = grossTotal;
    }
}
