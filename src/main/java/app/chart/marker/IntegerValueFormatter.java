package app.chart.marker;

/**
 * Casts toward zero, so 23.9 shows as 23 and -0.5 as 0.
 */
public class IntegerValueFormatter extends f.d.a.a.f.c {

    @Override
    public String a(float value) {
        return Integer.valueOf((int)value).toString();
    }
}
