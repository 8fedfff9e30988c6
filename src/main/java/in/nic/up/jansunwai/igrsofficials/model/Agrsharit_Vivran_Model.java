/*
 * Holds one entry of an order history as plain data, with its serial number, reference type,
 * ordering code, order date and detail, three akhaya values, an attachment and an action id. The
 * constructor fills those ten values, and mongo_key and comp_type are set afterwards through
 * setters. The action id can be read or written through two accessor pairs that differ only in
 * case, and both pairs act on the same field.
 */
package in.nic.up.jansunwai.igrsofficials.model;

import java.io.Serializable;

public class Agrsharit_Vivran_Model implements Serializable {
    /**
     * The constructor fills these ten package-private Strings in this order.
     */
    String srNo, refType, orderbyCd, orderDate, orderDetail, akhayaDate, akhayaOff, akhaya, aTTACHMENT1,actionId;
    /**
     * Neither this field nor comp_type is a constructor argument, so both stay null until their
     * setters run.
     */
    String mongo_key;
    String comp_type;

    public Agrsharit_Vivran_Model() {
    }

    /**
     * All ten parameters are Strings, so misordered arguments still compile and end up in the
     * wrong fields.
     */
    public Agrsharit_Vivran_Model(String srNo, String refType, String orderbyCd, String orderDate, String orderDetail, String akhayaDate, String akhayaOff, String akhaya,String aTTACHMENT1,String actionId)
    {
        this.srNo = srNo;
        this.refType = refType;
        this.orderbyCd = orderbyCd;
        this.orderDate = orderDate;
        this.orderDetail = orderDetail;
        this.akhayaDate = akhayaDate;
        this.akhayaOff = akhayaOff;
        this.akhaya = akhaya;
        this.aTTACHMENT1 = aTTACHMENT1;
        this.actionId = actionId;

    }

    public String getSrNo() {
        return srNo;
    }

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    public String getRefType() {
        return refType;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public String getOrderbyCd() {
        return orderbyCd;
    }

    public void setOrderbyCd(String orderbyCd) {
        this.orderbyCd = orderbyCd;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getAkhayaOff() {
        return akhayaOff;
    }

    public void setAkhayaOff(String akhayaOff) {
        this.akhayaOff = akhayaOff;
    }

    public String getAkhayaDate() {
        return akhayaDate;
    }

    public void setAkhayaDate(String akhayaDate) {
        this.akhayaDate = akhayaDate;
    }

    public String getAkhaya() {
        return akhaya;
    }

    public void setAkhaya(String akhaya) {
        this.akhaya = akhaya;
    }

    public String getaTTACHMENT1() {
        return aTTACHMENT1;
    }

    public void setaTTACHMENT1(String aTTACHMENT1) {
        this.aTTACHMENT1 = aTTACHMENT1;
    }

    /**
     * Reads the same field as getActionId, so either spelling returns the same value and a write
     * through either setter is seen by both getters.
     */
    public String getactionId() {
        return actionId;
    }

    public void setactionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getMongo_key() {
        return mongo_key;
    }

    public void setMongo_key(String mongo_key) {
        this.mongo_key = mongo_key;
    }

    public String getComp_type() {
        return comp_type;
    }

    public void setComp_type(String comp_type) {
        this.comp_type = comp_type;
    }
}
