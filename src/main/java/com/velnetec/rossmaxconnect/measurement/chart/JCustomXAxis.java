package com.velnetec.rossmaxconnect.measurement.chart;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.velnetec.rossmaxconnect.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time axis of a health chart. It shows one period of the JTimeSwitcher time frame at a time
 * and keeps backXValue, the start of the period the page shows.
 */
public class JCustomXAxis {
    private final CombinedChart chart;
    private float backXValue;
    private float preLowX = Float.NaN;
    private float preHighX = Float.NaN;
    private float markerDataX = Float.NaN;
    private boolean isSpO2 = false;

    public JCustomXAxis(CombinedChart chart) {
        this.chart = chart;
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(ContextCompat.getColor(chart.getContext(), R.color.nandor));
        xAxis.setGridColor(ContextCompat.getColor(chart.getContext(), R.color.humming_bird));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String pattern;
                switch (JTimeSwitcher.timeFormat) {
                    case "Hour":
                    case "Day": pattern = "HH:mm"; break;
                    case "Week": pattern = "EEE\nd"; break;
                    default: pattern = "M/d";
                }
                return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(JTimeSwitcher.calTimeInMillis(value)));
            }
        });
        backXValue = JTimeSwitcher.getScaledHighLow(now()).get(0);
    }

    public float getBackXValue() {
        return backXValue;
    }

    public void setBackXValue(float backXValue) {
        this.backXValue = backXValue;
    }

    public float getMarkerDataX() {
        return markerDataX;
    }

    /** The x of the selected entry; the next updateXAxis shows the period that holds it. */
    public void setMarkerDataX(float markerDataX) {
        this.markerDataX = markerDataX;
    }

    /** The window shown before a change; without a marker the next updateXAxis keeps its middle in view. */
    public void setPreLocX(float lowX, float highX) {
        preLowX = lowX;
        preHighX = highX;
    }

    /** An SpO2 page moves the window to its own marker, so updateXAxis keeps backXValue's period. */
    public void setSpO2(boolean isSpO2) {
        this.isSpO2 = isSpO2;
    }

    public void arrowBackward() {
        backXValue = JTimeSwitcher.getScaledHighLow(backXValue - JTimeSwitcher.backXCount / 2f).get(0);
        chart.moveViewToX(backXValue);
    }

    public void arrowForward() {
        backXValue = JTimeSwitcher.getScaledHighLow(backXValue + JTimeSwitcher.backXCount / 2f).get(1);
        chart.moveViewToX(backXValue);
    }

    /**
     * Sets the axis to the current time frame: it runs from the period of the first entry to the
     * period of the last entry or of now, whichever is later, one period is shown at a time, and
     * the window moves to the period of the marker, else of the middle of the last window.
     */
    public void updateXAxis() {
        float min = now();
        float max = min;
        CombinedData data = chart.getData();
        if (data != null) {
            for (IBarLineScatterCandleBubbleDataSet<? extends Entry> set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    min = Math.min(min, set.getEntryForIndex(i).getX());
                    max = Math.max(max, set.getEntryForIndex(i).getX());
                }
            }
        }
        XAxis xAxis = chart.getXAxis();
        float axisMinimum = JTimeSwitcher.getScaledHighLow(min).get(0);
        xAxis.setAxisMinimum(axisMinimum);
        xAxis.setAxisMaximum(Math.max(JTimeSwitcher.getScaledHighLow(max).get(1), axisMinimum + JTimeSwitcher.backXCount));
        xAxis.setLabelCount(JTimeSwitcher.getLabelCount());
        xAxis.setGranularity(JTimeSwitcher.timeFormat.equals("Month") ? 5f : JTimeSwitcher.backXCount / JTimeSwitcher.getLabelCount());
        chart.setVisibleXRange(JTimeSwitcher.backXCount, JTimeSwitcher.backXCount);

        float target = backXValue;
        if (!isSpO2 && !Float.isNaN(markerDataX)) {
            target = markerDataX;
        } else if (!isSpO2 && !Float.isNaN(preLowX)) {
            target = (preLowX + preHighX) / 2f;
        }
        backXValue = JTimeSwitcher.getScaledHighLow(target).get(0);
        chart.notifyDataSetChanged();
        chart.moveViewToX(backXValue);
    }

    private static float now() {
        return JTimeSwitcher.calXIndex(System.currentTimeMillis() / 1000L);
    }
}
