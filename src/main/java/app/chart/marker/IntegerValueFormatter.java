/*
 * Formats chart values as whole numbers by truncating toward zero, so 6.9 becomes 6 and -2.5
 * becomes -2.
 */
package app.chart.marker;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class IntegerValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return Integer.valueOf((int)value).toString();
    }
}
