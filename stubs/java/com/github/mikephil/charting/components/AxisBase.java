package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for MPAndroidChart (not served by any registry): an axis's range, the values it labels
 * (mEntries) and how they are written.
 */
public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean forceLabels;
    protected boolean customAxisMin;
    public float mAxisMinimum;
    public float mAxisMaximum;
    public float[] mEntries = new float[0];
    public int mDecimals;

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** The smallest step between two labels; turns the limit on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels evenly from the axis minimum to its maximum. */
    public void setLabelCount(int count, boolean force) {
        // Stored as given; MPAndroidChart clamps the count to between 2 and 25.
        labelCount = count;
        forceLabels = force;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        mAxisMinimum = min;
    }

    /** Takes the axis range from the data's range; a set minimum stays. */
    public void calculate(float dataMin, float dataMax) {
        if (!customAxisMin) {
            mAxisMinimum = dataMin;
        }
        mAxisMaximum = dataMax;
    }

    /**
     * Chooses the labelled values between min and max: about labelCount of them at a round step
     * (1, 2 or 5 times a power of ten, not under the granularity), each a multiple of the step.
     */
    public void computeAxis(float min, float max) {
        double range = max - min;
        if (labelCount <= 0 || !(range > 0)) {
            mEntries = new float[0];
            return;
        }
        double step;
        double first;
        int count;
        if (forceLabels) {
            step = labelCount > 1 ? range / (labelCount - 1) : range;
            first = min;
            count = labelCount;
        } else {
            double raw = range / labelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double unit = raw / magnitude;
            step = (unit <= 1 ? 1 : unit <= 2 ? 2 : unit <= 5 ? 5 : 10) * magnitude;
            if (granularityEnabled && step < granularity) {
                step = granularity;
            }
            first = Math.ceil(min / step) * step;
            count = Math.max(0, (int) Math.floor((max - first) / step + 1e-6) + 1);
        }
        mEntries = new float[count];
        for (int i = 0; i < count; i++) {
            mEntries[i] = (float) (first + i * step) + 0f;
        }
        mDecimals = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
    }

    /** The label of mEntries[index]: the formatter's, else the value with the step's decimals. */
    public String getFormattedLabel(int index) {
        // An index outside mEntries throws here; MPAndroidChart returns an empty label.
        if (valueFormatter != null) {
            return valueFormatter.getAxisLabel(mEntries[index], this);
        }
        return String.format("%." + mDecimals + "f", mEntries[index]);
    }
}
