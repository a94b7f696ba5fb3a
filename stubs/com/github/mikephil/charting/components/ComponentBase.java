// Stand-in for MPAndroidChart's ComponentBase: an axis, description or legend that can be
// switched off and keeps its text style.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private final float textSize = Utils.convertDpToPixel(10f);
    private float yOffset = Utils.convertDpToPixel(5f);

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public int getTextColor() { return textColor; }

    public void setTextColor(int color) { textColor = color; }

    public float getTextSize() { return textSize; }

    public float getYOffset() { return yOffset; }

    public void setYOffset(float offsetDp) { yOffset = Utils.convertDpToPixel(offsetDp); }
}
