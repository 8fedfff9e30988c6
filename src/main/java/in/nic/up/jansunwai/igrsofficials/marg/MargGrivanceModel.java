/*
 * Holds one grievance record as plain strings, one field per attribute, with no validation or
 * conversion. It is filled either through the 23-argument constructor or field by field through
 * setters. MargListAdapter reads these values to fill each list row: it shows rowNumber,
 * complaintCode, createdDate, name and mobile, latLngAddress, typeOfComplaint and complaintDetails
 * as text. It parses lat and lng to doubles for the distance and the map navigation, and hands
 * complaintCode and forwardId to the next screens. Because counts and coordinates stay strings,
 * all parsing, and any failure from it, happens in the callers.
 */
package in.nic.up.jansunwai.igrsofficials.marg;

public class MargGrivanceModel {

    /**
     * Fields have package-private access, so classes in this package can read them directly
     * without the getters.
     */
    String overall_count;
    String rowNumber;
    String complaintId;
    /**
     * complaintCode, not complaintId, is the value the list shows and the one passed as the
     * "complaintCode" extra to the image and action screens.
     */
    String complaintCode;
    String docflag;
    String isAutoForwarded;
    /**
     * Passed by MargListAdapter to MargActionActivity under the extra key "forewordId", spelled
     * that way.
     */
    String forwardId;
    String remarks;
    String departmentName;
    String complaintDetails;
    /**
     * MargListAdapter reads this field directly rather than through getBfy_Mob, so renaming it
     * breaks that access as well as the accessors.
     */
    String bfy_Mob;
    String compStatus;
    String createdDate;
    String orderby;
    String bfy_name;
    String stateOrderMessage;
    String postName_U;
    String oFRemarks;
    String bfy_district;
    String typeOfRoad;
    String typeOfComplaint;
    /**
     * lat and lng must hold text that Double.parseDouble accepts, such as "26.85"; the adapter
     * parses both on every row bind and on every map click, so null, empty or non-numeric text
     * throws there.
     */
    String lat;
    String lng;
    /**
     * Not among the constructor parameters, so it stays null until setLatLngAddress is called,
     * even on records built with the full constructor.
     */
    String latLngAddress;

    /**
     * Leaves every field null, so callers must set each value the adapter reads, especially lat
     * and lng, before the record is displayed.
     */
    public MargGrivanceModel() {

    }

    /**
     * Parameters follow the field declaration order without latLngAddress; since all are Strings,
     * swapping two adjacent arguments still compiles and silently stores values in the wrong
     * fields.
     */
    public MargGrivanceModel(String overall_count, String rowNumber, String complaintId, String complaintCode, String docflag, String isAutoForwarded, String forwardId, String remarks, String departmentName, String complaintDetails, String bfy_Mob, String compStatus, String createdDate, String orderby, String bfy_name, String stateOrderMessage, String postName_U, String oFRemarks, String bfy_district, String typeOfRoad, String typeOfComplaint, String lat, String lng) {
        this.overall_count = overall_count;
        this.rowNumber = rowNumber;
        this.complaintId = complaintId;
        this.complaintCode = complaintCode;
        this.docflag = docflag;
        this.isAutoForwarded = isAutoForwarded;
        this.forwardId = forwardId;
        this.remarks = remarks;
        this.departmentName = departmentName;
        this.complaintDetails = complaintDetails;
        this.bfy_Mob = bfy_Mob;
        this.compStatus = compStatus;
        this.createdDate = createdDate;
        this.orderby = orderby;
        this.bfy_name = bfy_name;
        this.stateOrderMessage = stateOrderMessage;
        this.postName_U = postName_U;
        this.oFRemarks = oFRemarks;
        this.bfy_district = bfy_district;
        this.typeOfRoad = typeOfRoad;
        this.typeOfComplaint = typeOfComplaint;
        this.lat = lat;
        this.lng = lng;
    }

    public String getOverall_count() {
        return overall_count;
    }

    public void setOverall_count(String overall_count) {
        this.overall_count = overall_count;
    }

    public String getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public String getComplaintCode() {
        return complaintCode;
    }

    public void setComplaintCode(String complaintCode) {
        this.complaintCode = complaintCode;
    }

    public String getDocflag() {
        return docflag;
    }

    public void setDocflag(String docflag) {
        this.docflag = docflag;
    }

    public String getIsAutoForwarded() {
        return isAutoForwarded;
    }

    public void setIsAutoForwarded(String isAutoForwarded) {
        this.isAutoForwarded = isAutoForwarded;
    }

    public String getForwardId() {
        return forwardId;
    }

    public void setForwardId(String forwardId) {
        this.forwardId = forwardId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getComplaintDetails() {
        return complaintDetails;
    }

    public void setComplaintDetails(String complaintDetails) {
        this.complaintDetails = complaintDetails;
    }

    public String getBfy_Mob() {
        return bfy_Mob;
    }

    public void setBfy_Mob(String bfy_Mob) {
        this.bfy_Mob = bfy_Mob;
    }

    public String getCompStatus() {
        return compStatus;
    }

    public void setCompStatus(String compStatus) {
        this.compStatus = compStatus;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getBfy_name() {
        return bfy_name;
    }

    public void setBfy_name(String bfy_name) {
        this.bfy_name = bfy_name;
    }

    public String getStateOrderMessage() {
        return stateOrderMessage;
    }

    public void setStateOrderMessage(String stateOrderMessage) {
        this.stateOrderMessage = stateOrderMessage;
    }

    public String getPostName_U() {
        return postName_U;
    }

    public void setPostName_U(String postName_U) {
        this.postName_U = postName_U;
    }

    /**
     * The accessor names keep the field's lowercase leading letter, so callers must use
     * getoFRemarks and setoFRemarks exactly.
     */
    public String getoFRemarks() {
        return oFRemarks;
    }

    public void setoFRemarks(String oFRemarks) {
        this.oFRemarks = oFRemarks;
    }

    public String getBfy_district() {
        return bfy_district;
    }

    public void setBfy_district(String bfy_district) {
        this.bfy_district = bfy_district;
    }

    public String getTypeOfRoad() {
        return typeOfRoad;
    }

    public void setTypeOfRoad(String typeOfRoad) {
        this.typeOfRoad = typeOfRoad;
    }

    public String getTypeOfComplaint() {
        return typeOfComplaint;
    }

    public void setTypeOfComplaint(String typeOfComplaint) {
        this.typeOfComplaint = typeOfComplaint;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLatLngAddress() {
        return latLngAddress;
    }

    public void setLatLngAddress(String latLngAddress) {
        this.latLngAddress = latLngAddress;
    }
}
