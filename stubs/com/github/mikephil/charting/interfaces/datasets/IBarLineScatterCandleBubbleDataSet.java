// Stand-in for MPAndroidChart's IBarLineScatterCandleBubbleDataSet: a data set's entries by index.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> {
    T getEntryForIndex(int index);

    int getEntryCount();
}
