/*
 * Carries the detail fields of one complaint as plain strings, with a getter and setter for each
 * and no logic between them. An instance can be built empty and filled through setters, or built
 * in one step through the fifteen-argument constructor. Either way, values are stored and returned
 * unchanged, with no parsing, trimming or checks. The class is Serializable, so instances can go
 * through standard Java object serialization.
 */
package in.nic.up.jansunwai.igrsofficials.model;

import java.io.Serializable;

public class Lambit_Single_Complaint_Detail_Model implements Serializable {

    /**
     * oldComplaintCode and olcomplaintcode are separate fields with their own accessors; nothing
     * keeps them in step, so setting one leaves the other as it was.
     */
    String sourceName,oldComplaintCode,olcomplaintcode,natureName,app_RELIEFDESIRED,app_DateofReference,categoryName,
           bfy_Aadhar,bfy_EMAIL,departmentName,bfy_FName,bfy_Name,bfy_Mob1,bfy_Mob2,bfy_Address,mango_key;

    /**
     * Leaves every field null; callers then fill it through the setters.
     */
    public Lambit_Single_Complaint_Detail_Model() {

    }

    /**
     * Assigns arguments by position, and all fifteen are Strings, so swapping two arguments still
     * compiles but stores the values in the wrong fields. mango_key is not a parameter and stays
     * null until setMango_key is called.
     */
    public Lambit_Single_Complaint_Detail_Model(String sourceName, String oldComplaintCode, String olcomplaintcode, String natureName, String app_RELIEFDESIRED, String app_DateofReference, String categoryName, String bfy_Aadhar, String bfy_EMAIL, String departmentName, String bfy_FName, String bfy_Name, String bfy_Mob1, String bfy_Mob2, String bfy_Address) {
        this.sourceName = sourceName;
        this.oldComplaintCode = oldComplaintCode;
        this.olcomplaintcode = olcomplaintcode;
        this.natureName = natureName;
        this.app_RELIEFDESIRED = app_RELIEFDESIRED;
        this.app_DateofReference = app_DateofReference;
        this.categoryName = categoryName;
        this.bfy_Aadhar = bfy_Aadhar;
        this.bfy_EMAIL = bfy_EMAIL;
        this.departmentName = departmentName;
        this.bfy_FName = bfy_FName;
        this.bfy_Name = bfy_Name;
        this.bfy_Mob1 = bfy_Mob1;
        this.bfy_Mob2 = bfy_Mob2;
        this.bfy_Address = bfy_Address;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getOldComplaintCode() {
        return oldComplaintCode;
    }

    public void setOldComplaintCode(String oldComplaintCode) {
        this.oldComplaintCode = oldComplaintCode;
    }

    public String getOlcomplaintcode() {
        return olcomplaintcode;
    }

    public void setOlcomplaintcode(String olcomplaintcode) {
        this.olcomplaintcode = olcomplaintcode;
    }

    public String getNatureName() {
        return natureName;
    }

    public void setNatureName(String natureName) {
        this.natureName = natureName;
    }

    public String getApp_RELIEFDESIRED() {
        return app_RELIEFDESIRED;
    }

    public void setApp_RELIEFDESIRED(String app_RELIEFDESIRED) {
        this.app_RELIEFDESIRED = app_RELIEFDESIRED;
    }

    public String getApp_DateofReference() {
        return app_DateofReference;
    }

    public void setApp_DateofReference(String app_DateofReference) {
        this.app_DateofReference = app_DateofReference;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBfy_Aadhar() {
        return bfy_Aadhar;
    }

    /**
     * Stores the value as given; no format or length is checked, and null is accepted.
     */
    public void setBfy_Aadhar(String bfy_Aadhar) {
        this.bfy_Aadhar = bfy_Aadhar;
    }

    public String getBfy_EMAIL() {
        return bfy_EMAIL;
    }

    public void setBfy_EMAIL(String bfy_EMAIL) {
        this.bfy_EMAIL = bfy_EMAIL;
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

    public String getBfy_Mob2() {
        return bfy_Mob2;
    }

    public void setBfy_Mob2(String bfy_Mob2) {
        this.bfy_Mob2 = bfy_Mob2;
    }

    public String getBfy_Address() {
        return bfy_Address;
    }

    public void setBfy_Address(String bfy_Address) {
        this.bfy_Address = bfy_Address;
    }

    public String getMango_key() {
        return mango_key;
    }

    /**
     * The only way to give mango_key a value, because neither constructor assigns it.
     */
    public void setMango_key(String mango_key) {
        this.mango_key = mango_key;
    }
}
