/*
 * Holds the full detail of one complaint as a flat, mutable record of 33 String fields, each
 * paired with a getter and setter that store or return the value with no checks or conversion. An
 * instance is either built in one step through the 33-argument constructor or created empty and
 * filled through setters. Nothing ties the fields together or requires any order of calls. Because
 * every field is a String and the class is Serializable, the whole object can be written with
 * standard Java serialization and read back unchanged.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's current shape. Adding,
 * removing or retyping a field, or changing methods, changes that value and makes earlier
 * serialized instances unreadable by the new class.
 */
public class HelplineCompDetailModel implements Serializable {

    /**
     * Fields carry no access modifier, so other classes in this package can read and write them
     * directly without going through the setters. Each one stays null until something assigns it.
     */
    String complaintId;
    String complaintCode;
    String feedbackStatus;
    String feedBackstatusforpublic;
    String feedBack;
    /**
     * Dates such as this one and app_DateofReference are kept as raw text. No format is checked
     * here, so any parsing, comparison or sorting by date has to happen in the code that reads
     * them.
     */
    String  feedbackdate;
    String  app_ReliefDesired;
    String  app_DateofReference;
    String  aPP_DEPARTMENTCODE;
    String  aPP_GERIEVANCECATEGORY;
    String  subCatName;
    String  categoryName;
    /**
     * bfy_DisttName, bFY_DISTTCODE and grvi_DisttCode are three independent fields. Setting one
     * never updates another, so whoever fills the object decides whether they agree.
     */
    String  bfy_DisttName;
    String  bFY_TEHSILCODE;
    String  tehsilName;
    String  bFY_BLOCK_NPCODE;
    String  bfy_BlockName;
    String  bfy_ThanaName;
    String  bfy_Aadhar;
    String  village_WardCode;
    String  bFY_EMAIL;
    /**
     * depCode, aPP_DEPARTMENTCODE and departmentName are likewise stored separately, with no
     * cross-check between code and name.
     */
    String  depCode;
    String  reminderflag;
    String  departmentName;
    String  bfy_FName;
    String  bfy_Name;
    String  bfy_Mob1;
    String  bfy_Address;
    String  grvi_DisttCode;
    String  grvis_Address;
    String  cOMPTYPE;
    String  forwordFlag;
    String  bFY_DISTTCODE;

    /**
     * Leaves every field null, so reading a getter before its setter has run returns null.
     */
    public HelplineCompDetailModel() {
    }

    /**
     * Assigns each argument to the field of the same name, in declaration order. All 33 parameters
     * are String, so the compiler cannot catch arguments passed in swapped positions. For example,
     * a district name passed 15th compiles and is silently stored as tehsilName. Null arguments
     * are accepted and stored as null.
     */
    public HelplineCompDetailModel(String complaintId, String complaintCode, String feedbackStatus, String feedBackstatusforpublic, String feedBack, String feedbackdate, String app_ReliefDesired, String app_DateofReference, String aPP_DEPARTMENTCODE, String aPP_GERIEVANCECATEGORY, String subCatName, String categoryName, String bfy_DisttName, String bFY_TEHSILCODE, String tehsilName, String bFY_BLOCK_NPCODE, String bfy_BlockName, String bfy_ThanaName, String bfy_Aadhar, String village_WardCode, String bFY_EMAIL, String depCode, String reminderflag, String departmentName, String bfy_FName, String bfy_Name, String bfy_Mob1, String bfy_Address, String grvi_DisttCode, String grvis_Address, String cOMPTYPE, String forwordFlag, String bFY_DISTTCODE) {
        this.complaintId = complaintId;
        this.complaintCode = complaintCode;
        this.feedbackStatus = feedbackStatus;
        this.feedBackstatusforpublic = feedBackstatusforpublic;
        this.feedBack = feedBack;
        this.feedbackdate = feedbackdate;
        this.app_ReliefDesired = app_ReliefDesired;
        this.app_DateofReference = app_DateofReference;
        this.aPP_DEPARTMENTCODE = aPP_DEPARTMENTCODE;
        this.aPP_GERIEVANCECATEGORY = aPP_GERIEVANCECATEGORY;
        this.subCatName = subCatName;
        this.categoryName = categoryName;
        this.bfy_DisttName = bfy_DisttName;
        this.bFY_TEHSILCODE = bFY_TEHSILCODE;
        this.tehsilName = tehsilName;
        this.bFY_BLOCK_NPCODE = bFY_BLOCK_NPCODE;
        this.bfy_BlockName = bfy_BlockName;
        this.bfy_ThanaName = bfy_ThanaName;
        this.bfy_Aadhar = bfy_Aadhar;
        this.village_WardCode = village_WardCode;
        this.bFY_EMAIL = bFY_EMAIL;
        this.depCode = depCode;
        this.reminderflag = reminderflag;
        this.departmentName = departmentName;
        this.bfy_FName = bfy_FName;
        this.bfy_Name = bfy_Name;
        this.bfy_Mob1 = bfy_Mob1;
        this.bfy_Address = bfy_Address;
        this.grvi_DisttCode = grvi_DisttCode;
        this.grvis_Address = grvis_Address;
        this.cOMPTYPE = cOMPTYPE;
        this.forwordFlag = forwordFlag;
        this.bFY_DISTTCODE = bFY_DISTTCODE;
    }

