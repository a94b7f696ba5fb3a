// Stand-in for MPAndroidChart's BarEntry: a bar, plain or stacked from several values.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float y) {
        this(x, new float[]{y});
    }

    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
        this.yVals = yVals;
    }

    public float[] getYVals() { return yVals; }

    private static float sum(float[] values) {
        float sum = 0f;
        for (float value : values) sum += value;
        return sum;
    }
}
