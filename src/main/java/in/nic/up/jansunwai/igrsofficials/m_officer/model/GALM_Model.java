/*
 * Holds one record as plain text fields plus a selection flag, storing and returning values with
 * no other logic. Unlike FCSL_Model and UTSFL_Model, its full constructor sets every one of its 29
 * text fields, so an object built that way has no field left null unless a null argument was
 * passed. Text can also be filled field by field through setters after the no-argument
 * constructor. The selected flag and pos change only together through setSelected, and because the
 * class is Serializable, both travel with a serialized copy alongside the text fields.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.model;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the class structure, so any change to
 * the fields breaks reading of previously serialized instances.
 */
public class GALM_Model implements Serializable {
    /**
     * All text fields are package-private Strings that default to null, and code in this package
     * may read or write them directly. overall_count and rowNumber are kept as text, so callers
     * must parse them and handle null or non-numeric values.
     */
    String overall_count;
    String rowNumber;
    String complaintId;
    String forwardId;
    String complaintCode;
    String sourceId;
    String app_Detail;
    String remarks;
    String action;
    String akhyaID;
    String app_ReliefDesired;
    String departmentName;
    String categoryName;
    String recomm;
    String recomm_View;
    String beneficiary;
    String createdDate;
    String bfy_Name;
    String disttName_U;
    String tehsilName_U;
    String grvis_Village;
    String blockName_U;
    String officer;
    String marking_Type;
    String actionId;
    String app_DepartmentCode;
    /**
     * commentBy and bfy_Mob exist here but not in FCSL_Model, while sect_code, forPublic and
     * mongo_key are absent, so any conversion between the two classes has to handle these gaps.
     */
    String commentBy;
    String docflag;

    /**
     * bfy_Mob is the constructor's last argument, placed after overall_count.
     */
    String bfy_Mob;


    /**
     * Leaves all text fields null, selected false and pos 0.
     */
    public GALM_Model() {
    }

    /**
     * Assigns each argument to the field of the same name without checks. Parameter order is not
     * field order: rowNumber comes first, overall_count is the 28th argument and bfy_Mob the 29th.
     * Because all 29 parameters are Strings, a call written in FCSL_Model's order still compiles
     * but shifts values: its first argument, the overall count, lands in rowNumber, its second in
     * complaintId, and so on down the list.
     */
    public GALM_Model(String rowNumber, String complaintId, String forwardId, String complaintCode, String sourceId, String app_Detail, String remarks, String action,
                      String akhyaID, String app_ReliefDesired, String departmentName, String categoryName,
                      String recomm, String recomm_View, String beneficiary, String createdDate, String bfy_Name, String disttName_U,
                      String tehsilName_U, String grvis_Village, String blockName_U, String officer
            , String marking_Type, String actionId, String app_DepartmentCode, String commentBy, String docflag, String overall_count, String bfy_Mob) {
        this.rowNumber = rowNumber;
        this.complaintId = complaintId;
        this.forwardId = forwardId;
        this.complaintCode = complaintCode;
        this.sourceId = sourceId;
        this.app_Detail = app_Detail;
        this.remarks = remarks;
        this.action = action;
        this.akhyaID = akhyaID;
        this.app_ReliefDesired = app_ReliefDesired;
        this.departmentName = departmentName;
        this.categoryName = categoryName;
        this.recomm = recomm;
        this.recomm_View = recomm_View;
        this.beneficiary = beneficiary;
        this.createdDate = createdDate;
        this.bfy_Name = bfy_Name;
        this.disttName_U = disttName_U;
        this.tehsilName_U = tehsilName_U;
        this.grvis_Village = grvis_Village;
        this.blockName_U = blockName_U;
        this.officer = officer;
        this.marking_Type = marking_Type;
        this.actionId = actionId;
        this.app_DepartmentCode = app_DepartmentCode;
        this.commentBy = commentBy;
        this.docflag = docflag;
        // overall_count is assigned here, near the end, matching its 28th place in the parameter
        // list; moving it in the signature means updating every caller's argument order.
        this.overall_count = overall_count;
        this.bfy_Mob = bfy_Mob;
    }

    /**
     * Getters return the stored reference and setters overwrite it without validation, so null and
     * empty text pass through unchanged.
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

    public String getForwardId() {
        return forwardId;
    }

    public void setForwardId(String forwardId) {
        this.forwardId = forwardId;
    }

    public String getComplaintCode() {
        return complaintCode;
    }

    public void setComplaintCode(String complaintCode) {
        this.complaintCode = complaintCode;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAkhyaID() {
        return akhyaID;
    }

    public void setAkhyaID(String akhyaID) {
        this.akhyaID = akhyaID;
    }

    public String getApp_ReliefDesired() {
        return app_ReliefDesired;
    }

    public void setApp_ReliefDesired(String app_ReliefDesired) {
        this.app_ReliefDesired = app_ReliefDesired;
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

    public String getRecomm() {
        return recomm;
    }

    public void setRecomm(String recomm) {
        this.recomm = recomm;
    }

    public String getRecomm_View() {
        return recomm_View;
    }

    public void setRecomm_View(String recomm_View) {
        this.recomm_View = recomm_View;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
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

    public String getOfficer() {
        return officer;
    }

    public void setOfficer(String officer) {
        this.officer = officer;
    }

    public String getMarking_Type() {
        return marking_Type;
    }

    public void setMarking_Type(String marking_Type) {
        this.marking_Type = marking_Type;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getApp_DepartmentCode() {
        return app_DepartmentCode;
    }

    public void setApp_DepartmentCode(String app_DepartmentCode) {
        this.app_DepartmentCode = app_DepartmentCode;
    }

    public String getCommentBy() {
        return commentBy;
    }

    public void setCommentBy(String commentBy) {
        this.commentBy = commentBy;
    }

    public String getDocflag() {
        return docflag;
    }

    public void setDocflag(String docflag) {
        this.docflag = docflag;
    }

    /**
     * No format or length is checked on bfy_Mob, so any text, empty or null, set here or through
     * the constructor is kept as given.
     */
    public String getBfy_Mob() {
        return bfy_Mob;
    }

    public void setBfy_Mob(String bfy_Mob) {
        this.bfy_Mob = bfy_Mob;
    }

    /**
     * selected and pos are not constructor arguments, so they start false and 0 on every new
     * object.
     */
    boolean selected = false;
    int pos;

    public boolean isSelected() {
        return selected;
    }

    /**
     * Overwrites both values at once, and pos has no getter here, so same-package code reads it
     * from the field. For example, setSelected(true, 2) followed by setSelected(false, 7) leaves
     * selected false and pos 7.
     */
    public void setSelected(boolean selected, int pos) {
        this.selected = selected;
        this.pos = pos;
    }
}