    public String getComplaintId() {
        return complaintId;
    }

    /**
     * Setters do no validation or trimming: whatever is passed, including null or malformed text,
     * is stored as given and returned as given by the matching getter.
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

    public String getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(String feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public String getFeedBackstatusforpublic() {
        return feedBackstatusforpublic;
    }

    public void setFeedBackstatusforpublic(String feedBackstatusforpublic) {
        this.feedBackstatusforpublic = feedBackstatusforpublic;
    }

    public String getFeedBack() {
        return feedBack;
    }

    public void setFeedBack(String feedBack) {
        this.feedBack = feedBack;
    }

    public String getFeedbackdate() {
        return feedbackdate;
    }

    public void setFeedbackdate(String feedbackdate) {
        this.feedbackdate = feedbackdate;
    }

    public String getApp_ReliefDesired() {
        return app_ReliefDesired;
    }

    public void setApp_ReliefDesired(String app_ReliefDesired) {
        this.app_ReliefDesired = app_ReliefDesired;
    }

    public String getApp_DateofReference() {
        return app_DateofReference;
    }

    public void setApp_DateofReference(String app_DateofReference) {
        this.app_DateofReference = app_DateofReference;
    }

    /**
     * Accessor names copy the field spelling, so getaPP_DEPARTMENTCODE keeps a lower-case letter
     * after get while getBfy_DisttName capitalises it. JavaBeans introspection therefore derives
     * the property names aPP_DEPARTMENTCODE and bfy_DisttName, and renaming either accessor
     * changes the property name seen that way.
     */
    public String getaPP_DEPARTMENTCODE() {
        return aPP_DEPARTMENTCODE;
    }

    public void setaPP_DEPARTMENTCODE(String aPP_DEPARTMENTCODE) {
        this.aPP_DEPARTMENTCODE = aPP_DEPARTMENTCODE;
    }

    public String getaPP_GERIEVANCECATEGORY() {
        return aPP_GERIEVANCECATEGORY;
    }

    public void setaPP_GERIEVANCECATEGORY(String aPP_GERIEVANCECATEGORY) {
        this.aPP_GERIEVANCECATEGORY = aPP_GERIEVANCECATEGORY;
    }

    public String getSubCatName() {
        return subCatName;
    }

