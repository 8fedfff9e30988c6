/*
 * Carries one row of defaulter-list data as plain strings, with a getter and setter for each field
 * and a constructor that fills all but one of them at once. DefalterAdapter reads nine of these
 * values through the getters to fill one list row. The adapter does not display the remaining
 * values. Implementing Serializable lets a whole row be written with Java serialization, for
 * example as an Intent extra.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.defalter;

import java.io.Serializable;

public class DefListModel implements Serializable
{
    /**
     * Every value, counts and flags included, is kept as a String exactly as supplied, so a reader
     * must parse anything numeric or boolean itself. The fields are package-private, so classes in
     * this package can read and write them without the accessors.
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
    String orderTypeCD;
    String createdDate;
    String astatus;
    String orderby;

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

    public String getGrvis_Village() {
        return grvis_Village;
    }

    public void setGrvis_Village(String grvis_Village) {
        this.grvis_Village = grvis_Village;
    }

    String bfy_Name;
    String disttName_U;
    String grvis_Village;
    String officer;

    public String getMarking_Type() {
        return marking_Type;
    }

    public void setMarking_Type(String marking_Type) {
        this.marking_Type = marking_Type;
    }

    String marking_Type;

    /**
     * Leaves every field null. A row built this way and handed to DefalterAdapter shows the text
     * "null" wherever a value is concatenated, for example "null(null)" for the complaint number.
     */
    public DefListModel()
    {
    }

    /**
     * Arguments are positional and all String, so two swapped arguments still compile and land
     * silently in the wrong fields; call sites must keep this exact order. mangoKey is not a
     * parameter and stays null until setMangoKey is called.
     */
    public DefListModel(String overall_count, String rowNumber, String complaintId, String complaintCode,
                        String reminderflag, String docflag, String isAutoForwarded, String forwardId,
                        String remarks, String departmentName, String categoryName, String app_ReliefDesired,
                        String orderTypeCD, String createdDate, String astatus, String orderby,
                        String bfy_Name, String disttName_U, String grvis_Village, String officer,
                        String marking_Type) {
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
        this.orderTypeCD = orderTypeCD;
        this.createdDate = createdDate;
        this.astatus = astatus;
        this.orderby = orderby;
        this.bfy_Name = bfy_Name;
        this.disttName_U = disttName_U;
        this.grvis_Village = grvis_Village;
        this.officer = officer;
        this.marking_Type = marking_Type;
    }

    public String getOverall_count() {
        return overall_count;
    }

    public void setOverall_count(String overall_count) {
        this.overall_count = overall_count;
    }

    /**
     * DefalterAdapter shows this value in parentheses, so "12" appears as "(12)  ".
     */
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

    public String getOrderTypeCD() {
        return orderTypeCD;
    }

    public void setOrderTypeCD(String orderTypeCD) {
        this.orderTypeCD = orderTypeCD;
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

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    /**
     * DefalterAdapter fills its officer text view from getRemarks, not from this getter.
     */
    public String getOfficer() {
        return officer;
    }

    public void setOfficer(String officer) {
        this.officer = officer;
    }

    public String getMangoKey() {
        return mangoKey;
    }

    public void setMangoKey(String mangoKey) {
        this.mangoKey = mangoKey;
    }

    /**
     * Set only through setMangoKey. Neither constructor assigns it, and DefalterAdapter does not
     * display it.
     */
    String mangoKey;

}
