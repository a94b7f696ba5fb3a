// Stand-in for MPAndroidChart's AxisBase: the range, labels and grid of an axis. A minimum or
// maximum the app sets stays; otherwise the chart takes it from the data.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

public class AxisBase extends ComponentBase {
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;
    private boolean customAxisMin;
    private boolean customAxisMax;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private ValueFormatter valueFormatter;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLimitLinesBehindData;
    private int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private DashPathEffect gridDashPathEffect;

    public float getAxisMinimum() { return mAxisMinimum; }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() { return mAxisMaximum; }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        mAxisMaximum = max;
    }

    /** Takes the range from the data where the app set no bound; space is added on both sides. */
    public void calculate(float dataMin, float dataMax, float space) {
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 1f;
        }
        // Unlike MPAndroidChart, whose calculate takes no space argument and widens an empty range
        // by one on each side, this stub pads each side by space times the range (at least 1) and
        // turns a reversed range into 0 to 1.
        float range = Math.max(dataMax - dataMin, 1f);
        if (!customAxisMin) mAxisMinimum = dataMin - range * space;
        if (!customAxisMax) mAxisMaximum = dataMax + range * space;
    }

    public float getGranularity() { return granularity; }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public boolean isGranularityEnabled() { return granularityEnabled; }

    public int getLabelCount() { return labelCount; }

    public void setLabelCount(int count) { labelCount = Math.max(2, Math.min(25, count)); }

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) valueFormatter = new ValueFormatter() {};
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public void setDrawLimitLinesBehindData(boolean enabled) { drawLimitLinesBehindData = enabled; }

    public int getGridColor() { return gridColor; }

    public void setGridColor(int color) { gridColor = color; }

    public float getGridLineWidth() { return gridLineWidth; }

    /**
     * MPAndroidChart converts this width from dp to pixels, but this stub stores it unchanged, and
     * setAxisLineWidth does the same.
     */
    public void setGridLineWidth(float widthDp) { gridLineWidth = widthDp; }

    public int getAxisLineColor() { return axisLineColor; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public float getAxisLineWidth() { return axisLineWidth; }

    public void setAxisLineWidth(float widthDp) { axisLineWidth = widthDp; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(
                new float[]{Utils.convertDpToPixel(lineLength), Utils.convertDpToPixel(spaceLength)}, phase);
    }

    public DashPathEffect getGridDashPathEffect() { return gridDashPathEffect; }
}
