package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart (not served by any registry): the data set of a chart with x and y axes. */
public abstract class BarLineScatterCandleBubbleDataSet<T extends Entry> extends DataSet<T> {
    public BarLineScatterCandleBubbleDataSet(List<T> values, String label) {
        super(values, label);
    }
}
