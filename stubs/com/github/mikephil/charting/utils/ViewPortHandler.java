// Stand-in for MPAndroidChart's ViewPortHandler: the rectangle the data is drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() { return contentRect; }

    public float contentLeft() { return contentRect.left; }

    public float contentRight() { return contentRect.right; }

    public float contentTop() { return contentRect.top; }

    public float contentBottom() { return contentRect.bottom; }
}
