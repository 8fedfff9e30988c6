/*
 * Holds one row of a tabulated report as plain data, with a label, a row total, an overall total,
 * three further totals, a display type and a complaint type. All values are public Strings with
 * matching accessors, so callers may use either the fields or the methods. The class declares no
 * constructor, so every field starts null until it is set.
 */
package in.nic.up.jansunwai.igrsofficials.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing the fields changes the version Java computes.
 */
public class Defalter_O_Model implements Serializable {

    /**
     * The fields are public, so a direct write skips the setters. Totals are text and must be
     * parsed before any arithmetic.
     */
    public String sNo, cD, nameLL, rowTotal, total, total_Akhaya, total_of, total_prakriyadheen, displayType, compType;

    /**
     * The lowercase s after get follows the field name sNo as written.
     */
    public String getsNo() {
        return sNo;
    }

    public void setsNo(String sNo) {
        this.sNo = sNo;
    }

    public String getcD() {
        return cD;
    }

    public void setcD(String cD) {
        this.cD = cD;
    }

    public String getNameLL() {
        return nameLL;
    }

    public void setNameLL(String nameLL) {
        this.nameLL = nameLL;
    }

    public String getRowTotal() {
        return rowTotal;
    }

    public void setRowTotal(String rowTotal) {
        this.rowTotal = rowTotal;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal_Akhaya() {
        return total_Akhaya;
    }

    public void setTotal_Akhaya(String total_Akhaya) {
        this.total_Akhaya = total_Akhaya;
    }

    public String getTotal_of() {
        return total_of;
    }

    public void setTotal_of(String total_of) {
        this.total_of = total_of;
    }

    public String getTotal_prakriyadheen() {
        return total_prakriyadheen;
    }

    public void setTotal_prakriyadheen(String total_prakriyadheen) {
        this.total_prakriyadheen = total_prakriyadheen;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }
}
