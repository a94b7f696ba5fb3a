// Stand-in for MPAndroidChart's LineDataSet: line and circle style.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private int circleHoleColor = Color.WHITE;
    private List<Integer> circleColors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public float getLineWidth() { return lineWidth; }

    /**
     * Kept as given; MPAndroidChart clamps the width to 0..10 dp and stores it in pixels.
     */
    public void setLineWidth(float width) { lineWidth = width; }

    public float getCircleRadius() { return circleRadius; }

    /**
     * Kept as given; MPAndroidChart stores the radius in pixels and ignores radii under 1 dp.
     */
    public void setCircleRadius(float radius) { circleRadius = radius; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }

    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }

    public int getCircleHoleColor() { return circleHoleColor; }

    public void setCircleHoleColor(int color) { circleHoleColor = color; }

    public int getCircleColor() { return circleColors.get(0); }

    public int getCircleColor(int index) { return circleColors.get(index % circleColors.size()); }

    public void setCircleColor(int color) { circleColors = new ArrayList<>(Collections.singletonList(color)); }

    public List<Integer> getCircleColors() { return circleColors; }

    public void setCircleColors(List<Integer> colors) { circleColors = new ArrayList<>(colors); }
}
