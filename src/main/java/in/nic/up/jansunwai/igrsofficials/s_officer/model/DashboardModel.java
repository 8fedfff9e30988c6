/*
 * Carries four String counters for a dashboard view, set together through the four-argument
 * constructor or one by one through setters. No totals are checked or derived, so totalRef is not
 * computed from the other three.
 */
package in.nic.up.jansunwai.igrsofficials.s_officer.model;

import java.io.Serializable;

/**
 * Serializable so an instance can be passed through Java serialization. No serialVersionUID is
 * declared, so changing the fields changes the computed one.
 */
public class DashboardModel implements Serializable{
 String totalRef,markRef,unMarkRef,disposeRef;

    public DashboardModel() {
    }

    /**
     * Arguments map positionally to the four fields. Since all are Strings, swapped arguments
     * compile without error.
     */
    public DashboardModel(String totalRef, String markRef, String unMarkRef, String disposeRef) {
        this.totalRef = totalRef;
        this.markRef = markRef;
        this.unMarkRef = unMarkRef;
        this.disposeRef = disposeRef;
    }

    public String getTotalRef() {
        return totalRef;
    }

    public void setTotalRef(String totalRef) {
        this.totalRef = totalRef;
    }

    public String getMarkRef() {
        return markRef;
    }

    public void setMarkRef(String markRef) {
        this.markRef = markRef;
    }

    public String getUnMarkRef() {
        return unMarkRef;
    }

    public void setUnMarkRef(String unMarkRef) {
        this.unMarkRef = unMarkRef;
    }

    public String getDisposeRef() {
        return disposeRef;
    }

    public void setDisposeRef(String disposeRef) {
        this.disposeRef = disposeRef;
    }
}
