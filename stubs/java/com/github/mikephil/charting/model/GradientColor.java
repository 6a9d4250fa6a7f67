package com.github.mikephil.charting.model;

/** Stand-in for MPAndroidChart (not served by any registry): a bar's colour from its foot to its top. */
public class GradientColor {
    private final int startColor;
    private final int endColor;

    public GradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }
}
