// Stand-in for MPAndroidChart's YAxis: a value axis, and which side (left or right) a data set is
// drawn against.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
