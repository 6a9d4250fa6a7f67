/*
 * Converts an X value, read as a day number within a year, into an axis label, the same way
 * DateAxisFormatter does, except for the close-zoom label. Past 180 visible units the label is the
 * month with the year. Closer in, it is only the day of month with its suffix, with no month. The
 * constructor fixes the year and the leap flag, which sets February's length and the length of the
 * first year for values past 365.
 */
package app.chart.marker;

import app.text.StringDecoder;
import app.util.text.StringUtils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class ShortDateAxisFormatter extends ValueFormatter {

    public final int year;

    public final BarLineChartBase<?> chart;

    public final boolean leapYear;

    /**
     * Twelve labels, read by month index modulo 12, so an index above 11 wraps to the start.
     */
    public final String[] labels = {
    StringDecoder.decode(-1021063399772L),
    StringDecoder.decode(-1038243268956L),
    StringDecoder.decode(-1055423138140L),
    StringDecoder.decode(-1072603007324L),
    StringDecoder.decode(-1089782876508L),
    StringDecoder.decode(-1106962745692L),
    StringDecoder.decode(-1124142614876L),
    StringDecoder.decode(-1141322484060L),
    StringDecoder.decode(-1158502353244L),
    StringDecoder.decode(-1175682222428L),
    StringDecoder.decode(-1192862091612L),
    StringDecoder.decode(-1210041960796L)
};

    @Override
    public String getFormattedValue(float v) {
        int iter = (int)v;
        int daysInYear = 365;
        int month = 0;
        int monthIndex;
        findMonth: {
            int dayOfYear;
            // A value of exactly 366 maps to the last month in a leap year and to the first month
            // otherwise. Larger values are reduced by the year length first.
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

            // Steps month by month until the running length reaches dayOfYear. Leap example: 60
            // gives m 0 with total 31, then m 1 with total 60, so index 1. A dayOfYear of 0 or
            // below leaves m at -1, which becomes 0.
            int m = -1;
            for (int d = 0; d < dayOfYear; d += this.daysInMonth(m)) {
                m++;
            }

            monthIndex = Math.max(m, 0);
        }

        String label = this.labels[monthIndex % this.labels.length];
        String labelYear = String.valueOf(this.year);
        // A wide view shows the month and year, since single days would crowd the axis.
        if (this.chart.getVisibleXRange() > 180.0F) {
            return StringUtils.newBuilderFromString(label).append(StringDecoder.decode(-1227221829980L)).append(labelYear).toString();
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

            // Subtracts the lengths of the earlier months. Leap example: 60 minus 31 gives day 29.
            // In a non-leap year, 370 is first reduced to 5, which is day 5 of index 0.
            int daysBefore = 0;
            for (; month < monthIndex; month++) {
                daysBefore += this.daysInMonth(month);
            }

            dayOfMonth = iter - daysBefore;
        }

        String suffix = StringDecoder.decode(-1235811764572L);
        // Days 1, 2, 3, 21, 22, 23 and 31 each take their own suffix; all other days keep the
        // default.
        switch (dayOfMonth) {
            case 1:
                suffix = StringDecoder.decode(-1248696666460L);
                break;
            case 2:
                suffix = StringDecoder.decode(-1261581568348L);
                break;
            case 3:
                suffix = StringDecoder.decode(-1274466470236L);
                break;
            case 21:
                suffix = StringDecoder.decode(-1287351372124L);
                break;
            case 22:
                suffix = StringDecoder.decode(-1300236274012L);
                break;
            case 23:
                suffix = StringDecoder.decode(-1313121175900L);
                break;
            case 31:
                suffix = StringDecoder.decode(-1326006077788L);
                break;
            default:
                break;
        }

        // A value whose integer part is 0 is the only way to reach day 0, and it returns a fixed
        // string instead.
        return dayOfMonth == 0 ? StringDecoder.decode(-1338890979676L) : dayOfMonth + suffix;
    }

    /**
     * Uses the Julian rule below 1582 and the Gregorian rule above it; 1582 gives false. Years
     * below 1 are raised by one first, so -5 is tested as -4 and is leap.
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
     * Zero-based month index: 1 gives 28 or 29, 3, 5, 8 and 10 give 30, and any other value gives
     * 31.
     */
    public final int daysInMonth(int var1) {
        if(var1 == 1) {
            return this.leapYear?29:28;
        }

        return var1 != 3 && var1 != 5 && var1 != 8 && var1 != 10?31:30;
    }

    /**
     * A month of 0 makes the leap flag follow the previous year: year 1905 with month 0 checks
     * 1904, which is leap.
     */
    public ShortDateAxisFormatter(BarLineChartBase<?> chart, int year, int month) {
        this.chart = chart;
        this.year = year;
        this.leapYear = this.isLeapYear(month == 0?year - 1:year);
    }
}
