/*
 * Holds one row of a complaint list as 32 String fields, passed around as a plain bean. Objects
 * are filled either in one call through the positional constructor or field by field through the
 * setters. They are read back through the matching getters. The class has no logic, validation or
 * derived values, so whatever a setter or the constructor receives is exactly what the getter
 * returns later.
 */
package in.nic.up.jansunwai.igrsofficials.s_officer.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances travel through Java serialization, for example as an
 * Intent extra or Bundle value. No serialVersionUID is declared, so the runtime computes one from
 * the class shape, and adding, removing or retyping a field changes it.
 */
public class ComplaintSentUpperLevel_List_Model implements Serializable {
    /**
     * Every field is a package-private String, including counts, ids and flags. Any numeric or
     * boolean meaning has to be parsed by the reader, and an unset field stays null.
     */
    String overall_count,rowNumber,complaintId,forwardId,complaintCode,sourceId,app_Detail,app_ReliefDesired,departmentName,
            categoryName, sourceName,recomm,recomm_View, beneficiary, createdDate , bfy_Name , disttName_U,tehsilName_U,
            grvis_Village,blockName_U, officer , compStatusFlag,compStatus_new,compStatus,marking_Type,actionId,app_DepartmentCode,
            receivingOfficer, updatedRemark,akhyaID,docFlag,bfy_mob;

    /**
     * No-arg constructor leaves all 32 fields null. Callers using it are expected to fill the
     * fields they need through the setters.
     */
    public ComplaintSentUpperLevel_List_Model() {
    }

    /**
     * Takes one argument per field, in the same order as the field declaration. Because every
     * parameter is a String, passing two values in the wrong order still compiles and silently
     * stores them under the wrong fields. The argument list has to be kept in step with whatever
     * data source builds these rows.
     */
    public ComplaintSentUpperLevel_List_Model(String overall_count, String rowNumber, String complaintId,
                                              String forwardId, String complaintCode, String sourceId,
                                              String app_Detail, String app_ReliefDesired, String departmentName,
                                              String categoryName, String sourceName, String recomm,
                                              String recomm_View, String beneficiary, String createdDate,
                                              String bfy_Name, String disttName_U, String tehsilName_U,
                                              String grvis_Village, String blockName_U, String officer,
                                              String compStatusFlag, String compStatus_new, String compStatus,
                                              String marking_Type, String actionId, String app_DepartmentCode,
                                              String receivingOfficer, String updatedRemark, String akhyaID,
                                              String docFlag, String bfy_mob) {
        // Each assignment copies the reference as given, with no trimming, null check or format
        // check.
        this.overall_count = overall_count;
        this.rowNumber = rowNumber;
        this.complaintId = complaintId;
        this.forwardId = forwardId;
        this.complaintCode = complaintCode;
        this.sourceId = sourceId;
        this.app_Detail = app_Detail;
        this.app_ReliefDesired = app_ReliefDesired;
        this.departmentName = departmentName;
        this.categoryName = categoryName;
        this.sourceName = sourceName;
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
        this.compStatusFlag = compStatusFlag;
        this.compStatus_new = compStatus_new;
        this.compStatus = compStatus;
        this.marking_Type = marking_Type;
        this.actionId = actionId;
        this.app_DepartmentCode = app_DepartmentCode;
        this.receivingOfficer = receivingOfficer;
        this.updatedRemark = updatedRemark;
        this.akhyaID = akhyaID;
        this.docFlag = docFlag;
        this.bfy_mob = bfy_mob;
    }

    /**
     * Each accessor pair from here down reads or writes exactly one field directly. A getter
     * returns the stored reference unchanged, and a setter replaces it, null included.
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

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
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

    /**
     * compStatusFlag, compStatus_new and compStatus are stored independently. Setting one never
     * updates the others, so callers must keep them consistent themselves.
     */
    public String getCompStatusFlag() {
        return compStatusFlag;
    }

    public void setCompStatusFlag(String compStatusFlag) {
        this.compStatusFlag = compStatusFlag;
    }

    public String getCompStatus_new() {
        return compStatus_new;
    }

    public void setCompStatus_new(String compStatus_new) {
        this.compStatus_new = compStatus_new;
    }

    public String getCompStatus() {
        return compStatus;
    }

    public void setCompStatus(String compStatus) {
        this.compStatus = compStatus;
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

    public String getReceivingOfficer() {
        return receivingOfficer;
    }

    public void setReceivingOfficer(String receivingOfficer) {
        this.receivingOfficer = receivingOfficer;
    }

    public String getUpdatedRemark() {
        return updatedRemark;
    }

    public void setUpdatedRemark(String updatedRemark) {
        this.updatedRemark = updatedRemark;
    }

    public String getAkhyaID() {
        return akhyaID;
    }

    public void setAkhyaID(String akhyaID) {
        this.akhyaID = akhyaID;
    }

    /**
     * docFlag is kept as raw text. Any test on it, such as comparing with a particular value,
     * happens in the code that reads this object.
     */
    public String getDocFlag() {
        return docFlag;
    }

    public void setDocFlag(String docFlag) {
        this.docFlag = docFlag;
    }

    public String getBfy_mob() {
        return bfy_mob;
    }

    public void setBfy_mob(String bfy_mob) {
        this.bfy_mob = bfy_mob;
    }
}
