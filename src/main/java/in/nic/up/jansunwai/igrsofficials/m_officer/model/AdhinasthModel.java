/*
 * Holds one row of values as a mutable bean that has only the implicit no-argument constructor, so
 * every field starts null and is set through the setters. Text values are Strings, flags and
 * counters are boxed Integer, and the action id is a boxed Long. Each of these can therefore be
 * absent instead of defaulting to zero.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.model;

/**
 * This class does not implement Serializable, unlike the models beside it, so writing an instance
 * with standard Java serialization throws NotSerializableException.
 */
public class AdhinasthModel {

    String aakhya_officer;
    String atr_date;
    /**
     * Because these are boxed types, getters can return null. Assigning such a result to an int
     * unboxes it and throws NullPointerException, for example int t = getAtr_type() on a fresh
     * instance.
     */
    Integer atr_type;
    String order_by_cd;
    String order_by_post;
    String order_date;
    String  appstatus;
    String appremark;
    String order_message;
    String aakya_text ;
    String compstatus;

    /**
     * row_no is only stored; nothing in this class assigns or numbers it.
     */
    Integer row_no;


    Integer doc_flag;
    Integer cmdoc_flag;

    String mongo_key;
    /**
     * Using Long instead of Integer lets action ids go past 2147483647, the int maximum.
     */
    Long action_id;





    public Integer getRow_no() {
        return row_no;
    }

    public void setRow_no(Integer row_no) {
        this.row_no = row_no;
    }

    public Integer getAtr_type() {
        return atr_type;
    }

    public void setAtr_type(Integer atr_type) {
        this.atr_type = atr_type;
    }

    public String getOrder_by_cd() {
        return order_by_cd;
    }

    public void setOrder_by_cd(String order_by_cd) {
        this.order_by_cd = order_by_cd;
    }

    public String getOrder_by_post() {
        return order_by_post;
    }

    public void setOrder_by_post(String order_by_post) {
        this.order_by_post = order_by_post;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getAppstatus() {
        return appstatus;
    }

    public void setAppstatus(String appstatus) {
        this.appstatus = appstatus;
    }

    public String getAppremark() {
        return appremark;
    }

    public void setAppremark(String appremark) {
        this.appremark = appremark;
    }

    public String getOrder_message() {
        return order_message;
    }

    public void setOrder_message(String order_message) {
        this.order_message = order_message;
    }

    public String getAakhya_officer() {
        return aakhya_officer;
    }

    public void setAakhya_officer(String aakhya_officer) {
        this.aakhya_officer = aakhya_officer;
    }

    public String getAtr_date() {
        return atr_date;
    }

    public void setAtr_date(String atr_date) {
        this.atr_date = atr_date;
    }

    public String getAakya_text() {
        return aakya_text;
    }

    public void setAakya_text(String aakya_text) {
        this.aakya_text = aakya_text;
    }

    public String getCompstatus() {
        return compstatus;
    }

    public void setCompstatus(String compstatus) {
        this.compstatus = compstatus;
    }

    public Integer getDoc_flag() {
        return doc_flag;
    }

    public void setDoc_flag(Integer doc_flag) {
        this.doc_flag = doc_flag;
    }

    public Integer getCmdoc_flag() {
        return cmdoc_flag;
    }

    public void setCmdoc_flag(Integer cmdoc_flag) {
        this.cmdoc_flag = cmdoc_flag;
    }

    public String getMongo_key() {
        return mongo_key;
    }

    public void setMongo_key(String mongo_key) {
        this.mongo_key = mongo_key;
    }

    public Long getAction_id() {
        return action_id;
    }

    public void setAction_id(Long action_id) {
        this.action_id = action_id;
    }
}
