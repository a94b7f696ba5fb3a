// Stand-in for MPAndroidChart's BarDataSet: stacked values take the set's colors in turn.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public int getHighLightAlpha() { return highLightAlpha; }

    public void setHighLightAlpha(int alpha) { highLightAlpha = alpha; }

    @Override
    public float[] yRange(BarEntry entry) { return new float[]{Math.min(0f, entry.getY()), Math.max(0f, entry.getY())}; }
}
