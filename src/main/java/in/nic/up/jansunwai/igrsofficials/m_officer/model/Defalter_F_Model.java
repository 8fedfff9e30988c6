/*
 * Holds one row of counts and percentages as String values in a Serializable bean. Values are set
 * either all at once by the twelve-argument constructor or one by one through setters on an empty
 * instance. Nothing is computed here: totals and percentages are stored and returned exactly as
 * supplied.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.model;

import java.io.Serializable;

public class Defalter_F_Model implements Serializable {

    /**
     * Fields are public, so any class can change them directly and bypass the setters. The getters
     * simply return whatever is currently held.
     */
    public String  sNo ;
    public String  cD ;
    public String  nameLL ;
    /**
     * Numbers are kept as text, so arithmetic needs parsing first. Sorting them as strings goes by
     * characters: "9" sorts after "10" because '9' is greater than '1'.
     */
    public String  rowTotal ;
    public String  total_AKHYA_REF ;
    public String  total ;
    public String  total_Akhaya ;
    public String  total_Akhya_Percent ;
    public String  total_Antarit ;
    public String  total_Percent  ;
    public String   displayType  ;
    public String  compType ;


    public Defalter_F_Model()
    {
    }

    /**
     * Assigns all twelve fields in declaration order. Every parameter is a String, so swapped
     * arguments such as total and total_Akhaya still compile.
     */
    public Defalter_F_Model(String sNo, String cD, String nameLL, String rowTotal, String total_AKHYA_REF, String total, String total_Akhaya, String total_Akhya_Percent, String total_Antarit, String total_Percent, String displayType, String compType) {
        this.sNo = sNo;
        this.cD = cD;
        this.nameLL = nameLL;
        this.rowTotal = rowTotal;
        this.total_AKHYA_REF = total_AKHYA_REF;
        this.total = total;
        this.total_Akhaya = total_Akhaya;
        this.total_Akhya_Percent = total_Akhya_Percent;
        this.total_Antarit = total_Antarit;
        this.total_Percent = total_Percent;
        this.displayType = displayType;
        this.compType = compType;
    }

    /**
     * The accessors for sNo and cD keep the lowercase letter after get or set. Code that finds
     * them by name must match getsNo, setsNo, getcD and setcD exactly.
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

    public String getTotal_AKHYA_REF() {
        return total_AKHYA_REF;
    }

    public void setTotal_AKHYA_REF(String total_AKHYA_REF) {
        this.total_AKHYA_REF = total_AKHYA_REF;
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

    public String getTotal_Akhya_Percent() {
        return total_Akhya_Percent;
    }

    public void setTotal_Akhya_Percent(String total_Akhya_Percent) {
        this.total_Akhya_Percent = total_Akhya_Percent;
    }

    public String getTotal_Antarit() {
        return total_Antarit;
    }

    public void setTotal_Antarit(String total_Antarit) {
        this.total_Antarit = total_Antarit;
    }

    public String getTotal_Percent() {
        return total_Percent;
    }

    public void setTotal_Percent(String total_Percent) {
        this.total_Percent = total_Percent;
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
