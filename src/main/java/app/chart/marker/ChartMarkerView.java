/*
 * Chart marker that, when a point is highlighted, shows a label picked by the point's x position,
 * the point's y value read as minutes and split into hours, minutes and seconds, and that time as
 * a share of a total. The constructor inflates the layout and looks up the three text views once.
 * refreshContent fills them on each highlight and then hands off to MarkerView, and getOffset
 * places the marker above the touched point. setTotalAmountSeconds should be called with the
 * total, in seconds, before any highlight so the percentage has a denominator.
 */
package app.chart.marker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.pridebex.whatson.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

import k.a.a.a;

@SuppressLint("ViewConstructor")
public class ChartMarkerView extends MarkerView {

    /**
     * Total in seconds, used as the denominator of the percentage; it stays 0 until
     * setTotalAmountSeconds is called.
     */
    public float totalSeconds = 0f;

    public final TextView dateView;
    public final TextView contentView;
    public final TextView percentageView;
    public final DecimalFormat percentFormat;

    /**
     * Holds 24 labels chosen by the highlighted entry's x value, so x is expected to be a whole
     * number from 0 to 23.
     */
    public final String[] dateLabels = {
        a.a(-1673898428764L),
        a.a(-1716848101724L),
        a.a(-1759797774684L),
        a.a(-1802747447644L),
        a.a(-1845697120604L),
        a.a(-1888646793564L),
        a.a(-1931596466524L),
        a.a(-1974546139484L),
        a.a(-2017495812444L),
        a.a(-2060445485404L),
        a.a(-2107690125660L),
        a.a(-2159229733212L),
        a.a(-2210769340764L),
        a.a(-2258013981020L),
        a.a(-2300963653980L),
        a.a(-2343913326940L),
        a.a(-2386862999900L),
        a.a(-2429812672860L),
        a.a(-2472762345820L),
        a.a(-2515712018780L),
        a.a(-2558661691740L),
        a.a(-2601611364700L),
        a.a(-2648856004956L),
        a.a(-2700395612508L)
    };

    public ChartMarkerView(Context context, ValueFormatter chartView) {
        super(context, R.layout.b2);
        dateView = findViewById(R.id.tvDateL);
        contentView = findViewById(R.id.tvContentL);
        percentageView = findViewById(R.id.tvPercentageL);
        percentFormat = new DecimalFormat(a.a(-2751935220060L));
        percentFormat.setMaximumFractionDigits(0);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // Example: y = 75.5 gives 4530 seconds, 75 total minutes, 30 remaining seconds, 1 hour and
        // 15 minutes.
        float seconds = entry.getY() * 60f;    // minutes → seconds
        int totalMinutes = (int) (seconds / 60f);
        int remainingSecs = (int) (seconds % 60f);
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;

        String hourPart = hours == 0 ? a.a(-2777705023836L) : hours + a.a(-2781999991132L);
        // The test uses totalMinutes rather than minutes, so exactly 2 hours (y = 120) still shows
        // a minute part with 0 minutes.
        String minutePart = totalMinutes == 0 ? a.a(-2799179860316L) : minutes + a.a(-2803474827612L);
        String content = String.format(a.a(-2829244631388L), hourPart, minutePart, remainingSecs);

        int index = (int) entry.getX();
        dateView.setText(dateLabels[index]);
        contentView.setText(content);
        // Share of the total: 4530 seconds against a total of 9060 gives 50.
        percentageView.setText(String.format(a.a(-2876489271644L), seconds / totalSeconds * 100f));

        // The base call runs after the texts are set because MarkerView measures and lays out the
        // view there, so the new content decides the marker's size.
        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so it sits centred
        // above the point; integer division means a width of 101 gives -50.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    public void setTotalAmountSeconds(float totalSeconds) {
        this.totalSeconds = totalSeconds;
    }
}