    public void setSubCatName(String subCatName) {
        this.subCatName = subCatName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBfy_DisttName() {
        return bfy_DisttName;
    }

    public void setBfy_DisttName(String bfy_DisttName) {
        this.bfy_DisttName = bfy_DisttName;
    }

    public String getbFY_TEHSILCODE() {
        return bFY_TEHSILCODE;
    }

    public void setbFY_TEHSILCODE(String bFY_TEHSILCODE) {
        this.bFY_TEHSILCODE = bFY_TEHSILCODE;
    }

    public String getTehsilName() {
        return tehsilName;
    }

    public void setTehsilName(String tehsilName) {
        this.tehsilName = tehsilName;
    }

    public String getbFY_BLOCK_NPCODE() {
        return bFY_BLOCK_NPCODE;
    }

    public void setbFY_BLOCK_NPCODE(String bFY_BLOCK_NPCODE) {
        this.bFY_BLOCK_NPCODE = bFY_BLOCK_NPCODE;
    }

    public String getBfy_BlockName() {
        return bfy_BlockName;
    }

    public void setBfy_BlockName(String bfy_BlockName) {
        this.bfy_BlockName = bfy_BlockName;
    }

    public String getBfy_ThanaName() {
        return bfy_ThanaName;
    }

    public void setBfy_ThanaName(String bfy_ThanaName) {
        this.bfy_ThanaName = bfy_ThanaName;
    }

    public String getBfy_Aadhar() {
        return bfy_Aadhar;
    }

    public void setBfy_Aadhar(String bfy_Aadhar) {
        this.bfy_Aadhar = bfy_Aadhar;
    }

    public String getVillage_WardCode() {
        return village_WardCode;
    }

    public void setVillage_WardCode(String village_WardCode) {
        this.village_WardCode = village_WardCode;
    }

    public String getbFY_EMAIL() {
        return bFY_EMAIL;
    }

    public void setbFY_EMAIL(String bFY_EMAIL) {
        this.bFY_EMAIL = bFY_EMAIL;
    }

    public String getDepCode() {
        return depCode;
    }

    public void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    public String getReminderflag() {
        return reminderflag;
    }

    public void setReminderflag(String reminderflag) {
        this.reminderflag = reminderflag;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getBfy_FName() {
        return bfy_FName;
    }

    public void setBfy_FName(String bfy_FName) {
        this.bfy_FName = bfy_FName;
    }

    public String getBfy_Name() {
        return bfy_Name;
    }

    public void setBfy_Name(String bfy_Name) {
        this.bfy_Name = bfy_Name;
    }

    public String getBfy_Mob1() {
        return bfy_Mob1;
    }

    public void setBfy_Mob1(String bfy_Mob1) {
        this.bfy_Mob1 = bfy_Mob1;
    }

    public String getBfy_Address() {
        return bfy_Address;
    }

    public void setBfy_Address(String bfy_Address) {
        this.bfy_Address = bfy_Address;
    }

    public String getGrvi_DisttCode() {
        return grvi_DisttCode;
    }

    public void setGrvi_DisttCode(String grvi_DisttCode) {
        this.grvi_DisttCode = grvi_DisttCode;
    }

    public String getGrvis_Address() {
        return grvis_Address;
    }

    public void setGrvis_Address(String grvis_Address) {
        this.grvis_Address = grvis_Address;
    }

    public String getcOMPTYPE() {
        return cOMPTYPE;
    }

    public void setcOMPTYPE(String cOMPTYPE) {
        this.cOMPTYPE = cOMPTYPE;
    }

    public String getForwordFlag() {
        return forwordFlag;
    }

    public void setForwordFlag(String forwordFlag) {
        this.forwordFlag = forwordFlag;
    }

    /**
     * Like every other pair, these accessors only copy the reference. Because String is immutable,
     * a value handed in cannot be altered later through another reference.
     */
    public String getbFY_DISTTCODE() {
        return bFY_DISTTCODE;
    }

    public void setbFY_DISTTCODE(String bFY_DISTTCODE) {
        this.bFY_DISTTCODE = bFY_DISTTCODE;
    }
}
