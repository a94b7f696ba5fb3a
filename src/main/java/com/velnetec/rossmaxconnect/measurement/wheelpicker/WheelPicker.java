/*
 * Everything here is derived from one pixel offset, scrollY: onDraw lays rows out around the
 * vertical centre from it, a drag changes it directly, and a Scroller animates it for flings,
 * snaps and animated selection. computeScroll copies the scroller's position into scrollY each
 * frame, and when the scroller ends, settle wraps the offset onto a whole row and fires the
 * listeners only if the position changed. itemHeight is known only after onMeasure, so before the
 * first measure drawing and touch do nothing, and onMeasure then recomputes scrollY from
 * currentItemPosition.
 */
package com.velnetec.rossmaxconnect.measurement.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.velnetec.rossmaxconnect.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A vertical wheel of items. Dragging or flinging it settles on one item, which is then the
 * current item and is reported to the listeners.
 */
public class WheelPicker extends View {
    /**
     * Values of itemAlign; onDraw centres the text for any other value.
     */
    public static final int ALIGN_CENTER = 0, ALIGN_LEFT = 1, ALIGN_RIGHT = 2;

    public interface OnItemSelectedListener {
        /**
         * Called from settle when a scroll ends on a different position; setData and
         * setSelectedItemPosition never reach it, because they set currentItemPosition before any
         * scroll ends.
         */
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        /**
         * Called right after onItemSelected, with the same position.
         */
        void onWheelSelected(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker tracker;
    /**
     * A move shorter than touchSlop is not a drag; a release above minFlingVelocity flings, and
     * the fling speed is capped at maxFlingVelocity.
     */
    private final int touchSlop, minFlingVelocity, maxFlingVelocity;

    private List<Object> data = new ArrayList<>();
    private int visibleItemCount, itemTextColor, selectedItemTextColor, itemSpace, itemAlign;
    private int indicatorColor, indicatorSize, curtainColor;
    private boolean cyclic, indicator, curtain, atmospheric;

    private int currentItemPosition;
    /**
     * Zero until onMeasure runs; drawing, touch and animated selection check for it.
     */
    private int itemHeight;
    /** Pixels scrolled from item 0; the centred item is scrollY / itemHeight. */
    private int scrollY;
    private float lastY;
    /**
     * Set once a move passes touchSlop, so onMeasure does not reset scrollY under the finger.
     */
    private boolean dragging;

    private OnItemSelectedListener onItemSelectedListener;
    private OnWheelChangeListener onWheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker);
        int dataId = a.getResourceId(R.styleable.WheelPicker_wheel_data, 0);
        // Without the wheel_data attribute the list stays empty until setData.
        if (dataId != 0) data = new ArrayList<>(Arrays.asList((Object[]) getResources().getStringArray(dataId)));
        paint.setTextSize(a.getDimension(R.styleable.WheelPicker_wheel_item_text_size, 18 * density));
        // Setting the lowest bit makes the count odd, so one row sits at the centre: 7 stays 7, 6
        // becomes 7.
        visibleItemCount = a.getInt(R.styleable.WheelPicker_wheel_visible_item_count, 7) | 1;
        // Not checked against the data here; setData clamps it.
        currentItemPosition = a.getInt(R.styleable.WheelPicker_wheel_selected_item_position, 0);
        itemTextColor = a.getColor(R.styleable.WheelPicker_wheel_item_text_color, Color.GRAY);
        selectedItemTextColor = a.getColor(R.styleable.WheelPicker_wheel_selected_item_text_color, Color.BLACK);
        itemSpace = a.getDimensionPixelSize(R.styleable.WheelPicker_wheel_item_space, (int) (12 * density));
        cyclic = a.getBoolean(R.styleable.WheelPicker_wheel_cyclic, false);
        indicator = a.getBoolean(R.styleable.WheelPicker_wheel_indicator, false);
        indicatorColor = a.getColor(R.styleable.WheelPicker_wheel_indicator_color, Color.LTGRAY);
        indicatorSize = a.getDimensionPixelSize(R.styleable.WheelPicker_wheel_indicator_size, (int) density);
        curtain = a.getBoolean(R.styleable.WheelPicker_wheel_curtain, false);
        curtainColor = a.getColor(R.styleable.WheelPicker_wheel_curtain_color, 0x88FFFFFF);
        atmospheric = a.getBoolean(R.styleable.WheelPicker_wheel_atmospheric, false);
        itemAlign = a.getInt(R.styleable.WheelPicker_wheel_item_align, ALIGN_CENTER);
        a.recycle();
        scroller = new Scroller(context);
        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();
        minFlingVelocity = conf.getScaledMinimumFlingVelocity();
        maxFlingVelocity = conf.getScaledMaximumFlingVelocity();
    }

