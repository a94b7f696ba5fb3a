// Stand-in for MPAndroidChart's IMarker: what the chart draws at the highlighted entry.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {
    void refreshContent(Entry e, Highlight highlight);

    MPPointF getOffsetForDrawingAtPoint(float posX, float posY);

    void draw(Canvas canvas, float posX, float posY);
}
