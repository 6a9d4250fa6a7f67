package app.chart.marker;

import f.d.a.a.d.i_2;

import java.text.DecimalFormat;

import app.text.StringDecoder;

/**
 * Appends the suffix to values, except on labels of the x-axis type and for values of zero or
 * below.
 */
public class SuffixValueFormatter extends f.d.a.a.f.c {

    public String suffix;

    public final DecimalFormat format = new DecimalFormat(StringDecoder.decode(-2906554042716L));

    @Override
    public String a(float value, f.d.a.a.d.a axis) {
        if (axis instanceof i_2) {
            return format.format(value);
        }
        if (value > 0.0F) {
            return format.format(value) + this.suffix;
        }
        return format.format(value);
    }

    @Override
    public String a(float value) {
        // Without an axis the suffix is always added, even to zero.
        return format.format(value) + this.suffix;
    }

    public SuffixValueFormatter(String suffix) {
        this.suffix = suffix;
    }
}
