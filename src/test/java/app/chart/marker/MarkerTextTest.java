package app.chart.marker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarkerTextTest {

    @Test
    public void hourMarkerNamesTheHourOfTheEntry() {
        // The marker labels an entry by its x, cut to a whole hour.
        ChartMarkerView marker = new ChartMarkerView(RuntimeEnvironment.getApplication(), new IntegerValueFormatter());
        marker.setTotalAmountSeconds(5430f);
        // An x of 3.7 is cut to hour 3, so the label is dateLabels[3].
        marker.refreshContent(new BarEntry(3.7f, 90.5f), new Highlight(3.7f, 90.5f, 0));
        assertEquals(marker.dateLabels[3], marker.dateView.getText().toString());
        // Only hours 0..23 have a label
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> marker.refreshContent(new BarEntry(24f, 1f), new Highlight(24f, 1f, 0)));
    }

    @Test
    public void usageMarkerWritesTheEntryThroughItsFormatter() {
        UsageMarkerView marker = new UsageMarkerView(RuntimeEnvironment.getApplication(), new IntegerValueFormatter());
        marker.refreshContent(new BarEntry(3.7f, 90.5f), new Highlight(3.7f, 90.5f, 0));
        // The formatter cuts 3.7 to 3; the y value 90.5 does not appear in this view.
        assertEquals("3", marker.dateView.getText().toString());
    }
}
