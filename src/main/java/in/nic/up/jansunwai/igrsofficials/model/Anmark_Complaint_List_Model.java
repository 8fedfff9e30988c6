/*
 * Holds one row of a complaint list as plain data, with a getter and setter for each value. The
 * class declares no constructor, so Java supplies a no-arg one and every field starts null. A
 * caller fills a row one setter at a time. All values, including counts, flags, dates and status,
 * are Strings, so the calling code parses or compares them as text.
 */
package in.nic.up.jansunwai.igrsofficials.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the version Java computes changes whenever the field
 * list changes, and copies serialized earlier can no longer be read.
 */
public class Anmark_Complaint_List_Model implements Serializable {
    /**
     * Package-private, so same-package code can bypass the accessors. The fields are grouped only
     * by declaration and are not filled in any required order.
     */
    String overall_count, rowNumber, complaintId, forwardId, orderTypeCD, isAutoForwarded, complaintCode, sourceId;
    String app_Detail, app_ReliefDesired, departmentName, categoryName, docflag, beneficiary, reminderflag;
    String createdDate, bfy_Name, remarks, officer, marking_Type, recomm_View;
    /**
     * Status and remark values stay as raw text, and this class does nothing to check them against
     * a fixed set.
     */
    String app_Status, app_Remark, bfy_Mob, astatus, comments, orderby,app_GerievanceCategory;
    String feedbackStatus;
    String targetDate;
    /**
     * This key has its own spelling, mangoKey, and its accessors use that spelling too.
     */
    String mangoKey;
    /**
     * Kept as text and not as a boolean, so a test on it must compare Strings, and null means the
     * setter was never called.
     */
    String isSpecialClose;

    /**
     * Returns null until setOverall_count runs. Parsing it then would throw.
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

    /**
     * A flag held as text, so a check must use equals on the expected String and not ==.
     */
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

    /**
     * Stored as given. Status text here and in app_Status are separate fields, and setting one
     * does not change the other.
     */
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

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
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

    public String getRecomm_View() {
        return recomm_View;
    }

    public void setRecomm_View(String recomm_View) {
        this.recomm_View = recomm_View;
    }

    public String getApp_GerievanceCategory() {
        return app_GerievanceCategory;
    }

    public void setApp_GerievanceCategory(String app_GerievanceCategory) {
        this.app_GerievanceCategory = app_GerievanceCategory;
    }

    /**
     * A date kept as text. Ordering dates by String comparison only matches time order when every
     * value uses the same fixed-width format.
     */
    public String getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public String getMangoKey() {
        return mangoKey;
    }

    /**
     * Overwrites any earlier key and accepts null.
     */
    public void setMangoKey(String mangoKey) {
        this.mangoKey = mangoKey;
    }

    public String getIsSpecialClose() {
        return isSpecialClose;
    }

    public void setIsSpecialClose(String isSpecialClose) {
        this.isSpecialClose = isSpecialClose;
    }
}
