/*
 * Carries one row of a report as plain data. It holds designations, several result columns,
 * totals, a percentage, ids for level, department, post and user, the report month and year, and
 * the user's rank against a maximum rank. The record is filled either by the all-argument
 * constructor or by the no-arg constructor plus setters. Every value is a String, so any sum,
 * percentage or rank comparison happens in the calling code after parsing.
 */
package in.nic.up.jansunwai.igrsofficials.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so Java derives the version from the class shape and any
 * field change breaks reading previously serialized copies.
 */
public class Adhinasth_Mulyankan_Report_Model implements Serializable {
    /**
     * Package-private Strings that are listed in the same order as the constructor parameters. The
     * capital P in Percentage is the real field name, and the code keeps it unchanged.
     */
    String srNO, designation, designation1, mark_Result, defaulterRes, result_3C, result_Rand, result_Feed, total,  Percentage, totalmarks,  marking, level_Id, departmentId,
            postId, rMonth, rYear, userId, userRank, userMaxRank;

    /**
     * Every field stays null until its setter is called.
     */
    public Adhinasth_Mulyankan_Report_Model() {
    }

    /**
     * Takes 20 Strings by position. The compiler cannot detect two swapped arguments such as
     * rMonth and rYear, so call sites must follow this order exactly.
     */
    public Adhinasth_Mulyankan_Report_Model(String srNO, String designation, String designation1, String mark_Result,
                                            String defaulterRes, String result_3C, String result_Rand, String result_Feed,
                                            String total, String percentage, String totalmarks,  String marking,
                                            String level_Id, String departmentId, String postId, String rMonth, String rYear,
                                            String userId, String userRank, String userMaxRank) {
        this.srNO = srNO;
        this.designation = designation;
        this.designation1 = designation1;
        this.mark_Result = mark_Result;
        this.defaulterRes = defaulterRes;
        this.result_3C = result_3C;
        this.result_Rand = result_Rand;
        this.result_Feed = result_Feed;
        this.total = total;
        // The parameter percentage and the field Percentage differ only in case, so they are
        // different names and no this prefix is needed here.
        Percentage = percentage;
        this.totalmarks = totalmarks;
        this.marking = marking;
        this.level_Id = level_Id;
        this.departmentId = departmentId;
        this.postId = postId;
        this.rMonth = rMonth;
        this.rYear = rYear;
        this.userId = userId;
        this.userRank = userRank;
        this.userMaxRank = userMaxRank;
    }

    public String getSrNO() {
        return srNO;
    }

    public void setSrNO(String srNO) {
        this.srNO = srNO;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDesignation1() {
        return designation1;
    }

    public void setDesignation1(String designation1) {
        this.designation1 = designation1;
    }

    public String getMark_Result() {
        return mark_Result;
    }

    public void setMark_Result(String mark_Result) {
        this.mark_Result = mark_Result;
    }

    public String getDefaulterRes() {
        return defaulterRes;
    }

    public void setDefaulterRes(String defaulterRes) {
        this.defaulterRes = defaulterRes;
    }

    public String getResult_3C() {
        return result_3C;
    }

    public void setResult_3C(String result_3C) {
        this.result_3C = result_3C;
    }

    public String getResult_Rand() {
        return result_Rand;
    }

    public void setResult_Rand(String result_Rand) {
        this.result_Rand = result_Rand;
    }

    public String getResult_Feed() {
        return result_Feed;
    }

    public void setResult_Feed(String result_Feed) {
        this.result_Feed = result_Feed;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns the text as stored. Any percent sign or decimal format is whatever the caller
     * supplied.
     */
    public String getPercentage() {
        return Percentage;
    }

    public void setPercentage(String percentage) {
        Percentage = percentage;
    }

    public String getTotalmarks() {
        return totalmarks;
    }

    public void setTotalmarks(String totalmarks) {
        this.totalmarks = totalmarks;
    }

    public String getMarking() {
        return marking;
    }

    public void setMarking(String marking) {
        this.marking = marking;
    }

    public String getLevel_Id() {
        return level_Id;
    }

    public void setLevel_Id(String level_Id) {
        this.level_Id = level_Id;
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

    /**
     * The lowercase r after get follows the field name rMonth as written. Renaming the accessor
     * changes the property name that any name-based mapping would derive from it.
     */
    public String getrMonth() {
        return rMonth;
    }

    public void setrMonth(String rMonth) {
        this.rMonth = rMonth;
    }

    public String getrYear() {
        return rYear;
    }

    public void setrYear(String rYear) {
        this.rYear = rYear;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Ranks are text, so comparing them as Strings gives the wrong order. For example,
     * "10".compareTo("9") is negative, which puts rank 10 before rank 9, so parse the values
     * before sorting or comparing them.
     */
    public String getUserRank() {
        return userRank;
    }

    public void setUserRank(String userRank) {
        this.userRank = userRank;
    }

    /**
     * Holds the upper bound as text. Using it with userRank needs both values parsed to numbers.
     */
    public String getUserMaxRank() {
        return userMaxRank;
    }

    public void setUserMaxRank(String userMaxRank) {
        this.userMaxRank = userMaxRank;
    }
}
