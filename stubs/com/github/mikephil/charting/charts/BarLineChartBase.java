// Stand-in for MPAndroidChart's BarLineChartBase: a View that keeps the data, axes, highlight,
// marker and listeners the app sets, shows a window of the x range (moved by moveViewToX or by
// dragging), and draws grid, labels, lines, bars and candles plainly. A tap highlights the nearest
// entry and reports it to the selection listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BarLineChartBase<T extends ChartData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> extends View {
    private T mData;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer leftTransformer = new Transformer(viewPortHandler);
    private final Transformer rightTransformer = new Transformer(viewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, leftTransformer);
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private float dragDecelerationFrictionCoef = 0.9f;
    private final float[] extraOffsets = new float[4];
    private float[] viewPortOffsets;
    // Starts true in this stub; in MPAndroidChart the grid background stays off until
    // setDrawGridBackground(true) is called.
    private boolean drawGridBackground = true;
    private float visibleXRange;
    private float lowestVisibleX;
    private Highlight highlight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchStartX;
    private float touchLastX;
    private boolean dragging;

    public BarLineChartBase(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public T getData() { return mData; }

    public void setData(T data) {
        mData = data;
        highlight = null;
        notifyDataSetChanged();
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public ComponentBase getDescription() { return description; }

    public ComponentBase getLegend() { return legend; }

    public IMarker getMarker() { return marker; }

    public void setMarker(IMarker marker) { this.marker = marker; }

    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) { xAxisRenderer = renderer; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectionListener = listener; }

    public OnChartGestureListener getOnChartGestureListener() { return gestureListener; }

    public void setOnChartGestureListener(OnChartGestureListener listener) { gestureListener = listener; }

    public float getDragDecelerationFrictionCoef() { return dragDecelerationFrictionCoef; }

    public void setDragDecelerationFrictionCoef(float coef) { dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f)); }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        // Stored as given and used as pixels; MPAndroidChart takes these extra offsets in dp and
        // converts them to pixels.
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new float[]{left, top, right, bottom};
    }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    /** Fixes the shown width of the x range; the app passes the same value twice. */
    public void setVisibleXRange(float minXRange, float maxXRange) { visibleXRange = maxXRange; }

    /** Shows the window starting at x, kept inside the axis range. */
    public void moveViewToX(float xValue) {
        // The move applies at once here; MPAndroidChart posts it as a view-port job, which runs
        // later and waits until the chart has its size.
        lowestVisibleX = xValue;
        lowestVisibleX = getLowestVisibleX();
        invalidate();
    }

    public float getLowestVisibleX() {
        return Math.max(xAxis.mAxisMinimum, Math.min(lowestVisibleX, xAxis.mAxisMaximum - visibleWidth()));
    }

    public float getHighestVisibleX() { return getLowestVisibleX() + visibleWidth(); }

    private float visibleWidth() {
        // Only the maxXRange given to setVisibleXRange counts in this stub; MPAndroidChart uses
        // both values to bound the x zoom.
        float range = xAxis.mAxisMaximum - xAxis.mAxisMinimum;
        return visibleXRange > 0f && visibleXRange < range ? visibleXRange : range;
    }

    /** Recomputes the axis ranges the app did not set from the data. */
    public void notifyDataSetChanged() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (ChartData<?> part : parts()) {
            float pad = part instanceof BarData ? ((BarData) part).getBarWidth() / 2f : 0f;
            for (Object set : part.getDataSets()) {
                DataSet dataSet = (DataSet) set;
                float[] bounds = dataSet.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
                for (int i = 0; i < dataSet.getEntryCount(); i++) {
                    Entry e = dataSet.getEntryForIndex(i);
                    float[] yRange = dataSet.yRange(e);
                    xMin = Math.min(xMin, e.getX() - pad);
                    xMax = Math.max(xMax, e.getX() + pad);
                    bounds[0] = Math.min(bounds[0], yRange[0]);
                    bounds[1] = Math.max(bounds[1], yRange[1]);
                }
            }
        }
        xAxis.calculate(xMin, xMax, 0f);
        axisLeft.calculate(left[0], left[1], 0.1f);
        axisRight.calculate(right[0] <= right[1] ? right[0] : left[0], right[0] <= right[1] ? right[1] : left[1], 0.1f);
        invalidate();
    }

    public void highlightValue(Highlight h) {
        highlight = h;
        invalidate();
    }

    /** The highlight of the entry nearest to the pixel x, or null without data. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // Only the horizontal pixel distance counts here, with no limit. For line data,
        // MPAndroidChart's highlighter also weighs the y distance, and it drops entries beyond the
        // chart's max highlight distance.
        layoutContent();
        Highlight nearest = null;
        float best = Float.MAX_VALUE;
        List<ChartData<?>> parts = parts();
        for (int p = 0; p < parts.size(); p++) {
            List sets = parts.get(p).getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                DataSet set = (DataSet) sets.get(s);
                if (!set.isHighlightEnabled()) continue;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float[] pt = toPixel(set, e.getX(), e.getY());
                    float distance = Math.abs(pt[0] - x);
                    if (distance < best) {
                        best = distance;
                        nearest = new Highlight(e.getX(), e.getY(), s);
                        nearest.setDataIndex(p);
                    }
                }
            }
        }
        return nearest;
    }

    private List<ChartData<?>> parts() {
        if (mData == null) return Collections.emptyList();
        if (mData instanceof CombinedData) return ((CombinedData) mData).getAllData();
        return Collections.singletonList(mData);
    }

    private Object[] highlightedEntry() {
        if (highlight == null) return null;
        List<ChartData<?>> parts = parts();
        int p = mData instanceof CombinedData ? highlight.getDataIndex() : 0;
        if (p < 0 || p >= parts.size() || highlight.getDataSetIndex() >= parts.get(p).getDataSets().size()) return null;
        DataSet set = (DataSet) parts.get(p).getDataSets().get(highlight.getDataSetIndex());
        Entry found = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (found == null || Math.abs(e.getX() - highlight.getX()) < Math.abs(found.getX() - highlight.getX())
                    || (e.getX() == found.getX() && Math.abs(e.getY() - highlight.getY()) < Math.abs(found.getY() - highlight.getY()))) {
                found = e;
            }
        }
        return found == null ? null : new Object[]{set, found};
    }

    private float[] toPixel(DataSet set, float x, float y) {
        float[] pt = {x, y};
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
        return pt;
    }

    private void layoutContent() {
        float labelWidth = Utils.convertDpToPixel(34f);
        float labelHeight = xAxis.getTextSize() * 2.4f + xAxis.getYOffset();
        RectF rect = viewPortHandler.getContentRect();
        if (viewPortOffsets != null) {
            rect.set(viewPortOffsets[0], viewPortOffsets[1], getWidth() - viewPortOffsets[2], getHeight() - viewPortOffsets[3]);
        } else {
            boolean bottom = xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            boolean top = xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.TOP;
            rect.set(extraOffsets[0] + (axisLeft.isEnabled() ? labelWidth : 0f),
                    extraOffsets[1] + (top ? labelHeight : axisLeft.getTextSize()),
                    getWidth() - extraOffsets[2] - (axisRight.isEnabled() ? labelWidth : 0f),
                    getHeight() - extraOffsets[3] - (bottom ? labelHeight : axisLeft.getTextSize()));
        }
        float low = getLowestVisibleX();
        leftTransformer.prepareMatrixValuePx(low, visibleWidth(), axisLeft.mAxisMaximum - axisLeft.mAxisMinimum, axisLeft.mAxisMinimum);
        rightTransformer.prepareMatrixValuePx(low, visibleWidth(), axisRight.mAxisMaximum - axisRight.mAxisMinimum, axisRight.mAxisMinimum);
    }

    /** Fills the view port when the grid background is on; subclasses add to it. */
    protected void drawGridBackground(Canvas c) {
        if (!drawGridBackground) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(240, 240, 240));
        c.drawRect(viewPortHandler.getContentRect(), paint);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        layoutContent();
        drawGridBackground(c);
        RectF rect = viewPortHandler.getContentRect();
        drawYAxis(c, axisLeft, leftTransformer, rect.left, Paint.Align.RIGHT);
        drawYAxis(c, axisRight, rightTransformer, rect.right, Paint.Align.LEFT);
        drawXAxis(c, rect);
        int saveId = c.save();
        c.clipRect(rect);
        for (ChartData<?> part : parts()) {
            float barWidth = part instanceof BarData ? ((BarData) part).getBarWidth() : 0f;
            for (Object set : part.getDataSets()) drawDataSet(c, (DataSet) set, barWidth);
        }
        c.restoreToCount(saveId);
        drawHighlight(c, rect);
    }

    private void drawYAxis(Canvas c, YAxis axis, Transformer transformer, float x, Paint.Align align) {
        if (!axis.isEnabled()) return;
        RectF rect = viewPortHandler.getContentRect();
        float gap = Utils.convertDpToPixel(4f);
        for (float value : axisValues(axis, axis.mAxisMinimum, axis.mAxisMaximum, 0f)) {
            float[] pt = {0f, value};
            transformer.pointValuesToPixel(pt);
            if (axis.isDrawGridLinesEnabled()) {
                stroke(axis.getGridColor(), axis.getGridLineWidth());
                c.drawLine(rect.left, pt[1], rect.right, pt[1], paint);
            }
            text(axis.getTextColor(), axis.getTextSize(), align);
            c.drawText(axis.getValueFormatter().getAxisLabel(value, axis), align == Paint.Align.RIGHT ? x - gap : x + gap,
                    pt[1] + axis.getTextSize() / 3f + axis.getYOffset() - Utils.convertDpToPixel(5f), paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            stroke(axis.getAxisLineColor(), axis.getAxisLineWidth());
            c.drawLine(x, rect.top, x, rect.bottom, paint);
        }
    }

    private void drawXAxis(Canvas c, RectF rect) {
        if (!xAxis.isEnabled()) return;
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float y = top ? rect.top - xAxis.getYOffset() : rect.bottom + xAxis.getYOffset();
        for (float value : axisValues(xAxis, getLowestVisibleX(), getHighestVisibleX(), xAxis.mAxisMinimum)) {
            float[] pt = {value, 0f};
            leftTransformer.pointValuesToPixel(pt);
            if (xAxis.isDrawGridLinesEnabled()) {
                stroke(xAxis.getGridColor(), xAxis.getGridLineWidth());
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                c.drawLine(pt[0], rect.top, pt[0], rect.bottom, paint);
                paint.setPathEffect(null);
            }
            xAxisRenderer.renderLabel(c, xAxis.getValueFormatter().getAxisLabel(value, xAxis), pt[0], y);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            stroke(xAxis.getAxisLineColor(), xAxis.getAxisLineWidth());
            c.drawLine(rect.left, top ? rect.top : rect.bottom, rect.right, top ? rect.top : rect.bottom, paint);
        }
    }

    /**
     * Label positions inside min..max, a step apart from origin. The step is the range over the
     * label count, rounded up to a multiple of the granularity when that is set.
     */
    private static List<Float> axisValues(AxisBase axis, float min, float max, float origin) {
        List<Float> values = new ArrayList<>();
        double range = max - min;
        if (!(range > 0) || Double.isInfinite(range)) return values;
        double step = range / axis.getLabelCount();
        if (axis.isGranularityEnabled()) {
            step = Math.ceil(step / axis.getGranularity() - 1e-6) * axis.getGranularity();
        } else {
            double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
            step = Math.ceil(step / magnitude - 1e-6) * magnitude;
        }
        for (double v = origin + Math.ceil((min - origin) / step - 1e-6) * step; v <= max + step * 1e-6 && values.size() < 100; v += step) {
            values.add((float) v);
        }
        return values;
    }

    private void drawDataSet(Canvas c, DataSet set, float barWidth) {
        int count = set.getEntryCount();
        if (set instanceof LineDataSet) {
            LineDataSet line = (LineDataSet) set;
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = line.getEntryForIndex(i);
                float[] pt = toPixel(line, e.getX(), e.getY());
                if (i == 0) path.moveTo(pt[0], pt[1]); else path.lineTo(pt[0], pt[1]);
            }
            stroke(line.getColor(), line.getLineWidth());
            c.drawPath(path, paint);
            if (line.isDrawCirclesEnabled()) {
                float radius = Utils.convertDpToPixel(line.getCircleRadius());
                for (int i = 0; i < count; i++) {
                    Entry e = line.getEntryForIndex(i);
                    float[] pt = toPixel(line, e.getX(), e.getY());
                    fill(line.getCircleColor(i));
                    c.drawCircle(pt[0], pt[1], radius, paint);
                    if (line.isDrawCircleHoleEnabled()) {
                        fill(line.getCircleHoleColor());
                        c.drawCircle(pt[0], pt[1], radius / 2f, paint);
                    }
                }
            }
        } else if (set instanceof BarDataSet) {
            for (int i = 0; i < count; i++) {
                BarEntry e = ((BarDataSet) set).getEntryForIndex(i);
                float base = 0f;
                float[] values = e.getYVals();
                for (int k = 0; k < values.length; k++) {
                    float[] corners = {e.getX() - barWidth / 2f, base + values[k], e.getX() + barWidth / 2f, base};
                    getTransformer(set.getAxisDependency()).pointValuesToPixel(corners);
                    fill(set.getColor(k));
                    c.drawRect(corners[0], corners[1], Math.max(corners[2], corners[0] + 1f), corners[3], paint);
                    base += values[k];
                }
            }
        } else if (set instanceof CandleDataSet) {
            CandleDataSet candles = (CandleDataSet) set;
            for (int i = 0; i < count; i++) {
                CandleEntry e = candles.getEntryForIndex(i);
                float[] pts = {e.getX(), e.getHigh(), e.getX(), e.getLow(), e.getX() - (0.5f - candles.getBarSpace()), e.getOpen(),
                        e.getX() + (0.5f - candles.getBarSpace()), e.getClose()};
                getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
                boolean increasing = e.getClose() > e.getOpen();
                paint.setColor(increasing ? candles.getIncreasingColor() : candles.getDecreasingColor());
                paint.setStyle(increasing ? candles.getIncreasingPaintStyle() : candles.getDecreasingPaintStyle());
                paint.setStrokeWidth(Utils.convertDpToPixel(1f));
                c.drawLine(pts[0], pts[1], pts[2], pts[3], paint);
                float half = Math.max(Utils.convertDpToPixel(2f), Math.min(Math.abs(pts[6] - pts[4]) / 2f, Utils.convertDpToPixel(8f)));
                c.drawRect(pts[0] - half, Math.min(pts[5], pts[7]), pts[0] + half, Math.max(Math.max(pts[5], pts[7]), Math.min(pts[5], pts[7]) + 1f), paint);
            }
        }
        if (set.isDrawValuesEnabled() && !(set instanceof CandleDataSet)) {
            ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : xAxis.getValueFormatter();
            text(set.getValueTextColor(), axisLeft.getTextSize(), Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float[] pt = toPixel(set, e.getX(), e.getY());
                c.drawText(formatter.getFormattedValue(e.getY()), pt[0], pt[1] - Utils.convertDpToPixel(4f), paint);
            }
        }
    }

    private void drawHighlight(Canvas c, RectF rect) {
        Object[] found = highlightedEntry();
        if (found == null) return;
        DataSet set = (DataSet) found[0];
        Entry e = (Entry) found[1];
        float[] pt = toPixel(set, e.getX(), e.getY());
        if (pt[0] < rect.left || pt[0] > rect.right) return;
        stroke(Color.DKGRAY, 1f);
        c.drawLine(pt[0], rect.top, pt[0], rect.bottom, paint);
        if (marker != null) {
            marker.refreshContent(e, highlight);
            marker.draw(c, pt[0], pt[1]);
        }
    }

    private void stroke(int color, float widthDp) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(Utils.convertDpToPixel(widthDp));
    }

    private void fill(int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    private void text(int color, float size, Paint.Align align) {
        fill(color);
        paint.setTextSize(size);
        paint.setTextAlign(align);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are taken here even without data, and there is no pinch zoom, fling or tap
        // toggle. MPAndroidChart returns false when the chart has no data, clears the highlight
        // when the same entry is tapped again, and decelerates a drag using the friction
        // coefficient, which this stub only stores.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = touchLastX = event.getX();
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (gestureListener != null) gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - touchStartX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragging = true;
                if (dragging) {
                    float dX = event.getX() - touchLastX;
                    RectF rect = viewPortHandler.getContentRect();
                    moveViewToX(getLowestVisibleX() - dX / Math.max(1f, rect.width()) * visibleWidth());
                    touchLastX = event.getX();
                    if (gestureListener != null) gestureListener.onChartTranslate(event, dX, 0f);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    Object[] found;
                    highlightValue(h);
                    // A tap more than 48 dp from the nearest entry clears the highlight in this
                    // stub; MPAndroidChart's only limit is its max highlight distance, 500 dp by
                    // default.
                    if (h != null && (found = highlightedEntry()) != null && Math.abs(toPixel((DataSet) found[0], h.getX(), h.getY())[0] - event.getX()) < Utils.convertDpToPixel(48f)) {
                        if (selectionListener != null) selectionListener.onValueSelected((Entry) found[1], h);
                    } else {
                        highlightValue(null);
                        if (selectionListener != null) selectionListener.onNothingSelected();
                    }
                    if (gestureListener != null) gestureListener.onChartSingleTapped(event);
                }
                if (gestureListener != null) gestureListener.onChartGestureEnd(event,
                        dragging ? ChartTouchListener.ChartGesture.DRAG : ChartTouchListener.ChartGesture.SINGLE_TAP);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
