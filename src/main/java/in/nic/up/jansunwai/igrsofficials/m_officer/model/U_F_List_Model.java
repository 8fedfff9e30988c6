/*
 * Holds one list entry as plain String fields and lets it travel with Java serialization. It can
 * be filled in two ways: the 30-argument constructor sets every field at once, or the no-arg
 * constructor followed by setters sets them one by one. Either way, mongo_key is set only through
 * setMongo_key. The getters return the stored references unchanged, and no method checks or
 * converts a value.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written with Java serialization, for example as an
 * Intent or Bundle extra. This works because every field is a String, and String is itself
 * serializable.
 */
public class U_F_List_Model implements Serializable {
    /**
     * The fields have package access, so classes in the same package can read or write them
     * directly without the getters and setters. Values that look numeric, such as overall_count
     * and rowNumber, are still stored as text and must be parsed before any arithmetic.
     */
    String overall_count, rowNumber,
            complaintId,
            sourcetype ,feedBackCode ,remarkby ,mob ,complaintCode ,departmentName ,categoryName ,sourceId ,
            app_Detail ,
            app_ReliefDesired, recomm, beneficiary, orderTypeCD, bfy_Name, disttName_U, tehsilName_U , grvis_Village ,
            blockName_U ,marking_Type,
            recomm_View ,createdDate , officer , isForwardId , forwardId , existingStatus , sirOfficer ,docflag, mongo_key;

    /**
     * Leaves every field null, so each getter returns null until its setter has been called.
     */
    public U_F_List_Model() {
    }

    /**
     * Every parameter is a String, so two arguments passed in the wrong order still compile and
     * only show up as misplaced data. For example, swapping mob and complaintCode at a call site
     * raises no error. The parameter order must match each call site, and mongo_key has no
     * parameter here.
     */
    public U_F_List_Model(String overall_count, String rowNumber, String complaintId, String sourcetype, String feedBackCode,
                          String remarkby, String mob, String complaintCode, String departmentName, String categoryName,
                          String sourceId, String app_Detail, String app_ReliefDesired, String recomm, String beneficiary,
                          String orderTypeCD, String bfy_Name, String disttName_U, String tehsilName_U, String grvis_Village,
                          String blockName_U, String marking_Type, String recomm_View, String createdDate, String officer,
                          String isForwardId, String forwardId, String existingStatus, String sirOfficer, String docflag) {

        this.overall_count = overall_count;
        this.rowNumber = rowNumber;
        this.complaintId = complaintId;
        this.sourcetype = sourcetype;
        this.feedBackCode = feedBackCode;
        this.remarkby = remarkby;
        this.mob = mob;
        this.complaintCode = complaintCode;
        this.departmentName = departmentName;
        this.categoryName = categoryName;
        this.sourceId = sourceId;
        this.app_Detail = app_Detail;
        this.app_ReliefDesired = app_ReliefDesired;
        this.recomm = recomm;
        this.beneficiary = beneficiary;
        this.orderTypeCD = orderTypeCD;
        this.bfy_Name = bfy_Name;
        this.disttName_U = disttName_U;
        this.tehsilName_U = tehsilName_U;
        this.grvis_Village = grvis_Village;
        this.blockName_U = blockName_U;
        this.marking_Type = marking_Type;
        this.recomm_View = recomm_View;
        this.createdDate = createdDate;
        this.officer = officer;
        this.isForwardId = isForwardId;
        this.forwardId = forwardId;
        this.existingStatus = existingStatus;
        this.sirOfficer = sirOfficer;
        this.docflag = docflag;
    }

    /**
     * Returns whatever text was stored, with no number check. For example, "25" stays the string
     * "25" and needs Integer.parseInt before it can be compared.
     */
    public String getOverall_count() {
        return overall_count;
    }

    /**
     * Stores the reference as given. Null or empty strings are accepted without complaint.
     */
    public void setOverall_count(String overall_count) {
        this.overall_count = overall_count;
    }

    public String getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public String getSourcetype() {
        return sourcetype;
    }

    public void setSourcetype(String sourcetype) {
        this.sourcetype = sourcetype;
    }

    public String getFeedBackCode() {
        return feedBackCode;
    }

    public void setFeedBackCode(String feedBackCode) {
        this.feedBackCode = feedBackCode;
    }

    public String getRemarkby() {
        return remarkby;
    }

    public void setRemarkby(String remarkby) {
        this.remarkby = remarkby;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getComplaintCode() {
        return complaintCode;
    }

    public void setComplaintCode(String complaintCode) {
        this.complaintCode = complaintCode;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getApp_Detail() {
        return app_Detail;
    }

    public void setApp_Detail(String app_Detail) {
        this.app_Detail = app_Detail;
    }

    public String getApp_ReliefDesired() {
        return app_ReliefDesired;
    }

    public void setApp_ReliefDesired(String app_ReliefDesired) {
        this.app_ReliefDesired = app_ReliefDesired;
    }

    public String getRecomm() {
        return recomm;
    }

    public void setRecomm(String recomm) {
        this.recomm = recomm;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getOrderTypeCD() {
        return orderTypeCD;
    }

    public void setOrderTypeCD(String orderTypeCD) {
        this.orderTypeCD = orderTypeCD;
    }

    public String getBfy_Name() {
        return bfy_Name;
    }

    public void setBfy_Name(String bfy_Name) {
        this.bfy_Name = bfy_Name;
    }

    public String getDisttName_U() {
        return disttName_U;
    }

    public void setDisttName_U(String disttName_U) {
        this.disttName_U = disttName_U;
    }

    public String getTehsilName_U() {
        return tehsilName_U;
    }

    public void setTehsilName_U(String tehsilName_U) {
        this.tehsilName_U = tehsilName_U;
    }

    public String getGrvis_Village() {
        return grvis_Village;
    }

    public void setGrvis_Village(String grvis_Village) {
        this.grvis_Village = grvis_Village;
    }

    public String getBlockName_U() {
        return blockName_U;
    }

    public void setBlockName_U(String blockName_U) {
        this.blockName_U = blockName_U;
    }

    public String getMarking_Type() {
        return marking_Type;
    }

    public void setMarking_Type(String marking_Type) {
        this.marking_Type = marking_Type;
    }

    public String getRecomm_View() {
        return recomm_View;
    }

    public void setRecomm_View(String recomm_View) {
        this.recomm_View = recomm_View;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getOfficer() {
        return officer;
    }

    public void setOfficer(String officer) {
        this.officer = officer;
    }

    public String getIsForwardId() {
        return isForwardId;
    }

    public void setIsForwardId(String isForwardId) {
        this.isForwardId = isForwardId;
    }

    public String getForwardId() {
        return forwardId;
    }

    public void setForwardId(String forwardId) {
        this.forwardId = forwardId;
    }

    public String getExistingStatus() {
        return existingStatus;
    }

    public void setExistingStatus(String existingStatus) {
        this.existingStatus = existingStatus;
    }

    public String getSirOfficer() {
        return sirOfficer;
    }

    public void setSirOfficer(String sirOfficer) {
        this.sirOfficer = sirOfficer;
    }

    public String getDocflag() {
        return docflag;
    }

    public void setDocflag(String docflag) {
        this.docflag = docflag;
    }

    /**
     * Returns null for any object built by either constructor until setMongo_key has been called,
     * because neither constructor assigns this field.
     */
    public String getMongo_key() {
        return mongo_key;
    }

    /**
     * This is the only method that sets mongo_key. Code that builds an entry through the full
     * constructor has to call it separately.
     */
    public void setMongo_key(String mongo_key) {
        this.mongo_key = mongo_key;
    }
}
