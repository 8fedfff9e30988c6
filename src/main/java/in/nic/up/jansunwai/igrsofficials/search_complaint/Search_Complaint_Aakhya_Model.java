/*
 * Holds one complaint action record as plain strings, with no parsing or checks. The full
 * constructor fills sixteen fields, while mongokey and abr are set only through their setters and
 * stay null until then. Implementing Serializable lets an instance go through Java serialization,
 * for example as an Intent extra, since every field is a String.
 */
package in.nic.up.jansunwai.igrsofficials.search_complaint;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or changing
 * fields changes that value, and copies serialized before the change will not read back.
 */
public class Search_Complaint_Aakhya_Model implements Serializable{

    /**
     * Fields have package access, so classes in this package can read or write them directly
     * without the setters. Every field starts as null.
     */
    String srNo, orderTypeCD, orderByOfficer, orderDate, app_Status, act_IsRelated, otherDepFlage, aTRSDate, aTRSDetail, docflag, mongokey, abr;
    String isActive, compStatus, aadesh, officer, statuss, actionId;



    /**
     * The no-argument constructor leaves all eighteen fields null, for callers that fill them
     * through setters.
     */
    public Search_Complaint_Aakhya_Model() {
    }

    /**
     * Parameter order differs from field declaration order and starts with isActive and
     * compStatus, so positional calls must follow this signature exactly. mongokey and abr are not
     * parameters here.
     */
    public Search_Complaint_Aakhya_Model(String isActive, String compStatus, String srNo, String orderTypeCD, String orderByOfficer, String orderDate, String app_Status, String aadesh, String officer, String act_IsRelated, String otherDepFlage, String aTRSDate, String aTRSDetail, String statuss, String docflag, String actionId) {
        this.isActive = isActive;
        this.compStatus = compStatus;
        this.srNo = srNo;
        this.orderTypeCD = orderTypeCD;
        this.orderByOfficer = orderByOfficer;
        this.orderDate = orderDate;
        this.app_Status = app_Status;
        this.aadesh = aadesh;
        this.officer = officer;
        this.act_IsRelated = act_IsRelated;
        this.otherDepFlage = otherDepFlage;
        this.aTRSDate = aTRSDate;
        this.aTRSDetail = aTRSDetail;
        this.statuss = statuss;
        this.docflag = docflag;
        this.actionId = actionId;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getCompStatus() {
        return compStatus;
    }

    public void setCompStatus(String compStatus) {
        this.compStatus = compStatus;
    }

    public String getSrNo() {
        return srNo;
    }

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    public String getOrderTypeCD() {
        return orderTypeCD;
    }

    public void setOrderTypeCD(String orderTypeCD) {
        this.orderTypeCD = orderTypeCD;
    }

    public String getOrderByOfficer() {
        return orderByOfficer;
    }

    public void setOrderByOfficer(String orderByOfficer) {
        this.orderByOfficer = orderByOfficer;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getApp_Status() {
        return app_Status;
    }

    public void setApp_Status(String app_Status) {
        this.app_Status = app_Status;
    }

    public String getAadesh() {
        return aadesh;
    }

    public void setAadesh(String aadesh) {
        this.aadesh = aadesh;
    }

    public String getOfficer() {
        return officer;
    }

    public void setOfficer(String officer) {
        this.officer = officer;
    }

    public String getAct_IsRelated() {
        return act_IsRelated;
    }

    public void setAct_IsRelated(String act_IsRelated) {
        this.act_IsRelated = act_IsRelated;
    }

    public String getOtherDepFlage() {
        return otherDepFlage;
    }

    public void setOtherDepFlage(String otherDepFlage) {
        this.otherDepFlage = otherDepFlage;
    }

    /**
     * The getter and setter names keep the lowercase a of aTRSDate and aTRSDetail after get and
     * set, so callers must use these exact method names.
     */
    public String getaTRSDate() {
        return aTRSDate;
    }

    public void setaTRSDate(String aTRSDate) {
        this.aTRSDate = aTRSDate;
    }

    public String getaTRSDetail() {
        return aTRSDetail;
    }

    public void setaTRSDetail(String aTRSDetail) {
        this.aTRSDetail = aTRSDetail;
    }

    public String getStatuss() {
        return statuss;
    }

    public void setStatuss(String statuss) {
        this.statuss = statuss;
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

    /**
     * Only this setter fills mongokey, not the full constructor, so reading it after that
     * constructor returns null unless this setter has run.
     */
    public String getMongokey() {
        return mongokey;
    }

    public void setMongokey(String mongokey) {
        this.mongokey = mongokey;
    }

    public String getAbr() {
        return abr;
    }

    /**
     * Like mongokey, abr is set only here and stays null otherwise.
     */
    public void setAbr(String abr) {
        this.abr = abr;
    }
}
