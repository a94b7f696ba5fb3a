// Stand-in for MPAndroidChart's CombinedData: line, bar and candle data in one chart. Its parts,
// and their data sets, are ordered line, bar, candle, skipping absent ones.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    private LineData lineData;
    private BarData barData;
    private CandleData candleData;

    public void setData(LineData data) { lineData = data; }

    public void setData(BarData data) { barData = data; }

    public void setData(CandleData data) { candleData = data; }

    public List<ChartData<?>> getAllData() {
        List<ChartData<?>> all = new ArrayList<>();
        if (lineData != null) all.add(lineData);
        if (barData != null) all.add(barData);
        if (candleData != null) all.add(candleData);
        return all;
    }

    @Override
    public List<IBarLineScatterCandleBubbleDataSet<? extends Entry>> getDataSets() {
        List<IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = new ArrayList<>();
        for (ChartData<?> data : getAllData()) sets.addAll(data.getDataSets());
        return sets;
    }

    @Override
    public void clearValues() {
        for (ChartData<?> data : getAllData()) data.clearValues();
    }
}
