package in.nic.up.jansunwai.igrsofficials.common.officer.thana_labal_officer.dashboard;

/**
 * One complaint type for the top-ten spinners: its id is sent as comptype, its name is shown.
 */
public class Comp_Type_Model {
    String id;

    String name;

    public Comp_Type_Model(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
