// Stand-in for MPAndroidChart's CandleEntry: a body from open to close and a shadow from low to
// high. Its y is the high, the value the app matches a selected candle by.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float shadowHigh;
    private final float shadowLow;
    private final float open;
    private final float close;

    public CandleEntry(float x, float shadowHigh, float shadowLow, float open, float close) {
        super(x, shadowHigh);
        this.shadowHigh = shadowHigh;
        this.shadowLow = shadowLow;
        this.open = open;
        this.close = close;
    }

    public float getHigh() { return shadowHigh; }

    public float getLow() { return shadowLow; }

    public float getOpen() { return open; }

    public float getClose() { return close; }
}
