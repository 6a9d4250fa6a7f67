package app.chart.marker;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import org.junit.Test;

public class ValueFormattersTest {

    @Test
    public void suffixOnPositiveValueAxisLabelsAndOnEveryBarValue() {
        SuffixValueFormatter f = new SuffixValueFormatter("m");
        XAxis x = new XAxis();
        YAxis y = new YAxis();
        // The suffix goes on y-axis labels above zero only: a zero label and x-axis labels get
        // none.
        assertEquals(f.getAxisLabel(5f, x) + "m", f.getAxisLabel(5f, y));
        assertEquals(f.getAxisLabel(0f, x), f.getAxisLabel(0f, y));
        // Bar values always get the suffix, even at zero.
        assertEquals(f.getAxisLabel(0f, x) + "m", f.getFormattedValue(0f));
    }

    @Test
    public void hoursAreCutTowardZero() {
        IntegerValueFormatter f = new IntegerValueFormatter();
        // Cut toward zero: 23.9 gives 23 and -0.5 gives 0, not -1.
        assertEquals("23", f.getFormattedValue(23.9f));
        assertEquals("0", f.getFormattedValue(-0.5f));
    }
}
