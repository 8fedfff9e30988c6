/*
 * Holds one user row from the GetUserMaster response as plain String properties, one for each JSON
 * key that ResetPassword reads. The parser builds each instance with the no-argument constructor
 * and fills it through the setters. The activity then reads a subset through getters for display,
 * plus getOfficerID for the reset request. No value is checked or converted, so each field is
 * exactly the string the parser got for its key.
 */
package in.nic.up.jansunwai.igrsofficials.dio;

import java.io.Serializable;

/**
 * Serializable works without extra code because every field is a String.
 */
public class ResetPasswordUserDetailModel implements Serializable {

    /**
     * Package-private, so code in the same package can read these fields directly as well as
     * through the getters.
     */
    String distictId,userTypeLevel,officerID,officerName,nameHindi,departmentName_U,mobile,email,username,userType,postId,lastlPasswordChangeDate;
    String lock,post,joiningDate;

    /**
     * Used by ResetPassword, which creates an empty instance and then calls one setter per JSON
     * key.
     */
    public ResetPasswordUserDetailModel(){}

    /**
     * Arguments are positional and all String, in the same order as the field declarations, so
     * swapping two of them still compiles and silently stores values under the wrong field.
     */
    public ResetPasswordUserDetailModel(String distictId, String userTypeLevel, String officerID, String officerName, String nameHindi, String departmentName_U, String mobile, String email, String username, String userType, String postId, String lastlPasswordChangeDate, String lock, String post, String joiningDate) {
        this.distictId = distictId;
        this.userTypeLevel = userTypeLevel;
        this.officerID = officerID;
        this.officerName = officerName;
        this.nameHindi = nameHindi;
        this.departmentName_U = departmentName_U;
        this.mobile = mobile;
        this.email = email;
        this.username = username;
        this.userType = userType;
        this.postId = postId;
        this.lastlPasswordChangeDate = lastlPasswordChangeDate;
        this.lock = lock;
        this.post = post;
        this.joiningDate = joiningDate;
    }

    public String getDistictId() {
        return distictId;
    }

    /**
     * Setters store the value as given; a JSON null read with getString arrives as the text
     * "null", not as a Java null.
     */
    public void setDistictId(String distictId) {
        this.distictId = distictId;
    }

    public String getUserTypeLevel() {
        return userTypeLevel;
    }

    public void setUserTypeLevel(String userTypeLevel) {
        this.userTypeLevel = userTypeLevel;
    }

    /**
     * ResetPassword copies this into searchUserId and sends it as UserId when resetting the
     * password.
     */
    public String getOfficerID() {
        return officerID;
    }

    public void setOfficerID(String officerID) {
        this.officerID = officerID;
    }

    public String getOfficerName() {
        return officerName;
    }

    public void setOfficerName(String officerName) {
        this.officerName = officerName;
    }

    public String getNameHindi() {
        return nameHindi;
    }

    public void setNameHindi(String nameHindi) {
        this.nameHindi = nameHindi;
    }

    public String getDepartmentName_U() {
        return departmentName_U;
    }

    public void setDepartmentName_U(String departmentName_U) {
        this.departmentName_U = departmentName_U;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Shown in tv_user_id after a search, not the text the user typed.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getLastlPasswordChangeDate() {
        return lastlPasswordChangeDate;
    }

    public void setLastlPasswordChangeDate(String lastlPasswordChangeDate) {
        this.lastlPasswordChangeDate = lastlPasswordChangeDate;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    /**
     * Displayed as is; no date parsing or formatting is applied.
     */
    public String getJoiningDate() {
        return joiningDate;
    }

    public void setJoiningDate(String joiningDate) {
        this.joiningDate = joiningDate;
    }
}
