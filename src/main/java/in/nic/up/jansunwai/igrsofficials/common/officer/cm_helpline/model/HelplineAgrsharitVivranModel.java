/*
 * Carries one work-tree row as thirteen package-access String fields with getters and setters. It
 * implements Serializable, so an instance can go into an Intent or Bundle as a serializable extra.
 * No serialVersionUID is declared, so the runtime computes one from the class shape. The tree
 * screen builds each instance with the empty constructor and fills it through setters from one
 * JSON row.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model;

import java.io.Serializable;

public class HelplineAgrsharitVivranModel implements Serializable {
    /**
     * All thirteen fields are package access, so other classes in the model package can also set
     * them directly without the setters.
     */
    String compStatus, srNO, orderTypeCD, orderByPostName, orderDate, app_Remark, akhyaOfficer, createdDate, akhaya,
            docflag, actionId, isActive,mongo_key;

    /**
     * Used by the tree screen, which then calls one setter per JSON key, mapping each r_ prefixed
     * key to its field.
     */
    public HelplineAgrsharitVivranModel() {
    }

    /**
     * Sets twelve of the fields; mongo_key is not a parameter and stays null unless setMongo_key
     * is called afterwards.
     */
    public HelplineAgrsharitVivranModel(String compStatus, String srNO, String orderTypeCD, String orderByPostName, String orderDate, String app_Remark, String akhyaOfficer, String createdDate, String akhaya, String docflag, String actionId, String isActive) {
        this.compStatus = compStatus;
        this.srNO = srNO;
        this.orderTypeCD = orderTypeCD;
        this.orderByPostName = orderByPostName;
        this.orderDate = orderDate;
        this.app_Remark = app_Remark;
        this.akhyaOfficer = akhyaOfficer;
        this.createdDate = createdDate;
        this.akhaya = akhaya;
        this.docflag = docflag;
        this.actionId = actionId;
        this.isActive = isActive;
    }

    public String getCompStatus() {
        return compStatus;
    }

    public void setCompStatus(String compStatus) {
        this.compStatus = compStatus;
    }

    public String getSrNO() {
        return srNO;
    }

    public void setSrNO(String srNO) {
        this.srNO = srNO;
    }

    public String getOrderTypeCD() {
        return orderTypeCD;
    }

    public void setOrderTypeCD(String orderTypeCD) {
        this.orderTypeCD = orderTypeCD;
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

    public String getApp_Remark() {
        return app_Remark;
    }

    public void setApp_Remark(String app_Remark) {
        this.app_Remark = app_Remark;
    }

    public String getAkhyaOfficer() {
        return akhyaOfficer;
    }

    public void setAkhyaOfficer(String akhyaOfficer) {
        this.akhyaOfficer = akhyaOfficer;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getAkhaya() {
        return akhaya;
    }

    public void setAkhaya(String akhaya) {
        this.akhaya = akhaya;
    }

    public String getDocflag() {
        return docflag;
    }

    public void setDocflag(String docflag) {
        this.docflag = docflag;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getMongo_key() {
        return mongo_key;
    }

    /**
     * The only way to set mongo_key through a method, since neither constructor assigns it; the
     * tree screen passes the r_mongokey value here.
     */
    public void setMongo_key(String mongo_key) {
        this.mongo_key = mongo_key;
    }
}
