/*
 * Holds six counts as Strings with a getter and setter each. With no constructor declared, every
 * field starts null and is filled only through setters. With only String fields, the Serializable
 * object can be written whole by Java serialization.
 */
package in.nic.up.jansunwai.igrsofficials.model;

import java.io.Serializable;

public class TotalCount implements Serializable {
    /**
     * Accessors keep each field's casing, such as getuNMARK and getaTHYAPRAPT, with a lower-case
     * letter after get.
     */
    String aKHYAForwarding, aTHYAPRAPT, lambit, proposed, totalFeedbackThird,uNMARK;

    public String getuNMARK() {
        return uNMARK;
    }

    public void setuNMARK(String uNMARK) {
        this.uNMARK = uNMARK;
    }

    public String getaTHYAPRAPT() {
        return aTHYAPRAPT;
    }

    public void setaTHYAPRAPT(String aTHYAPRAPT) {
        this.aTHYAPRAPT = aTHYAPRAPT;
    }


    public String getTotalFeedbackThird() {
        return totalFeedbackThird;
    }

    public void setTotalFeedbackThird(String totalFeedbackThird) {
        this.totalFeedbackThird = totalFeedbackThird;
    }

    public String getaKHYAForwarding() {
        return aKHYAForwarding;
    }

    public void setaKHYAForwarding(String aKHYAForwarding) {
        this.aKHYAForwarding = aKHYAForwarding;
    }

    public String getProposed() {
        return proposed;
    }

    public void setProposed(String proposed) {
        this.proposed = proposed;
    }

    public String getLambit() {
        return lambit;
    }

    public void setLambit(String lambit) {
        this.lambit = lambit;
    }
}
