/*
 * Holds one list row as a mutable bean with private fields, so values reach it only through the
 * setters and leave through the getters. It has only the implicit no-argument constructor and does
 * not declare Serializable. Identifiers are stored as boxed Long, codes and flags as boxed
 * Integer, and text and dates as String. Every field starts null, so any getter can return null
 * until its setter runs.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.model;

public class AtrListModel {

    private Long rownumber;
    /**
     * Long ids can hold values above 2147483647, which an Integer cannot.
     */
    private Long complaintid;
    private Long complaintscode;
    private Long forwardedid;
    private Integer sourceid;
    private String app_reliefdesired;
    private String category_department;
    private Integer refetypeid;
    private Integer is_recomm;
    private String recom_detail;
    private String createddate;
    private String bfy_detail;
    private String remarks;
    private Integer app_departmentcode;
    private Integer sect_code;
    /**
     * doc_flag is a String here, while AdhinasthModel keeps its doc_flag as an Integer. Copying
     * between the two needs an explicit conversion such as Integer.valueOf, which throws
     * NumberFormatException on non-numeric text.
     */
    private String doc_flag;
    /**
     * comp_type is an Integer here but a String in ASPAAML_Model, so the same conversion is needed
     * when values move between them.
     */
    private Integer comp_type;
    private String mongo_key;
    /**
     * totalcount is kept on each row and is only stored; nothing here keeps it consistent with the
     * number of rows actually held.
     */
    private Integer totalcount;

    /**
     * Unboxing a null result, as in int n = getTotalcount(), throws NullPointerException. Check
     * for null first whenever the setter may not have run.
     */
    public Integer getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(Integer totalcount) {
        this.totalcount = totalcount;
    }

    public Long getRownumber() {
        return rownumber;
    }

    public void setRownumber(Long rownumber) {
        this.rownumber = rownumber;
    }

    public Long getComplaintid() {
        return complaintid;
    }

    public void setComplaintid(Long complaintid) {
        this.complaintid = complaintid;
    }

    public Long getComplaintscode() {
        return complaintscode;
    }

    public void setComplaintscode(Long complaintscode) {
        this.complaintscode = complaintscode;
    }

    public Long getForwardedid() {
        return forwardedid;
    }

    public void setForwardedid(Long forwardedid) {
        this.forwardedid = forwardedid;
    }

    public Integer getSourceid() {
        return sourceid;
    }

    public void setSourceid(Integer sourceid) {
        this.sourceid = sourceid;
    }

    public String getApp_reliefdesired() {
        return app_reliefdesired;
    }

    public void setApp_reliefdesired(String app_reliefdesired) {
        this.app_reliefdesired = app_reliefdesired;
    }

    public String getCategory_department() {
        return category_department;
    }

    public void setCategory_department(String category_department) {
        this.category_department = category_department;
    }

    public Integer getRefetypeid() {
        return refetypeid;
    }

    public void setRefetypeid(Integer refetypeid) {
        this.refetypeid = refetypeid;
    }

    public Integer getIs_recomm() {
        return is_recomm;
    }

    public void setIs_recomm(Integer is_recomm) {
        this.is_recomm = is_recomm;
    }

    public String getRecom_detail() {
        return recom_detail;
    }

    public void setRecom_detail(String recom_detail) {
        this.recom_detail = recom_detail;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getBfy_detail() {
        return bfy_detail;
    }

    public void setBfy_detail(String bfy_detail) {
        this.bfy_detail = bfy_detail;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getApp_departmentcode() {
        return app_departmentcode;
    }

    public void setApp_departmentcode(Integer app_departmentcode) {
        this.app_departmentcode = app_departmentcode;
    }

    public Integer getSect_code() {
        return sect_code;
    }

    public void setSect_code(Integer sect_code) {
        this.sect_code = sect_code;
    }

    public String getDoc_flag() {
        return doc_flag;
    }

    public void setDoc_flag(String doc_flag) {
        this.doc_flag = doc_flag;
    }

    public Integer getComp_type() {
        return comp_type;
    }

    public void setComp_type(Integer comp_type) {
        this.comp_type = comp_type;
    }

    public String getMongo_key() {
        return mongo_key;
    }

    public void setMongo_key(String mongo_key) {
        this.mongo_key = mongo_key;
    }
}
