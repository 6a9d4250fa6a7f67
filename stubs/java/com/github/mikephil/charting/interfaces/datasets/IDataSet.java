package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.model.GradientColor;

/** Stand-in for MPAndroidChart (not served by any registry): what the chart reads of a data set. */
public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getColor();

    GradientColor getGradientColor();

    ValueFormatter getValueFormatter();

    boolean isDrawIconsEnabled();

    Drawable getIcon();
}
