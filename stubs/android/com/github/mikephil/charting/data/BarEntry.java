// Stand-in for the MPAndroidChart library (not served by any registry): only the members the app calls.
package com.github.mikephil.charting.data;

public class BarEntry {

    private final float val;
    private final int xIndex;

    public BarEntry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
