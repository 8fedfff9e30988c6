/*
 * Represents one row of a complaint listing as 33 String fields, each with a getter and setter
 * that store and return the value as given. There is no explicit constructor, so rows start empty
 * through the implicit no-argument constructor and are filled field by field. Any field not yet
 * set reads as null. Unlike the other two models in this package, the class does not implement
 * Serializable.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model;

/**
 * Because Serializable is not implemented, writing an instance with ObjectOutputStream throws
 * NotSerializableException, even though every field is itself a String.
 */
public class HelplineLambitListModel {

    /**
     * overall_count and rowNumber are text like every other field. Code that counts or pages with
     * them must parse them first, and Integer.parseInt throws on null or non-numeric text.
     */
    String overall_count;
    String rowNumber;
    String complaintId;
    String complaintCode;
    String reminderflag;
    String docflag;
    /**
     * Flags such as isAutoForwarded, docflag and reminderflag are Strings rather than booleans.
     * Their values are compared as text, and no set of allowed values is enforced here.
     */
    String isAutoForwarded;
    String forwardId;
    String remarks;
    String departmentName;
    String categoryName;
    String grvis_Address;
    String app_ReliefDesired;
    String bfy_Mob;
    String orderTypeCD;
    String beneficiary;
    String compStatus;
    String createdDate;
    /**
     * rtargetDate is declared here, but its accessors sit at the end of the class and are spelled
     * getRTargetDate/setRTargetDate. JavaBeans introspection therefore derives the property name
     * RTargetDate, which does not match the field's spelling.
     */
    String rtargetDate;
    String astatus;
    String app_Remark;
    String app_Status;
    String feedbackStatus;
    String orderby;
    String compStatus1;
    String bfy_Name;
    String officer;
    String marking_Type;
    /**
     * oFRemarks is reached through getoFRemarks/setoFRemarks, keeping the field's exact
     * capitalisation. UnmarkListHelplineModel spells its counterpart ofRemarks, so code keyed on
     * one spelling does not match the other.
     */
    String oFRemarks;
    String postName_U;
    String otherDepFlage;
    /**
     * mango_key and comp_type exist in this row model but not in UnmarkListHelplineModel. That
     * class adds isSplClose and lacks grvis_Address, so the two row types do not carry the same
     * set of values.
     */
    String mango_key;
    String comp_type;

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

    public String getReminderflag() {
        return reminderflag;
    }

    public void setReminderflag(String reminderflag) {
        this.reminderflag = reminderflag;
    }

    public String getDocflag() {
        return docflag;
    }

    public void setDocflag(String docflag) {
        this.docflag = docflag;
    }

    public String getIsAutoForwarded() {
        return isAutoForwarded;
    }

    public void setIsAutoForwarded(String isAutoForwarded) {
        this.isAutoForwarded = isAutoForwarded;
    }

    public String getForwardId() {
        return forwardId;
    }

    public void setForwardId(String forwardId) {
        this.forwardId = forwardId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public String getGrvis_Address() {
        return grvis_Address;
    }

    public void setGrvis_Address(String grvis_Address) {
        this.grvis_Address = grvis_Address;
    }

    public String getApp_ReliefDesired() {
        return app_ReliefDesired;
    }

    public void setApp_ReliefDesired(String app_ReliefDesired) {
        this.app_ReliefDesired = app_ReliefDesired;
    }

    public String getBfy_Mob() {
        return bfy_Mob;
    }

    public void setBfy_Mob(String bfy_Mob) {
        this.bfy_Mob = bfy_Mob;
    }

    public String getOrderTypeCD() {
        return orderTypeCD;
    }

    public void setOrderTypeCD(String orderTypeCD) {
        this.orderTypeCD = orderTypeCD;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getCompStatus() {
        return compStatus;
    }

    public void setCompStatus(String compStatus) {
        this.compStatus = compStatus;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getAstatus() {
        return astatus;
    }

    public void setAstatus(String astatus) {
        this.astatus = astatus;
    }

    public String getApp_Remark() {
        return app_Remark;
    }

    public void setApp_Remark(String app_Remark) {
        this.app_Remark = app_Remark;
    }

    public String getApp_Status() {
        return app_Status;
    }

    public void setApp_Status(String app_Status) {
        this.app_Status = app_Status;
    }

    public String getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(String feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getCompStatus1() {
        return compStatus1;
    }

    public void setCompStatus1(String compStatus1) {
        this.compStatus1 = compStatus1;
    }

    public String getBfy_Name() {
        return bfy_Name;
    }

    public void setBfy_Name(String bfy_Name) {
        this.bfy_Name = bfy_Name;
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

    public String getoFRemarks() {
        return oFRemarks;
    }

    public void setoFRemarks(String oFRemarks) {
        this.oFRemarks = oFRemarks;
    }

    public String getPostName_U() {
        return postName_U;
    }

    public void setPostName_U(String postName_U) {
        this.postName_U = postName_U;
    }

    public String getOtherDepFlage() {
        return otherDepFlage;
    }

    public void setOtherDepFlage(String otherDepFlage) {
        this.otherDepFlage = otherDepFlage;
    }

    public String getMango_key() {
        return mango_key;
    }

    public void setMango_key(String mango_key) {
        this.mango_key = mango_key;
    }

    public String getComp_type() {
        return comp_type;
    }

    public void setComp_type(String comp_type) {
        this.comp_type = comp_type;
    }

    /**
     * Returns the stored text unchanged, or null if setRTargetDate was never called. Callers must
     * use the accessor's capital-R-and-T spelling, not the field name.
     */
    public String getRTargetDate() {
        return rtargetDate;
    }

    public void setRTargetDate(String rtargetDate) {
        this.rtargetDate = rtargetDate;
    }
}
