// Stand-in for MPAndroidChart's CandleEntry, written for this project: the markers only ask a candle
// for its high, which is its y here.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    public CandleEntry(float x, float high) {
        super(x, high);
    }

    public float getHigh() {
        return getY();
    }
}
