/*
 * Holds one district record as plain fields, with a getter and setter for each. It is
 * Serializable, so it can travel as an Intent or Bundle extra. toString returns the English name,
 * which is what a default ArrayAdapter or spinner shows, and DistrictAdapter both displays that
 * name and sorts on it.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.sop_forms.models;

import java.io.Serializable;

public class DistrictModel implements Serializable {

    int district_code;
    String districtName_h;
    String districtName_e;
    int state_code;
    String div_code;
    /**
     * isActive, isCMRelif_Sec and isvikas are held as strings while isNagarNigam is an int, so
     * each must be compared in its own stored form.
     */
    String isActive;
    String districtCode_cmo;
    int isNagarNigam;
    String isCMRelif_Sec;
    String isvikas;

    /**
     * Leaves every string null and every int 0; a record built this way and never given an English
     * name makes DistrictAdapter's sort throw.
     */
    public DistrictModel() {
    }

    /**
     * Takes all ten fields in declaration order; the two name strings sit side by side with the
     * same type, so swapping them still compiles.
     */
    public DistrictModel(int district_code, String districtName_h, String districtName_e, int state_code, String div_code, String isActive, String districtCode_cmo, int isNagarNigam, String isCMRelif_Sec, String isvikas) {
        this.district_code = district_code;
        this.districtName_h = districtName_h;
        this.districtName_e = districtName_e;
        this.state_code = state_code;
        this.div_code = div_code;
        this.isActive = isActive;
        this.districtCode_cmo = districtCode_cmo;
        this.isNagarNigam = isNagarNigam;
        this.isCMRelif_Sec = isCMRelif_Sec;
        this.isvikas = isvikas;
    }

    public int getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(int district_code) {
        this.district_code = district_code;
    }

    public String getDistrictName_h() {
        return districtName_h;
    }

    public void setDistrictName_h(String districtName_h) {
        this.districtName_h = districtName_h;
    }

    public String getDistrictName_e() {
        return districtName_e;
    }

    public void setDistrictName_e(String districtName_e) {
        this.districtName_e = districtName_e;
    }

    public int getState_code() {
        return state_code;
    }

    public void setState_code(int state_code) {
        this.state_code = state_code;
    }

    public String getDiv_code() {
        return div_code;
    }

    public void setDiv_code(String div_code) {
        this.div_code = div_code;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getDistrictCode_cmo() {
        return districtCode_cmo;
    }

    public void setDistrictCode_cmo(String districtCode_cmo) {
        this.districtCode_cmo = districtCode_cmo;
    }

    public int getIsNagarNigam() {
        return isNagarNigam;
    }

    public void setIsNagarNigam(int isNagarNigam) {
        this.isNagarNigam = isNagarNigam;
    }

    public String getIsCMRelif_Sec() {
        return isCMRelif_Sec;
    }

    public void setIsCMRelif_Sec(String isCMRelif_Sec) {
        this.isCMRelif_Sec = isCMRelif_Sec;
    }

    public String getIsvikas() {
        return isvikas;
    }

    public void setIsvikas(String isvikas) {
        this.isvikas = isvikas;
    }

    @Override
    public String toString() {
        // Returns null when the English name was never set.
        return districtName_e;
    }
}
