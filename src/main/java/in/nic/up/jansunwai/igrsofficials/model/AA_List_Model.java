/*
 * Holds one row of a complaint list as plain data, with a getter and setter for each value, plus a
 * selection flag and a position that are set together. The record is filled either by the long
 * positional constructor or by the no-arg constructor followed by setters. Every value except the
 * selection state is kept as a String, even counts, ids and dates, so the caller parses or
 * compares text itself. There is no logic beyond storing and returning values, so what a field
 * means is decided by the code that fills and reads it.
 */
package in.nic.up.jansunwai.igrsofficials.model;

import java.io.Serializable;

/**
 * Serializable lets an instance be written out and read back whole, which works because every
 * field is a String, boolean or int. With no serialVersionUID declared, Java computes one from the
 * class shape, so adding, removing or retyping a field changes it and breaks reading any copy
 * serialized before the change.
 */
public class AA_List_Model implements Serializable {
    /**
     * These fields have no access modifier, so classes in the same package can read or write them
     * directly without the accessors. The constructor fills them in this declared order.
     */
    String overall_count, rowNumber, complaintId, forwardId, complaintCode, sourceId, app_Detail, app_ReliefDesired, docflag, departmentName, categoryName, recomm, recomm_View, beneficiary,createdDate, bfy_Name, disttName_U, tehsilName_U, grvis_Village, blockName_U, officer, marking_Type, actionId, app_DepartmentCode, sect_code, tree, forPublic, isForwardId,markedby, shreniflag;
    /**
     * Starts false for every new instance, whichever constructor is used, and changes only through
     * setSelected.
     */
    boolean selected=false;
    /**
     * Stays 0 until setSelected stores a position along with the flag.
     */
    int pos;
    /**
     * This field and the three below are not constructor arguments, so they stay null until their
     * setters run.
     */
    String mongo_key;
    String rejectionDate;
    String oldTargetDate;
    String rejectionBy;

    /**
     * Leaves every String field null, for callers that fill the record one setter at a time.
     */
    public AA_List_Model() {
    }

    /**
     * Takes 29 Strings by position in the field declaration order. Because every parameter has the
     * same type, swapping two arguments still compiles: passing a complaint code where complaintId
     * is expected stores it silently in the wrong field, so a new call must follow the order
     * exactly.
     */
    public AA_List_Model(String overall_count, String rowNumber, String complaintId, String forwardId,
                         String complaintCode, String sourceId, String app_Detail,
                         String app_ReliefDesired, String docflag, String departmentName,
                         String categoryName, String recomm, String recomm_View, String beneficiary,
                         String createdDate, String bfy_Name, String disttName_U,
                         String tehsilName_U, String grvis_Village, String blockName_U,
                         String officer, String marking_Type,
                         String actionId, String app_DepartmentCode, String sect_code, String tree,String forPublic,String isForwardId,String markedby) {
        this.overall_count = overall_count;
        this.rowNumber = rowNumber;
        this.complaintId = complaintId;
        this.forwardId = forwardId;
        this.complaintCode = complaintCode;
        this.sourceId = sourceId;
        this.app_Detail = app_Detail;
        this.app_ReliefDesired = app_ReliefDesired;
        this.docflag = docflag;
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
        this.sect_code = sect_code;
        this.tree=tree;
        this.forPublic = forPublic;
        this.isForwardId = isForwardId;
        this.markedby = markedby;
        this.shreniflag = shreniflag;
    }

    /**
     * Returns the count as text. A caller needing a number must parse it, and null or an empty
     * string makes Integer.parseInt throw.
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

    /**
     * Returned exactly as stored. Nothing here checks the value or trims it.
     */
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

    public String getApp_ReliefDesired() {
        return app_ReliefDesired;
    }

    public void setApp_ReliefDesired(String app_ReliefDesired) {
        this.app_ReliefDesired = app_ReliefDesired;
    }

    public String getDocflag() {
        return docflag;
    }

    public void setDocflag(String docflag) {
        this.docflag = docflag;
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

    public String getSect_code() {
        return sect_code;
    }

    public void setSect_code(String sect_code) {
        this.sect_code = sect_code;
    }

    public String getTree() {
        return tree;
    }

    public void setTree(String tree) {
        this.tree = tree;
    }

    public String getForPublic() {
        return forPublic;
    }

    public void setForPublic(String forPublic) {
        this.forPublic = forPublic;
    }

    public String getIsForwardId() {
        return isForwardId;
    }

    public void setIsForwardId(String isForwardId) {
        this.isForwardId = isForwardId;
    }

    public String getMarkedby() {
        return markedby;
    }

    public void setMarkedby(String markedby) {
        this.markedby = markedby;
    }

    /**
     * Returns only the flag. The position stored with it is not part of this result.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets the flag and the position in one call, so the two are always updated together. Passing
     * false still overwrites pos with the given value.
     */
    public void setSelected(boolean selected,int pos) {
        this.selected = selected;
        this.pos = pos;
    }

    public String getMongo_key() {
        return mongo_key;
    }

    /**
     * The key is stored as given and can be null if this setter is never called.
     */
    public void setMongo_key(String mongo_key) {
        this.mongo_key = mongo_key;
    }

    public String getShreniflag() {
        return shreniflag;
    }

    /**
     * Works the same way as the other setters and stores the value exactly as passed.
     */
    public void setShreniflag(String shreniflag) {
        this.shreniflag = shreniflag;
    }

    public String getRejectionDate() {
        return rejectionDate;
    }

    /**
     * The date stays a String, so ordering two dates as text only matches time order if both use
     * the same fixed-width format.
     */
    public void setRejectionDate(String rejectionDate) {
        this.rejectionDate = rejectionDate;
    }

    public String getOldTargetDate() {
        return oldTargetDate;
    }

    public void setOldTargetDate(String oldTargetDate) {
        this.oldTargetDate = oldTargetDate;
    }

    public String getRejectionBy() {
        return rejectionBy;
    }

    public void setRejectionBy(String rejectionBy) {
        this.rejectionBy = rejectionBy;
    }
}
