/*
 * Holds one row of a complaint list as plain values, with a getter and setter pair for each field
 * and no other logic. A caller fills an instance through the setters and reads it back through the
 * getters. Nothing is computed, parsed, checked or defaulted, so every value comes back exactly as
 * it was set, or null if it was never set. Implementing Serializable lets an instance go through
 * standard Java object serialization, which needs every field type to be serializable, as String
 * and Integer are.
 */
package in.nic.up.jansunwai.igrsofficials.model;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so every field starts null and must be filled
 * one setter at a time.
 */
public class Lambit_Complaint_List_Model implements Serializable {

        /**
         * Fields have package-private access, so other classes in the same package can read or
         * write them directly and bypass the accessors; renaming a field can therefore break such
         * direct uses as well as the getter and setter. Date-like fields such as orderDate and
         * targetDate are kept as raw text, and no format is enforced on them.
         */
        String isspecialclose,tree,orderDate,targetDate,orderby,actionId,officer,astatus,app_Remark,app_Status,marking_Type,recomm,recomm_View,createdDate,bfy_Name,disttName_U;
        /**
         * totalcount and rownumber are Strings as well, so a caller that needs numbers must parse
         * them itself; a null or non-numeric value fails at that parse, not when it is stored
         * here.
         */
        String complaintId, complaintCode,reminderflag,docflag,forwardId,orderByPostName,isAutoForwarded,totalcount,rownumber,orderTypeCD,remarks,departmentName,categoryName,
                sourceId,app_ReliefDesired,feedbackStatus,com_mongo_key,compStatus, stateOrderMessage,createdDate1, compType,rtargetdate;
        /**
         * sopFlag is the only boxed numeric field; it stays null until set, and unboxing it to int
         * while it is null throws NullPointerException.
         */
        Integer sopFlag;



    /**
     * Returns the count text unchanged; null or an empty string is passed through as is, with no
     * default of zero.
     */
    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public String getRownumber() {
        return rownumber;
    }

    public void setRownumber(String rownumber) {
        this.rownumber = rownumber;
    }

    public String getComplaintId() {
        return complaintId;
    }

    /**
     * Stores the id with no check, so null or an empty string is accepted, and two instances
     * holding the same id are not detected here.
     */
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

    public String getForwardId() {
        return forwardId;
    }

    public void setForwardId(String forwardId) {
        this.forwardId = forwardId;
    }

    public String getOrderTypeCD() {
        return orderTypeCD;
    }

    public void setOrderTypeCD(String orderTypeCD) {
        this.orderTypeCD = orderTypeCD;
    }

    public String getIsAutoForwarded() {
        return isAutoForwarded;
    }

    public void setIsAutoForwarded(String isAutoForwarded) {
        this.isAutoForwarded = isAutoForwarded;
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

    public String getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(String feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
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

    /**
     * createdDate and createdDate1 are independent fields; setting one never changes the other.
     */
    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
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

    public String getOfficer() {
        return officer;
    }

    public void setOfficer(String officer) {
        this.officer = officer;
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

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getOrderByPostName() {
        return orderByPostName;
    }

    public void setOrderByPostName(String orderByPostName) {
        this.orderByPostName = orderByPostName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    /**
     * Returns targetDate only; rtargetdate is a separate field with its own accessors, and neither
     * is derived from the other.
     */
    public String getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public String getTree() {
        return tree;
    }

    public void setTree(String tree) {
        this.tree = tree;
    }

    public String getIsspecialclose() {
        return isspecialclose;
    }

    public void setIsspecialclose(String isspecialclose) {
        this.isspecialclose = isspecialclose;
    }

    /**
     * Returns the key text exactly as it was set; this class never derives, trims or validates it.
     */
    public String getCom_mongo_key() {
        return com_mongo_key;
    }

    public void setCom_mongo_key(String com_mongo_key) {
        this.com_mongo_key = com_mongo_key;
    }

    public String getCompStatus() {
        return compStatus;
    }

    public void setCompStatus(String compStatus) {
        this.compStatus = compStatus;
    }

    public String getStateOrderMessage() {
        return stateOrderMessage;
    }

    public void setStateOrderMessage(String stateOrderMessage) {
        this.stateOrderMessage = stateOrderMessage;
    }

    public String getCreatedDate1() {
        return createdDate1;
    }

    public void setCreatedDate1(String createdDate1) {
        this.createdDate1 = createdDate1;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getRtargetdate() {
        return rtargetdate;
    }

    public void setRtargetdate(String rtargetdate) {
        this.rtargetdate = rtargetdate;
    }

    /**
     * Returns the boxed value, which may be null; compare it with equals or check for null before
     * unboxing, because == on two Integer objects compares references.
     */
    public Integer getSopFlag() {
        return sopFlag;
    }

    /**
     * Accepts null, which puts the flag back to its initial unset state.
     */
    public void setSopFlag(Integer sopFlag) {
        this.sopFlag = sopFlag;
    }
}
