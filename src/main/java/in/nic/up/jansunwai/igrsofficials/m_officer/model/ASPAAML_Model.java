/*
 * Carries one record as text values in a Serializable bean. It is filled either through the
 * eleven-argument constructor or through the no-argument constructor and setters, and read back
 * with the matching getters. No method checks or converts input, so null, empty or malformed
 * strings are stored exactly as given.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.model;

import java.io.Serializable;

public class ASPAAML_Model implements Serializable {

    /**
     * Fields have package access, so classes in this package can read or write them without going
     * through the setters.
     */
    String srNo ;
    String refType ;
    String orderbyCd ;
    String orderDate ;
    String orderDetail ;
    String akhayaOff ;
    String akhayaDate;
    String akhaya ;
    String aTTACHMENT ;
    String actionId ;
    String isActive ;
    /**
     * The eleven-argument constructor sets neither mongo_key nor comp_type, so both stay null
     * until their setters run.
     */
    String mongo_key;
    String comp_type;

    public ASPAAML_Model()
    {

    }
    /**
     * Arguments fill the first eleven fields one to one, in declaration order. Because every
     * parameter is a String, swapped arguments still compile, so the order has to be matched by
     * hand.
     */
    public ASPAAML_Model(String srNo, String refType, String orderbyCd, String orderDate, String orderDetail, String akhayaOff, String akhayaDate, String akhaya, String aTTACHMENT, String actionId, String isActive) {
        this.srNo = srNo;
        this.refType = refType;
        this.orderbyCd = orderbyCd;
        this.orderDate = orderDate;
        this.orderDetail = orderDetail;
        this.akhayaOff = akhayaOff;
        this.akhayaDate = akhayaDate;
        this.akhaya = akhaya;
        this.aTTACHMENT = aTTACHMENT;
        this.actionId = actionId;
        this.isActive = isActive;
    }

    public String getSrNo() {
        return srNo;
    }

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    public String getRefType() {
        return refType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public String getOrderbyCd() {
        return orderbyCd;
    }

    public void setOrderbyCd(String orderbyCd) {
        this.orderbyCd = orderbyCd;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getAkhayaOff() {
        return akhayaOff;
    }

    public void setAkhayaOff(String akhayaOff) {
        this.akhayaOff = akhayaOff;
    }

    public String getAkhayaDate() {
        return akhayaDate;
    }

    public void setAkhayaDate(String akhayaDate) {
        this.akhayaDate = akhayaDate;
    }

    public String getAkhaya() {
        return akhaya;
    }

    public void setAkhaya(String akhaya) {
        this.akhaya = akhaya;
    }

    /**
     * This accessor pair keeps the field's lowercase first letter, giving getaTTACHMENT and
     * setaTTACHMENT. Code that finds accessors by name must use this exact spelling.
     */
    public String getaTTACHMENT() {
        return aTTACHMENT;
    }

    public void setaTTACHMENT(String aTTACHMENT) {
        this.aTTACHMENT = aTTACHMENT;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getMongo_key() {
        return mongo_key;
    }

    public void setMongo_key(String mongo_key) {
        this.mongo_key = mongo_key;
    }

    public String getComp_type() {
        return comp_type;
    }

    public void setComp_type(String comp_type) {
        this.comp_type = comp_type;
    }
}
