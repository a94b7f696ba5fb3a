// Stand-in for MPAndroidChart's DataSet: keeps the entry list it is given (later changes to that
// list show on the next draw) and the style the app sets.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IBarLineScatterCandleBubbleDataSet<T> {
    private final List<T> entries;
    private List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private int valueTextColor = Color.BLACK;
    private ValueFormatter valueFormatter;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) {
        // The label is ignored here, unlike MPAndroidChart, which keeps it as the set's label.
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    @Override
    public T getEntryForIndex(int index) { return entries.get(index); }

    @Override
    public int getEntryCount() { return entries.size(); }

    public int getColor() { return colors.get(0); }

    public int getColor(int index) { return colors.get(index % colors.size()); }

    public void setColor(int color) { colors = new ArrayList<>(Collections.singletonList(color)); }

    public List<Integer> getColors() { return colors; }

    /**
     * Keeps a copy, whereas MPAndroidChart keeps the given list itself.
     */
    public void setColors(List<Integer> colors) { this.colors = new ArrayList<>(colors); }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public boolean isHighlightEnabled() { return highlightEnabled; }

    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }

    public int getValueTextColor() { return valueTextColor; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    /**
     * Gives null until a formatter is set, unlike MPAndroidChart, which then gives its default
     * formatter.
     */
    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }

    /** Lowest and highest y this entry reaches on its axis. */
    public float[] yRange(T entry) { return new float[]{entry.getY(), entry.getY()}; }
}
