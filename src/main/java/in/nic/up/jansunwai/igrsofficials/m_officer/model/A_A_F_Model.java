/*
 * Carries one record as text values in a Serializable bean. The eleven-argument constructor fills
 * most fields at once, while the no-argument constructor leaves all of them null for the setters
 * to fill. Getters return exactly what was stored: nothing is parsed, trimmed or validated, so
 * dates and flags keep whatever format the caller used.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.model;

import java.io.Serializable;

public class A_A_F_Model implements Serializable {

    /**
     * These fields have package access, so classes in the same package can reach them directly.
     */
    String srNO;
    String orderTypeCD;
    String orderByPostName ;
    String orderDate ;
    String app_Remark;
    String akhyaOfficer;
    /**
     * Dates here are plain strings. Comparing two of them with String.compareTo goes character by
     * character, not by time.
     */
    String createdDate;
    String akhaya ;
    String docflag ;
    String actionId ;
    String isActive ;
    /**
     * The constructor sets neither mango_key nor compType, so they remain null until setMango_key
     * and setCompType are called. The accessor names follow the field's own spelling.
     */
    String mango_key;
    String compType;




    public A_A_F_Model()
    {

    }

    /**
     * Fills the first eleven declared fields in order. Every parameter is a String, so the
     * compiler cannot catch two swapped arguments such as orderDate and createdDate.
     */
    public A_A_F_Model(String srNO, String orderTypeCD, String orderByPostName, String orderDate, String  app_Remark, String akhyaOfficer, String createdDate, String akhaya, String docflag, String actionId, String isActive) {
        this.srNO = srNO;
        this.orderTypeCD = orderTypeCD;
        this.orderByPostName = orderByPostName;
        this.orderDate = orderDate;
        this.app_Remark = app_Remark;
        this.akhyaOfficer = akhyaOfficer;
        this.createdDate = createdDate;
        this.akhaya = akhaya;
        this.docflag = docflag;
        this.actionId = actionId;
        this.isActive = isActive;
    }

    public String getSrNO() {
        return srNO;
    }

    public void setSrNO(String srNO) {
        this.srNO = srNO;
    }

    public String getOrderTypeCD() {
        return orderTypeCD;
    }

    public void setOrderTypeCD(String orderTypeCD) {
        this.orderTypeCD = orderTypeCD;
    }

    public String getOrderByPostName() {
        return orderByPostName;
    }

    public void setOrderByPostName(String orderByPostName) {
        this.orderByPostName = orderByPostName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getApp_Remark() {
        return app_Remark;
    }

    public void setApp_Remark(String app_Remark) {
        this.app_Remark = app_Remark;
    }

    public String getAkhyaOfficer() {
        return akhyaOfficer;
    }

    public void setAkhyaOfficer(String akhyaOfficer) {
        this.akhyaOfficer = akhyaOfficer;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getAkhaya() {
        return akhaya;
    }

    public void setAkhaya(String akhaya) {
        this.akhaya = akhaya;
    }

    public String getDocflag() {
        return docflag;
    }

    public void setDocflag(String docflag) {
        this.docflag = docflag;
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

    public String getMango_key() {
        return mango_key;
    }

    public void setMango_key(String mango_key) {
        this.mango_key = mango_key;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }
}
