/*
 * Holds one record as plain text fields plus a selection flag, and does nothing beyond storing and
 * returning values. A caller can fill every field except mongo_key through the 29-argument
 * constructor. It can also start from the no-argument constructor and call setters one by one. In
 * both cases mongo_key stays null until setMongo_key runs. The selected flag and pos are kept
 * apart from the text fields and change only together through setSelected, and since the class is
 * Serializable, every field, including selected and pos, travels with a serialized copy.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and bytes written under the earlier shape then fail to deserialize.
 */
public class FCSL_Model implements Serializable {
 /**
  * Every text field is a package-private String with no initializer, so each starts as null, and
  * classes in this package can read or overwrite it directly without the setters. Numeric-looking
  * values such as overall_count and rowNumber are held as text, so any arithmetic or sorting on
  * them needs parsing by the caller, which must allow for null.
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
     * mongo_key is the one text field the full constructor leaves out; only setMongo_key or direct
     * field access sets it.
     */
    String mongo_key;
    String sect_code;
    /**
     * Two fields are declared on this one line; they are the last two constructor arguments,
     * docflag before forPublic.
     */
    String docflag,forPublic;

    /**
     * Leaves every text field null, selected false and pos 0, so the caller must use the setters
     * for whatever it needs.
     */
    public FCSL_Model() {
    }

    /**
     * Stores each argument in the field of the same name, with no checks, so null or empty text is
     * kept as given. All 29 parameters are Strings, so the compiler cannot catch swapped
     * arguments: passing forwardId third and complaintId fourth silently stores each in the
     * other's field. The order also differs from GALM_Model, which takes rowNumber first and
     * overall_count twenty-eighth.
     */
    public FCSL_Model(String overall_count, String rowNumber, String complaintId, String forwardId, String complaintCode, String sourceId, String app_Detail, String remarks, String action,
                      String akhyaID, String app_ReliefDesired, String departmentName, String categoryName,
                      String recomm, String recomm_View, String beneficiary, String createdDate, String bfy_Name, String disttName_U,
                      String tehsilName_U, String grvis_Village, String blockName_U, String officer
            , String marking_Type, String actionId, String app_DepartmentCode, String sect_code, String docflag
            , String forPublic) {
        this.overall_count = overall_count;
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
        this.sect_code = sect_code;
        this.docflag = docflag;
        this.forPublic = forPublic;

    }

    /**
     * Each getter returns the stored reference and each setter replaces it without validation;
     * since String is immutable, a returned value cannot alter the record.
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

    public String getSect_code() {
        return sect_code;
    }

    public void setSect_code(String sect_code) {
        this.sect_code = sect_code;
    }

    public String getDocflag() {
        return docflag;
    }

    public void setDocflag(String docflag) {
        this.docflag = docflag;
    }

    public String getForPublic() {
        return forPublic;
    }

    public void setForPublic(String forPublic) {
        this.forPublic = forPublic;
    }

    /**
     * selected starts false and pos starts at 0 on every new object, because the full constructor
     * does not touch either of them.
     */
    boolean selected = false;
    /**
     * pos has no getter in this class, so apart from setSelected it is reached only by direct
     * field access from the same package.
     */
    int pos;

    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets the flag and the int together, so a caller that only wants to clear selected must still
     * pass a pos, which overwrites the old one: setSelected(true, 4) then setSelected(false, 0)
     * leaves pos at 0, not 4.
     */
    public void setSelected(boolean selected, int pos) {
        this.selected = selected;
        this.pos = pos;
    }

    /**
     * Returns null unless setMongo_key has been called or the field was assigned directly, because
     * neither constructor sets it.
     */
    public String getMongo_key() {
        return mongo_key;
    }

    public void setMongo_key(String mongo_key) {
        this.mongo_key = mongo_key;
    }
}