    public List<Object> getData() {
        return data;
    }

    public void setData(List<?> data) {
        // Copied, so later changes to the caller's list do not reach the wheel; null gives an
        // empty wheel.
        this.data = data == null ? new ArrayList<>() : new ArrayList<Object>(data);
        // With 5 items a position of 9 becomes 4; with no items it becomes 0.
        if (currentItemPosition >= this.data.size()) currentItemPosition = Math.max(0, this.data.size() - 1);
        scroller.forceFinished(true);
        scrollY = currentItemPosition * itemHeight;
        // Layout is requested because the measured width follows the widest item.
        requestLayout();
        invalidate();
    }

    /**
     * Names what the wheel holds, for accessibility.
     */
    public void setDataType(String dataType) {
        setContentDescription(dataType);
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getItemAlign() {
        return itemAlign;
    }

    public void setItemAlign(int itemAlign) {
        this.itemAlign = itemAlign;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    /**
     * Moves the wheel without telling the listeners. Out-of-range positions are clamped.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        if (data.isEmpty()) return;
        position = Math.max(0, Math.min(position, data.size() - 1));
        currentItemPosition = position;
        int target = position * itemHeight;
        // Before measuring there is no row height to animate over, so the wheel jumps.
        if (animated && itemHeight > 0) {
            scroller.startScroll(0, scrollY, 0, target - scrollY);
        } else {
            scroller.forceFinished(true);
            scrollY = target;
        }
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // A row is one text line plus itemSpace.
        itemHeight = (int) (fm.descent - fm.ascent) + itemSpace;
        float maxWidth = 0;
        for (Object item : data) maxWidth = Math.max(maxWidth, paint.measureText(String.valueOf(item)));
        int w = (int) maxWidth + getPaddingLeft() + getPaddingRight();
        int h = itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
        // Re-aligns scrollY after itemHeight changes, but not while the scroller runs or the
        // finger drags, which would make the wheel jump.
        if (scroller.isFinished() && !dragging) scrollY = currentItemPosition * itemHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = data.size();
        if (size == 0 || itemHeight == 0) return;
        // The middle of the area inside the top and bottom padding.
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this shifts the baseline to centre the glyphs on each row's y.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // floorDiv rounds negative cyclic offsets down: scrollY -10 with rows of 40 gives -1, not
        // 0.
        int first = Math.floorDiv(scrollY, itemHeight);
        // One row more than half the visible count, so with 7 visible the loop covers 10 rows,
        // including the rows cut off at both edges.
        int half = visibleItemCount / 2 + 1;
        float x;
        if (itemAlign == ALIGN_LEFT) {
            paint.setTextAlign(Paint.Align.LEFT);
            x = getPaddingLeft();
        } else if (itemAlign == ALIGN_RIGHT) {
            paint.setTextAlign(Paint.Align.RIGHT);
            x = getWidth() - getPaddingRight();
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            x = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        }
        for (int i = first - half; i <= first + half + 1; i++) {
            // Cyclic wheels wrap (row -1 of 5 items shows item 4); other wheels skip rows outside
            // the data.
            int index = cyclic ? Math.floorMod(i, size) : i;
            if (index < 0 || index >= size) continue;
            // With rows of 40 and scrollY 80, row 2 is drawn at centerY.
            float y = centerY + i * itemHeight - scrollY;
            float distance = Math.abs(y - centerY);
            // Only the row within half a row of the centre takes the selected color, so the color
            // switches as a row crosses the middle.
            paint.setColor(distance < itemHeight / 2f ? selectedItemTextColor : itemTextColor);
            if (atmospheric) {
                // The alpha falls linearly to 0 at half rows from the centre; setColor above
                // resets it for each row, so the fades do not stack.
                paint.setAlpha((int) (255 * Math.max(0f, 1f - distance / (half * itemHeight))));
            }
            canvas.drawText(String.valueOf(data.get(index)), x, y + baseline, paint);
        }
        float top = centerY - itemHeight / 2f, bottom = centerY + itemHeight / 2f;
        if (curtain) {
            paint.setColor(curtainColor);
            canvas.drawRect(0, top, getWidth(), bottom, paint);
        }
        if (indicator) {
            paint.setColor(indicatorColor);
            canvas.drawRect(0, top, getWidth(), top + indicatorSize, paint);
            canvas.drawRect(0, bottom - indicatorSize, getWidth(), bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to others while there is nothing to scroll.
        if (!isEnabled() || data.isEmpty() || itemHeight == 0) return false;
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                // lastY is not moved before the drag starts, so the slop is measured from the down
                // point.
                if (!dragging && Math.abs(dy) < touchSlop) return true;
                dragging = true;
                lastY = event.getY();
                // Moving the finger down lowers scrollY and brings earlier items into view; clamp
                // keeps a non-cyclic wheel between its first and last item.
                scrollY = clamp(scrollY - Math.round(dy));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) tracker.getYVelocity();
                // The tracker is released after each gesture and obtained again on the next event.
                tracker.recycle();
                tracker = null;
                dragging = false;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // Cyclic bounds are halved so the scroller's arithmetic cannot overflow an
                    // int.
                    int max = cyclic ? Integer.MAX_VALUE / 2 : (data.size() - 1) * itemHeight;
                    int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    // Velocity is negated because an upward fling (negative velocity) must raise
                    // scrollY.
                    scroller.fling(0, scrollY, 0, -velocity, 0, 0, min, max);
                    // The fling's end is moved to a row boundary, so it stops on an item.
                    scroller.setFinalY(snap(scroller.getFinalY()));
                } else {
                    // A slow release goes to the nearest row: scrollY 130 with rows of 40 is 3.25
                    // rows, so it moves -10 to 120.
                    scroller.startScroll(0, scrollY, 0, snap(scrollY) - scrollY);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Stops the redraw loop once the scroller is idle.
        if (scroller.isFinished()) return;
        scroller.computeScrollOffset();
        scrollY = scroller.getCurrY();
        // settle runs once, on the frame the scroller reaches its end.
        if (scroller.isFinished()) settle();
        invalidate();
    }

    private int clamp(int y) {
        return cyclic ? y : Math.max(0, Math.min(y, (data.size() - 1) * itemHeight));
    }

    private int snap(int y) {
        // Rounds to the nearest row, then keeps a non-cyclic wheel in range.
        return clamp(Math.round((float) y / itemHeight) * itemHeight);
    }

    private void settle() {
        // floorMod wraps cyclic offsets: scrollY -40 with rows of 40 and 5 items gives position 4,
        // and scrollY becomes 160, so the offset stays bounded.
        int position = Math.floorMod(Math.round((float) scrollY / itemHeight), data.size());
        scrollY = position * itemHeight;
        // An unchanged position ends the scroll without calling the listeners.
        if (position == currentItemPosition) return;
        currentItemPosition = position;
        if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(this, data.get(position), position);
        if (onWheelChangeListener != null) onWheelChangeListener.onWheelSelected(position);
    }
}
