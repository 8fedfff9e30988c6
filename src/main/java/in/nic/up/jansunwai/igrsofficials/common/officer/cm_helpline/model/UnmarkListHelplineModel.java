/*
 * Describes one row of a complaint listing as 31 String fields with matching getters and setters,
 * in a Serializable form. A row can be created empty and filled through setters. It can also be
 * built in one step through a 30-argument constructor that covers every field except isSplClose.
 * No method converts, validates or links fields; each getter returns exactly what the constructor
 * or setter last stored.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model;

import java.io.Serializable;

/**
 * As with the detail model, no serialVersionUID is declared, so the identity of the serialized
 * form depends on the class's current fields and methods.
 */
public class UnmarkListHelplineModel implements Serializable {

    /**
     * Fields have package access, so classes in this package can assign them directly without the
     * setters.
     */
    String overall_count;
    String rowNumber;
    String complaintId;
    String complaintCode;
    String reminderflag;
    String docflag;
    String isAutoForwarded;
    String forwardId;
    String remarks;
    String departmentName;
    String categoryName;
    String app_ReliefDesired;
    String bfy_Mob;
    String orderTypeCD;
    String beneficiary;
    String compStatus;
    String createdDate;
    /**
     * targetDate is declared between createdDate and astatus but is the last constructor
     * parameter. The field order here does not show the argument order.
     */
    String targetDate;
    String astatus;
    String app_Remark;
    String app_Status;
    String feedbackStatus;
    String orderby;
    String compStatus1;
    String bfy_Name;
    String officer;
    String marking_Type;
    String ofRemarks;
    String postName_U;
    String otherDepFlage;




    /**
     * Leaves every field null, including isSplClose.
     */
    public UnmarkListHelplineModel() {
    }

    /**
     * Arguments are positional and all String: targetDate comes 30th, after otherDepFlage, not
     * 18th where it sits among the fields. A caller that passes a date as the 18th argument stores
     * it in astatus, and nothing reports the mismatch. isSplClose has no parameter, so it keeps
     * its default null.
     */
    public UnmarkListHelplineModel(String overall_count, String rowNumber, String complaintId, String complaintCode, String reminderflag, String docflag, String isAutoForwarded, String forwardId, String remarks, String departmentName, String categoryName, String app_ReliefDesired, String bfy_Mob, String orderTypeCD, String beneficiary, String compStatus, String createdDate, String astatus, String app_Remark, String app_Status, String feedbackStatus, String orderby, String compStatus1, String bfy_Name, String officer, String marking_Type, String ofRemarks, String postName_U, String otherDepFlage, String targetDate) {
        this.overall_count = overall_count;
        this.rowNumber = rowNumber;
        this.complaintId = complaintId;
        this.complaintCode = complaintCode;
        this.reminderflag = reminderflag;
        this.docflag = docflag;
        this.isAutoForwarded = isAutoForwarded;
        this.forwardId = forwardId;
        this.remarks = remarks;
        this.departmentName = departmentName;
        this.categoryName = categoryName;
        this.app_ReliefDesired = app_ReliefDesired;
        this.bfy_Mob = bfy_Mob;
        this.orderTypeCD = orderTypeCD;
        this.beneficiary = beneficiary;
        this.compStatus = compStatus;
        this.createdDate = createdDate;
        this.targetDate = targetDate;
        this.astatus = astatus;
        this.app_Remark = app_Remark;
        this.app_Status = app_Status;
        this.feedbackStatus = feedbackStatus;
        this.orderby = orderby;
        this.compStatus1 = compStatus1;
        this.bfy_Name = bfy_Name;
        this.officer = officer;
        this.marking_Type = marking_Type;
        this.ofRemarks = ofRemarks;
        this.postName_U = postName_U;
        this.otherDepFlage = otherDepFlage;

    }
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

    /**
     * getOfRemarks capitalises the letter after get, unlike HelplineLambitListModel's
     * getoFRemarks. The same kind of value is therefore reached through differently spelled
     * accessors in the two row models.
     */
    public String getOfRemarks() {
        return ofRemarks;
    }

    public void setOfRemarks(String ofRemarks) {
        this.ofRemarks = ofRemarks;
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

    /**
     * These accessors give the JavaBeans property name targetDate, which matches the field. This
     * differs from the RTargetDate pair in HelplineLambitListModel.
     */
    public String getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    /**
     * These accessors appear before the field they use. Java resolves instance field references
     * from anywhere in the class body, so the declaration order has no effect on behaviour.
     */
    public String getIsSplClose() {
        return isSplClose;
    }

    public void setIsSplClose(String isSplClose) {
        this.isSplClose = isSplClose;
    }

    /**
     * Declared last and absent from the all-arguments constructor, so a row built that way reports
     * null here until setIsSplClose runs. As a String it is serialized along with the rest of the
     * object.
     */
    String isSplClose;


}
