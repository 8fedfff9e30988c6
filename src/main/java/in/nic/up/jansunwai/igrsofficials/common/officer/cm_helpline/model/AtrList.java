/*
 * Holds one ATR list entry as plain String fields with matching getter and setter pairs, and
 * carries no logic, validation or conversion. Every value, including the row number and total
 * count, is kept as text, so numeric use needs parsing and a null check first.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model;

/**
 * No constructor is declared, so each instance starts with every field null and is filled through
 * setters.
 */
public class AtrList {

    /**
     * rownumber and totalcount are held as text; a caller comparing or summing them has to parse
     * them, and an unset value comes back as null.
     */
    private String rownumber;
    private String complaintid;
    private String complaintscode;
    private String forwardedid;
    private String sourceid;
    private String appReliefdesired;
    private String ordertype;
    private String departmentnameU;
    private String categorynameU;
    private String refetypeid;
    private String recomm;
    private String recommView;
    private String createddate;
    private String bfyName;
    private String totalcount;
    private String remarks;
    private String markingtype;
    private String actionid;
    private String appDepartmentcode;
    private String sectCode;
    /**
     * docFlag, hosdocFlag, othDoclag and atr_doc_flag are independent fields, so setting one
     * leaves the others unchanged.
     */
    private String docFlag;
    private String hosdocFlag;
    private String othDoclag; //otherDoclag
    private String isforwardedid;
    /**
     * Kept as a single String rather than a list; any structure inside it is left for the caller
     * to parse.
     */
    private String complaintTree;
    private String atr_doc_flag;
    private String mangokey;
    /**
     * Unlike the other fields this one has package access, so classes in the model package can
     * read or assign it without getShreniflag and setShreniflag.
     */
    String shreniflag;

    public String getTotalcount() {
        return totalcount;
    }

    /**
     * Stores the value as given, with no check that it is numeric or non-negative.
     */
    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public String getRownumber() {
        return rownumber;
    }

    public void setRownumber(String rownumber) {
        this.rownumber = rownumber;
    }

    public String getComplaintid() {
        return complaintid;
    }

    /**
     * Setters assign the reference directly, so passing null clears a previously set value.
     */
    public void setComplaintid(String complaintid) {
        this.complaintid = complaintid;
    }

    public String getComplaintscode() {
        return complaintscode;
    }

    public void setComplaintscode(String complaintscode) {
        this.complaintscode = complaintscode;
    }

    public String getForwardedid() {
        return forwardedid;
    }

    public void setForwardedid(String forwardedid) {
        this.forwardedid = forwardedid;
    }

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public String getAppReliefdesired() {
        return appReliefdesired;
    }

    public void setAppReliefdesired(String appReliefdesired) {
        this.appReliefdesired = appReliefdesired;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getDepartmentnameU() {
        return departmentnameU;
    }

    public void setDepartmentnameU(String departmentnameU) {
        this.departmentnameU = departmentnameU;
    }

    public String getCategorynameU() {
        return categorynameU;
    }

    public void setCategorynameU(String categorynameU) {
        this.categorynameU = categorynameU;
    }

    public String getRefetypeid() {
        return refetypeid;
    }

    public void setRefetypeid(String refetypeid) {
        this.refetypeid = refetypeid;
    }

    public String getRecomm() {
        return recomm;
    }

    public void setRecomm(String recomm) {
        this.recomm = recomm;
    }

    public String getRecommView() {
        return recommView;
    }

    public void setRecommView(String recommView) {
        this.recommView = recommView;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getBfyName() {
        return bfyName;
    }

    public void setBfyName(String bfyName) {
        this.bfyName = bfyName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getMarkingtype() {
        return markingtype;
    }

    public void setMarkingtype(String markingtype) {
        this.markingtype = markingtype;
    }

    public String getActionid() {
        return actionid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public String getAppDepartmentcode() {
        return appDepartmentcode;
    }

    public void setAppDepartmentcode(String appDepartmentcode) {
        this.appDepartmentcode = appDepartmentcode;
    }

    public String getSectCode() {
        return sectCode;
    }

    public void setSectCode(String sectCode) {
        this.sectCode = sectCode;
    }

    public String getDocFlag() {
        return docFlag;
    }

    public void setDocFlag(String docFlag) {
        this.docFlag = docFlag;
    }

    public String getHosdocFlag() {
        return hosdocFlag;
    }

    public void setHosdocFlag(String hosdocFlag) {
        this.hosdocFlag = hosdocFlag;
    }

    /**
     * The accessor names keep the field's spelling, so callers use getOthDoclag and setOthDoclag,
     * and renaming either breaks every caller.
     */
    public String getOthDoclag() {
        return othDoclag;
    }

    public void setOthDoclag(String othDoclag) {
        this.othDoclag = othDoclag;
    }

    public String getIsforwardedid() {
        return isforwardedid;
    }

    public void setIsforwardedid(String isforwardedid) {
        this.isforwardedid = isforwardedid;
    }

    public String getComplaintTree() {
        return complaintTree;
    }

    public void setComplaintTree(String complaintTree) {
        this.complaintTree = complaintTree;
    }

    public String getAtr_doc_flag() {
        return atr_doc_flag;
    }

    public void setAtr_doc_flag(String atr_doc_flag) {
        this.atr_doc_flag = atr_doc_flag;
    }

    public String getMangokey() {
        return mangokey;
    }

    public void setMangokey(String mangokey) {
        this.mangokey = mangokey;
    }

    /**
     * Returns the package-visible field, so a direct assignment made from the same package is also
     * seen here.
     */
    public String getShreniflag() {
        return shreniflag;
    }

    public void setShreniflag(String shreniflag) {
        this.shreniflag = shreniflag;
    }
}
