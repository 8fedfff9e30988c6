/*
 * Holds three counts as Strings, set together by the three-argument constructor or one at a time
 * after the empty one, which leaves all null. Being Serializable with only String fields, it can
 * be written whole by Java serialization.
 */
package in.nic.up.jansunwai.igrsofficials.model;

import java.io.Serializable;

public class TotalCountFeedback implements Serializable {
    String feedcounts,propCount, aTRSOUNT;

    public TotalCountFeedback() {
    }

    public TotalCountFeedback(String feedcounts, String propCount, String aTRSOUNT) {
        this.feedcounts = feedcounts;
        this.propCount = propCount;
        this.aTRSOUNT = aTRSOUNT;
    }

    public String getFeedcounts() {
        return feedcounts;
    }

    public void setFeedcounts(String feedcounts) {
        this.feedcounts = feedcounts;
    }

    public String getPropCount() {
        return propCount;
    }

    public void setPropCount(String propCount) {
        this.propCount = propCount;
    }

    public String getaTRSOUNT() {
        return aTRSOUNT;
    }

    public void setaTRSOUNT(String aTRSOUNT) {
        this.aTRSOUNT = aTRSOUNT;
    }
}
