package app.chart.marker;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.text.StringDecoder;

/** Day numbers past 365 belong to the next year; January takes its leap rule from the year before. */
@RunWith(RobolectricTestRunner.class)
public class AxisDateLabelsTest {

    /**
     * One bar of height 1 for each day number from first to last inclusive; how many days show
     * decides the label style.
     */
    private static BarChart chartOfDays(int first, int last) {
        List<BarEntry> days = new ArrayList<>();
        for (int x = first; x <= last; x++) {
            days.add(new BarEntry(x, 1f));
        }
        BarChart chart = new BarChart(RuntimeEnvironment.getApplication());
        chart.setData(new BarData(Collections.singletonList(new BarDataSet(days, null, null))));
        return chart;
    }

    @Test
    public void dayAndMonthAcrossTheEndOfALeapYear() {
        // January 2021: the days count from January 1 of 2020, a leap year
        DateAxisFormatter f = new DateAxisFormatter(chartOfDays(350, 380), 2021, 0);
        String sep = StringDecoder.decode(-1665308494172L);
        // Counting from January 1, 2020, a year of 366 days: day 365 is December 30, day 366 is
        // December 31 and day 367 is January 1.
        assertEquals("30" + StringDecoder.decode(-1557934311772L) + sep + f.labels[11], f.getFormattedValue(365f));
        assertEquals("31" + StringDecoder.decode(-1648128624988L) + sep + f.labels[11], f.getFormattedValue(366f));
        assertEquals("1" + StringDecoder.decode(-1570819213660L) + sep + f.labels[0], f.getFormattedValue(367f));
    }

    @Test
    public void dayOnlyAcrossTheEndOfACommonYear() {
        // January 2022 counts from 2021, a common year: day 365 is already December 31 and day 366
        // is January 1.
        ShortDateAxisFormatter f = new ShortDateAxisFormatter(chartOfDays(350, 380), 2022, 0);
        assertEquals("31" + StringDecoder.decode(-1326006077788L), f.getFormattedValue(365f));
        assertEquals("1" + StringDecoder.decode(-1248696666460L), f.getFormattedValue(366f));
        assertEquals("2" + StringDecoder.decode(-1261581568348L), f.getFormattedValue(367f));
        // Day 0 has no date, so its label is that text alone.
        assertEquals(StringDecoder.decode(-1338890979676L), f.getFormattedValue(0f));
    }

    @Test
    public void monthAndYearWhenMoreThan180DaysShow() {
        // 370 days is more than 180, so labels switch from day to month and year.
        BarChart wide = chartOfDays(1, 370);
        DateAxisFormatter f = new DateAxisFormatter(wide, 2021, 0);
        assertEquals(f.labels[0] + StringDecoder.decode(-1549344377180L) + "2021", f.getFormattedValue(367f));
        ShortDateAxisFormatter s = new ShortDateAxisFormatter(wide, 2022, 0);
        assertEquals(s.labels[11] + StringDecoder.decode(-1227221829980L) + "2022", s.getFormattedValue(365f));
    }
}
