package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (not served by any registry): the bars of one series. The icon is
 * drawn above each bar while icons are enabled.
 */
public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> {
    private final Drawable icon;

    /**
     * Takes an icon, unlike MPAndroidChart's.
     */
    public BarDataSet(List<BarEntry> values, String label, Drawable icon) {
        super(values, label);
        this.icon = icon;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }
}
