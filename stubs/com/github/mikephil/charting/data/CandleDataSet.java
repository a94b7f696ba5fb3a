// Stand-in for MPAndroidChart's CandleDataSet: a candle whose close is above its open takes the
// increasing color, one whose close is below takes the decreasing color.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {
    private float barSpace = 0.1f;
    /**
     * These defaults are green and red here, while MPAndroidChart leaves both colors unset and
     * falls back to the set's color.
     */
    private int increasingColor = Color.GREEN;
    private int decreasingColor = Color.RED;
    private Paint.Style increasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style decreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> entries, String label) {
        super(entries, label);
    }

    public float getBarSpace() { return barSpace; }

    /**
     * MPAndroidChart clamps the space to 0 to 0.45, but this stub stores any value.
     */
    public void setBarSpace(float space) { barSpace = space; }

    public int getIncreasingColor() { return increasingColor; }

    public void setIncreasingColor(int color) { increasingColor = color; }

    public int getDecreasingColor() { return decreasingColor; }

    public void setDecreasingColor(int color) { decreasingColor = color; }

    public Paint.Style getIncreasingPaintStyle() { return increasingPaintStyle; }

    public void setIncreasingPaintStyle(Paint.Style style) { increasingPaintStyle = style; }

    public Paint.Style getDecreasingPaintStyle() { return decreasingPaintStyle; }

    public void setDecreasingPaintStyle(Paint.Style style) { decreasingPaintStyle = style; }

    @Override
    public float[] yRange(CandleEntry entry) { return new float[]{entry.getLow(), entry.getHigh()}; }
}
