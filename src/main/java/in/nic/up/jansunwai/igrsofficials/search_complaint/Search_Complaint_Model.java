/*
 * Holds one complaint search result as plain String fields, with a getter and a setter for each.
 * The eight-argument constructor fills the contact and identity fields only. app_ReliefDesired,
 * docFlag, createdDate and mongokey stay null until their setters run, and the adapter calls
 * equals on docFlag, so it must be set before a row is bound. The class is Serializable, so it can
 * be put into an Intent or Bundle as long as every field stays serializable.
 */
package in.nic.up.jansunwai.igrsofficials.search_complaint;

import java.io.Serializable;

public class Search_Complaint_Model implements Serializable {
    /**
     * All of these start as null under the no-argument constructor. barCode, bFY_Email and bfy_Mob
     * use "" to mean the value is absent.
     */
    String bfy_Name, cType, barCode, app_ReliefDesired, bFY_Email, bfy_Mob, bFY_ADRESS, bfy_DisttName, mongokey;
    /**
     * docFlag is compared with "0" to decide whether a document exists.
     */
    String complaintCode, docFlag, createdDate;

    public Search_Complaint_Model() {

    }

    /**
     * Does not set app_ReliefDesired, docFlag, createdDate or mongokey.
     */
    public Search_Complaint_Model(String cType, String bfy_Mob, String barCode, String complaintCode, String bfy_Name, String bFY_ADRESS, String bFY_Email, String bfy_DisttName) {
        this.cType = cType;
        this.bfy_Mob = bfy_Mob;
        this.barCode = barCode;
        this.complaintCode = complaintCode;
        this.bfy_Name = bfy_Name;
        this.bFY_ADRESS = bFY_ADRESS;
        this.bFY_Email = bFY_Email;
        this.bfy_DisttName = bfy_DisttName;
    }

    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public String getBfy_Mob() {
        return bfy_Mob;
    }

    public void setBfy_Mob(String bfy_Mob) {
        this.bfy_Mob = bfy_Mob;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getComplaintCode() {
        return complaintCode;
    }

    public void setComplaintCode(String complaintCode) {
        this.complaintCode = complaintCode;
    }

    public String getBfy_Name() {
        return bfy_Name;
    }

    public void setBfy_Name(String bfy_Name) {
        this.bfy_Name = bfy_Name;
    }

    public String getbFY_ADRESS() {
        return bFY_ADRESS;
    }

    public void setbFY_ADRESS(String bFY_ADRESS) {
        this.bFY_ADRESS = bFY_ADRESS;
    }

    public String getbFY_Email() {
        return bFY_Email;
    }

    public void setbFY_Email(String bFY_Email) {
        this.bFY_Email = bFY_Email;
    }

    public String getBfy_DisttName() {
        return bfy_DisttName;
    }

    public void setBfy_DisttName(String bfy_DisttName) {
        this.bfy_DisttName = bfy_DisttName;
    }

    public String getApp_ReliefDesired() {
        return app_ReliefDesired;
    }

    public void setApp_ReliefDesired(String app_ReliefDesired) {
        this.app_ReliefDesired = app_ReliefDesired;
    }

    public String getDocFlag() {
        return docFlag;
    }

    public void setDocFlag(String docFlag) {
        this.docFlag = docFlag;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Sent unchanged as a path segment of the document download URL.
     */
    public String getMongokey() {
        return mongokey;
    }

    public void setMongokey(String mongokey) {
        this.mongokey = mongokey;
    }
}
