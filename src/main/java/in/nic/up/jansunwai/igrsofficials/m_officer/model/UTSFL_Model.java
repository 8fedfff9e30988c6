/*
 * Holds one record of 33 text fields as plain values, with no selection state and no behaviour
 * beyond storing and returning them. A caller fills 32 of the fields through the full constructor,
 * or starts empty with the no-argument constructor and uses setters. mongo_key is outside the
 * constructor and stays null until setMongo_key or direct access assigns it. Next to fields shared
 * with FCSL_Model it adds feedback, remarkby, mob, comCreatedDate, fedCreatedDate, isForwardId,
 * sirOfficer, existingStatus and sirOfficer1. Being Serializable, all fields travel with a
 * serialized copy.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing a field makes older serialized copies unreadable.
 */
public class UTSFL_Model implements Serializable {
 /**
  * Every field is a package-private String that starts as null, and code in this package can read
  * or write it directly. overall_count and rowNumber are text, so callers must parse them and
  * allow for null or non-numeric values.
  */
 String overall_count;
    String rowNumber;
    String complaintId;
    String complaintCode;
    String departmentName;
    String categoryName;
    String sourceId;
    String app_Detail;
    String app_ReliefDesired;
    String feedback;
    String remarks;
    String remarkby;
    String mob;
    String recomm;
    String beneficiary;
    String bfy_Name;
    String disttName_U;
    String tehsilName_U;
    String grvis_Village;
    String blockName_U;
    String marking_Type;
    String recomm_View;
    String createdDate;
    String officer;
    /**
     * isForwardId and forwardId are separate strings with no link kept between them, so setting
     * one never changes the other.
     */
    String isForwardId;
    String forwardId;
    /**
     * sirOfficer and sirOfficer1 are independent fields: the constructor takes sirOfficer as its
     * 29th argument and sirOfficer1 as its 31st, with existingStatus between them.
     */
    String sirOfficer;
    String existingStatus;
    String sirOfficer1;
    String docflag;

    /**
     * comCreatedDate and fedCreatedDate are kept apart from createdDate, and all three are
     * unparsed text, so date formats and comparisons are left to callers.
     */
    String comCreatedDate;
    String fedCreatedDate;

    /**
     * Because mongo_key is not a constructor parameter, it stays null until setMongo_key or direct
     * field access sets it.
     */
    String mongo_key;

    /**
     * Leaves all 33 fields null.
     */
    public UTSFL_Model() {
    }


    /**
     * Stores each argument in the same-named field without checks. comCreatedDate and
     * fedCreatedDate are the 9th and 10th parameters, right after app_Detail, not next to
     * createdDate, which is 25th. Since all 32 parameters are Strings, swapping positions still
     * compiles: passing the two dates in reverse puts fedCreatedDate's value into comCreatedDate
     * and the other way round.
     */
    public UTSFL_Model(String overall_count, String rowNumber,
                       String complaintId, String complaintCode, String departmentName, String categoryName, String sourceId, String app_Detail, String comCreatedDate, String fedCreatedDate,
                       String app_ReliefDesired, String feedback, String remarks, String remarkby, String mob, String recomm
            , String beneficiary, String bfy_Name, String disttName_U, String tehsilName_U, String grvis_Village,
                       String blockName_U, String marking_Type, String recomm_View, String createdDate, String officer
            , String isForwardId, String forwardId, String sirOfficer, String existingStatus, String sirOfficer1, String docflag) {
        this.overall_count = overall_count;
        this.rowNumber = rowNumber;
        this.complaintId = complaintId;
        this.complaintCode = complaintCode;
        this.departmentName = departmentName;
        this.categoryName = categoryName;
        this.sourceId = sourceId;
        this.app_Detail = app_Detail;
        this.app_ReliefDesired = app_ReliefDesired;
        this.feedback = feedback;
        this.remarks = remarks;
        this.remarkby = remarkby;
        this.mob = mob;
        this.recomm = recomm;
        this.beneficiary = beneficiary;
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
        this.sirOfficer = sirOfficer;
        this.existingStatus = existingStatus;
        this.sirOfficer1 = sirOfficer1;
        this.docflag = docflag;
        // These two are assigned after the rest although they come 9th and 10th in the parameter
        // list; the order of these lines has no effect because each writes a different field.
        this.comCreatedDate = comCreatedDate;
        this.fedCreatedDate = fedCreatedDate;
    }

    /**
     * Getters return the stored reference and setters replace it with no validation, so null or
     * empty text is kept exactly as given.
     */
    public String getOverall_count() {
        return overall_count;
    }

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

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public String getSirOfficer() {
        return sirOfficer;
    }

    public void setSirOfficer(String sirOfficer) {
        this.sirOfficer = sirOfficer;
    }

    public String getExistingStatus() {
        return existingStatus;
    }

    public void setExistingStatus(String existingStatus) {
        this.existingStatus = existingStatus;
    }

    public String getSirOfficer1() {
        return sirOfficer1;
    }

    public void setSirOfficer1(String sirOfficer1) {
        this.sirOfficer1 = sirOfficer1;
    }

    public String getDocflag() {
        return docflag;
    }

    public void setDocflag(String docflag) {
        this.docflag = docflag;
    }

    public String getComCreatedDate() {
        return comCreatedDate;
    }

    public void setComCreatedDate(String comCreatedDate) {
        this.comCreatedDate = comCreatedDate;
    }

    public String getFedCreatedDate() {
        return fedCreatedDate;
    }

    public void setFedCreatedDate(String fedCreatedDate) {
        this.fedCreatedDate = fedCreatedDate;
    }

    /**
     * Returns null for an object built by either constructor until setMongo_key is called or the
     * field is assigned directly.
     */
    public String getMongo_key() {
        return mongo_key;
    }

    public void setMongo_key(String mongo_key) {
        this.mongo_key = mongo_key;
    }
}
