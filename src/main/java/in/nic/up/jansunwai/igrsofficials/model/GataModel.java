/*
 * Carries six plain string fields, each with one getter and setter; nothing parses or checks them,
 * so number-like values such as area stay text exactly as supplied. Every field starts null, and
 * toString is Object's default.
 */
package in.nic.up.jansunwai.igrsofficials.model;

public class GataModel {

    String khasra_no, khata_number, area, name, fasli, uNumber;

    public GataModel() {
    }

    public String getKhasra_no() {
        return khasra_no;
    }

    public void setKhasra_no(String khasra_no) {
        this.khasra_no = khasra_no;
    }

    public String getKhata_number() {
        return khata_number;
    }

    public void setKhata_number(String khata_number) {
        this.khata_number = khata_number;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFasli() {
        return fasli;
    }

    public void setFasli(String fasli) {
        this.fasli = fasli;
    }

    public String getuNumber() {
        return uNumber;
    }

    public void setuNumber(String uNumber) {
        this.uNumber = uNumber;
    }
}
