/*
 * Holds one profile record as twenty-three String values, filled either all at once through the
 * long constructor or one by one through setters, and read back through the matching getters. No
 * method validates, trims, parses or derives anything, so each getter returns exactly what was
 * last stored, null included.
 */
package in.nic.up.jansunwai.igrsofficials.profile_update;

import java.io.Serializable;

/**
 * Being Serializable with only String fields, an instance can go through standard Java
 * serialization as a whole, for example as an Intent or Bundle extra, without any custom read or
 * write logic.
 */
public class Profile_Model implements Serializable {
    /**
     * Fields have package access, so classes in this package may read or assign them directly;
     * because the setters only assign, direct access and setter calls leave an object in the same
     * state.
     */
    String name;
    String info;
    /**
     * Date values such as dob, nodalJoiningDate and createDate are kept as raw text in whatever
     * format the caller supplies; nothing here checks or converts them, so any date arithmetic
     * must parse them first.
     */
    String dob;
    /**
     * Phone numbers are text, so leading zeros or a plus sign survive exactly as given.
     */
    String mobileNo;
    String desig;
    String nodalDesignation;
    String emailId;
    String userLevel;
    String userType;
    /**
     * Ids are strings as well, so callers must compare them with equals; a numeric comparison
     * needs an explicit parse, which can fail on null or non-digit text.
     */
    String departmentId;
    String office_Add;
    String nodalEmail;
    String nodalJoiningDate;
    String nodalMob;
    String nodalName;
    String nodalNameHindi;
    String postId;
    String stateId;
    String divisionId;
    String distictId;
    String tehshilId;
    String nameHindi;
    String createDate;

    /**
     * Leaves every field null; callers using this form must set each value they later read, or the
     * getters return null.
     */
    public Profile_Model() {
    }

    /**
     * All twenty-three parameters are String and are assigned in declaration order, so two
     * arguments passed in the wrong positions still compile and silently land in each other's
     * fields; check the order against the field list when calling or editing this.
     */
    public Profile_Model(String name, String info, String dob, String mobileNo, String desig, String nodalDesignation, String emailId, String userLevel, String userType, String departmentId, String office_Add, String nodalEmail, String nodalJoiningDate, String nodalMob, String nodalName, String nodalNameHindi, String postId, String stateId, String divisionId, String distictId, String tehshilId, String nameHindi, String createDate) {
        this.name = name;
        this.info = info;
        this.dob = dob;
        this.mobileNo = mobileNo;
        this.desig = desig;
        this.nodalDesignation = nodalDesignation;
        this.emailId = emailId;
        this.userLevel = userLevel;
        this.userType = userType;
        this.departmentId = departmentId;
        this.office_Add = office_Add;
        this.nodalEmail = nodalEmail;
        this.nodalJoiningDate = nodalJoiningDate;
        this.nodalMob = nodalMob;
        this.nodalName = nodalName;
        this.nodalNameHindi = nodalNameHindi;
        this.postId = postId;
        this.stateId = stateId;
        this.divisionId = divisionId;
        this.distictId = distictId;
        this.tehshilId = tehshilId;
        this.nameHindi = nameHindi;
        this.createDate = createDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getDesig() {
        return desig;
    }

    public void setDesig(String desig) {
        this.desig = desig;
    }

    public String getNodalDesignation() {
        return nodalDesignation;
    }

    public void setNodalDesignation(String nodalDesignation) {
        this.nodalDesignation = nodalDesignation;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getOffice_Add() {
        return office_Add;
    }

    public void setOffice_Add(String office_Add) {
        this.office_Add = office_Add;
    }

    public String getNodalEmail() {
        return nodalEmail;
    }

    public void setNodalEmail(String nodalEmail) {
        this.nodalEmail = nodalEmail;
    }

    public String getNodalJoiningDate() {
        return nodalJoiningDate;
    }

    public void setNodalJoiningDate(String nodalJoiningDate) {
        this.nodalJoiningDate = nodalJoiningDate;
    }

    public String getNodalMob() {
        return nodalMob;
    }

    public void setNodalMob(String nodalMob) {
        this.nodalMob = nodalMob;
    }

    public String getNodalName() {
        return nodalName;
    }

    public void setNodalName(String nodalName) {
        this.nodalName = nodalName;
    }

    public String getNodalNameHindi() {
        return nodalNameHindi;
    }

    public void setNodalNameHindi(String nodalNameHindi) {
        this.nodalNameHindi = nodalNameHindi;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    public String getDistictId() {
        return distictId;
    }

    public void setDistictId(String distictId) {
        this.distictId = distictId;
    }

    public String getTehshilId() {
        return tehshilId;
    }

    public void setTehshilId(String tehshilId) {
        this.tehshilId = tehshilId;
    }

    public String getNameHindi() {
        return nameHindi;
    }

    public void setNameHindi(String nameHindi) {
        this.nameHindi = nameHindi;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
