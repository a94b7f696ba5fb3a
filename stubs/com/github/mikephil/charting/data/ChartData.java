// Stand-in for MPAndroidChart's ChartData: the data sets of one chart type.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartData<T extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    private final List<T> mDataSets;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public ChartData(List<T> dataSets) {
        // Keeps a copy, unlike MPAndroidChart, which keeps the given list itself.
        mDataSets = dataSets == null ? new ArrayList<>() : new ArrayList<>(dataSets);
    }

    public List<T> getDataSets() { return mDataSets; }

    public void addDataSet(T dataSet) { mDataSets.add(dataSet); }

    public void clearValues() { mDataSets.clear(); }

    /** The highest y that an entry of these sets reaches. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public float getYMax() {
        // Recomputed on every call, unlike MPAndroidChart, which returns a value cached when its
        // data was last recalculated.
        float max = -Float.MAX_VALUE;
        for (T set : getDataSets()) {
            DataSet dataSet = (DataSet) set;
            for (int i = 0; i < dataSet.getEntryCount(); i++) max = Math.max(max, dataSet.yRange(dataSet.getEntryForIndex(i))[1]);
        }
        return max;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : getDataSets()) if (set instanceof DataSet) ((DataSet<?>) set).setDrawValues(enabled);
    }

    public void setValueTextColor(int color) {
        for (T set : getDataSets()) if (set instanceof DataSet) ((DataSet<?>) set).setValueTextColor(color);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : getDataSets()) if (set instanceof DataSet) ((DataSet<?>) set).setValueFormatter(formatter);
    }
}
