/*
 * Holds one report row: a name and a total, both as Strings. Anubhagawar_Details fills it through
 * the no-arg constructor and setters, while the two-argument constructor takes the total first and
 * the name second.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.report;

public class NewModel {
    String totalCount, nameHindi;

    public NewModel() {
    }

    public NewModel(String totalCount, String nameHindi) {
        this.totalCount = totalCount;
        this.nameHindi = nameHindi;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getNameHindi() {
        return nameHindi;
    }

    public void setNameHindi(String nameHindi) {
        this.nameHindi = nameHindi;
    }
}
