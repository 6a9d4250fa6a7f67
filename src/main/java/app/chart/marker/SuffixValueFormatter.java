/*
 * Formats values with a DecimalFormat built from a decoded pattern and appends the suffix. On the
 * X axis, labels never carry the suffix. On other axes only values above zero carry it, so the
 * zero baseline shows a bare number. Values drawn on bars, through getFormattedValue, always carry
 * the suffix.
 */
package app.chart.marker;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

import app.text.StringDecoder;

public class SuffixValueFormatter extends ValueFormatter {

    public String suffix;

    public final DecimalFormat format = new DecimalFormat(StringDecoder.decode(-2906554042716L));

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        if (axis instanceof XAxis) {
            return format.format(value);
        }
        if (value > 0.0F) {
            return format.format(value) + this.suffix;
        }
        return format.format(value);
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + this.suffix;
    }

    public SuffixValueFormatter(String suffix) {
        this.suffix = suffix;
    }
}
