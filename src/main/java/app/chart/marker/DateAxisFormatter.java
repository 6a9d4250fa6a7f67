/*
 * Turns an X value, read as a day number within a year, into an axis label for a chart. The
 * constructor fixes the year and a leap flag. getFormattedValue walks daysInMonth to find the
 * month. When the chart shows more than 180 units it returns the month label with the year;
 * otherwise it returns the day of month with a suffix and the month label. The leap flag sets
 * February's length and also where a second year starts for values past 365.
 */
package app.chart.marker;

import app.text.StringDecoder;
import app.util.text.StringUtils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class DateAxisFormatter extends ValueFormatter {

    public final int year;

    public final BarLineChartBase<?> chart;

    public final boolean leapYear;

    /**
     * One label per month index; lookups take the index modulo 12, so indices past 11 wrap around.
     */
    public final String[] labels = {
    StringDecoder.decode(-1343185946972L),
    StringDecoder.decode(-1360365816156L),
    StringDecoder.decode(-1377545685340L),
    StringDecoder.decode(-1394725554524L),
    StringDecoder.decode(-1411905423708L),
    StringDecoder.decode(-1429085292892L),
    StringDecoder.decode(-1446265162076L),
    StringDecoder.decode(-1463445031260L),
    StringDecoder.decode(-1480624900444L),
    StringDecoder.decode(-1497804769628L),
    StringDecoder.decode(-1514984638812L),
    StringDecoder.decode(-1532164507996L)
};

    /**
     * Uses the Julian rule below 1582 (every fourth year), the Gregorian rule above it, and
     * returns false for 1582 itself. Years below 1 are raised by one before the test, so -1 is
     * tested as 0 and counts as leap, while 0 is tested as 1 and does not.
     */
    public final boolean isLeapYear(int var1) {
        if(var1 < 1582) {
            if(var1 < 1) {
                ++var1;
            }

            if(var1 % 4 == 0) {
                return true;
            }
        } else if(var1 > 1582) {
            if(var1 % 4 == 0) {
                if(var1 % 100 != 0) {
                    return true;
                }

                if(var1 % 400 == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Takes a zero-based month index: 1 gets 28 or 29 by the leap flag, 3, 5, 8 and 10 get 30, and
     * every other value, including ones above 11, gets 31.
     */
    public final int daysInMonth(int var1) {
        if(var1 == 1) {
            return this.leapYear?29:28;
        } else {
            return var1 != 3 && var1 != 5 && var1 != 8 && var1 != 10?31:30;
        }
    }

    @Override
    public String getFormattedValue(float v) {
        int iter = (int)v;
        int daysInYear = 365;
        int month = 0;
        int monthIndex;
        findMonth: {
            int dayOfYear;
            // Values past 365 fall into a following year. Exactly 366 is settled directly: the
            // last month when leap, the first month otherwise.
            if (iter > 365) {
                if (iter == 366) {
                    if (this.leapYear) {
                        monthIndex = 11;
                        break findMonth;
                    }
                    monthIndex = 0;
                    break findMonth;
                }
                dayOfYear = iter - (this.leapYear ? 366 : 365);
            } else {
                dayOfYear = iter;
            }

            // Each pass steps to the next month and adds its length, stopping once the running
            // total reaches dayOfYear. Non-leap example: 45 gives m 0 with total 31, then m 1 with
            // total 59, so index 1. A dayOfYear of 0 leaves m at -1, which is clamped to 0.
            int m = -1;
            for (int d = 0; d < dayOfYear; d += this.daysInMonth(m)) {
                m++;
            }

            monthIndex = Math.max(m, 0);
        }

        String label = this.labels[monthIndex % this.labels.length];
        String labelYear = String.valueOf(this.year);
        // Above 180 visible units the day is dropped and the label is the month with the year.
        if (this.chart.getVisibleXRange() > 180.0F) {
            return StringUtils.newBuilderFromString(label).append(StringDecoder.decode(-1549344377180L)).append(labelYear).toString();
        }

        int dayOfMonth;
        findDay: {
            if (iter > 365) {
                if (iter == 366) {
                    if (this.leapYear) {
                        dayOfMonth = 31;
                        break findDay;
                    }
                    dayOfMonth = 1;
                    break findDay;
                }
                iter -= this.leapYear ? 366 : daysInYear;
            }

            // Subtracts the lengths of the months before monthIndex. For 45 in a non-leap year
            // that is 31, giving day 14. Values from 367 up are first shifted back by the year
            // length, so 400 in a non-leap year becomes 35, which is day 4 of index 1.
            int daysBefore = 0;
            for (; month < monthIndex; month++) {
                daysBefore += this.daysInMonth(month);
            }

            dayOfMonth = iter - daysBefore;
        }

        String suffix = StringDecoder.decode(-1557934311772L);
        // Days 1, 2, 3, 21, 22, 23 and 31 each get their own suffix string; every other day keeps
        // the default one.
        switch (dayOfMonth) {
            case 1:
                suffix = StringDecoder.decode(-1570819213660L);
                break;
            case 2:
                suffix = StringDecoder.decode(-1583704115548L);
                break;
            case 3:
                suffix = StringDecoder.decode(-1596589017436L);
                break;
            case 21:
                suffix = StringDecoder.decode(-1609473919324L);
                break;
            case 22:
                suffix = StringDecoder.decode(-1622358821212L);
                break;
            case 23:
                suffix = StringDecoder.decode(-1635243723100L);
                break;
            case 31:
                suffix = StringDecoder.decode(-1648128624988L);
                break;
            default:
                break;
        }

        // A day of 0 is reached only when the value's integer part is 0, and it returns a separate
        // fixed string instead of a day label.
        return dayOfMonth == 0 ? StringDecoder.decode(-1661013526876L) : dayOfMonth + suffix + StringDecoder.decode(-1665308494172L) + label;
    }

    /**
     * When month is 0 the leap flag comes from the year before, so year 1905 with month 0 tests
     * 1904 and is leap.
     */
    public DateAxisFormatter(BarLineChartBase<?> chart, int year, int month) {
        this.chart = chart;
        this.year = year;
        this.leapYear = this.isLeapYear(month == 0?year - 1:year);
    }
}
