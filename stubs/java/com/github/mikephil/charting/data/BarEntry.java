package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart (not served by any registry): the value of one bar. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
