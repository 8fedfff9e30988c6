/*
 * Holds 36 String values, each behind a getter and setter that store or return the reference with
 * no conversion or checks. No constructor is declared, so only the implicit empty one exists:
 * every field starts null and is filled solely by setters or, within this package, by direct field
 * access. Unlike the Serializable models beside it, this class does not implement Serializable.
 */
package in.nic.up.jansunwai.igrsofficials.model;

public class User_Details_Model {
    /**
     * userLevel, userTypeLevel on a later line and userType are three separate fields. Setting one
     * never updates another.
     */
    String userId, userName, name, mobileNo,userLevel;
    /**
     * oldPassWord, currentPassword and, below, inputPassword are kept as plain Strings. Nothing
     * here compares, hashes or clears them, so any such handling happens in calling code.
     */
    String oldPassWord, currentPassword, emailId, phoneNo;
    String userTypeLevel, zoneId;
    /**
     * The location ids are independent: setting stateId does not clear a lower-level id such as
     * blockId. An instance reused for another record keeps earlier ids unless each one is reset.
     */
    String stateId, divisionId, tehshilId, blockId, mandiId;
    String departmentId, postId;
    String userType;
    /**
     * lock is text rather than a boolean, so any value, null or empty included, is stored. Code
     * reading it decides how each string is interpreted.
     */
    String sec_Code,lock;
    String inputPassword;
    /**
     * attempts and passDays are Strings, so they must be parsed before arithmetic, and bad text
     * fails only at that parse, not when set. createDate and lastloginDate carry whatever date
     * format the supplier used.
     */
    String createDate, createdBy, postName, lastloginDate, attempts, passDays;
    /**
     * divisionId1 is a field separate from divisionId. distictId keeps that spelling in
     * getDistictId and setDistictId, and officeID and thanaID end in upper-case ID, so accessor
     * names follow each field's own casing.
     */
    String officeID, thanaID, divisionId1,palikaId, nodalMob, officerId, distictId, depName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getUserTypeLevel() {
        return userTypeLevel;
    }

    public void setUserTypeLevel(String userTypeLevel) {
        this.userTypeLevel = userTypeLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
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

    /**
     * Reads divisionId1; getDivisionId above reads divisionId.
     */
    public String getDivisionId1() {
        return divisionId1;
    }

    public void setDivisionId1(String divisionId1) {
        this.divisionId1 = divisionId1;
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

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getThanaID() {
        return thanaID;
    }

    public void setThanaID(String thanaID) {
        this.thanaID = thanaID;
    }

    public String getMandiId() {
        return mandiId;
    }

    public void setMandiId(String mandiId) {
        this.mandiId = mandiId;
    }


    public String getPalikaId() {
        return palikaId;
    }

    public void setPalikaId(String palikaId) {
        this.palikaId = palikaId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getOfficeID() {
        return officeID;
    }

    public void setOfficeID(String officeID) {
        this.officeID = officeID;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getOldPassWord() {
        return oldPassWord;
    }

    public void setOldPassWord(String oldPassWord) {
        this.oldPassWord = oldPassWord;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getLastloginDate() {
        return lastloginDate;
    }

    public void setLastloginDate(String lastloginDate) {
        this.lastloginDate = lastloginDate;
    }

    public String getAttempts() {
        return attempts;
    }

    public void setAttempts(String attempts) {
        this.attempts = attempts;
    }

    public String getPassDays() {
        return passDays;
    }

    public void setPassDays(String passDays) {
        this.passDays = passDays;
    }

    public String getSec_Code() {
        return sec_Code;
    }

    public void setSec_Code(String sec_Code) {
        this.sec_Code = sec_Code;
    }

    /**
     * Returns the stored text unchanged. Null means setLock has not been called or was given null.
     */
    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getNodalMob() {
        return nodalMob;
    }

    public void setNodalMob(String nodalMob) {
        this.nodalMob = nodalMob;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getOfficerId() {
        return officerId;
    }

    public void setOfficerId(String officerId) {
        this.officerId = officerId;
    }

    public String getInputPassword() {
        return inputPassword;
    }

    public void setInputPassword(String inputPassword) {
        this.inputPassword = inputPassword;
    }
}
