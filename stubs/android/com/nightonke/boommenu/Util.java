// Stand-in for the BoomMenu library's Util (the library is not served by any registry): only the member that
// ShareLines calls.
package com.nightonke.boommenu;

public class Util {

    private static Util instance;

    public static Util getInstance() {
        if (instance == null) instance = new Util();
        return instance;
    }

    /** The value rounded half-up to the given number of decimal places. */
    public float round(float value, int places) {
        return new java.math.BigDecimal(Float.toString(value)).setScale(places, java.math.BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
