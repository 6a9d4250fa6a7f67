/*
 * A chart marker that shows the highlighted entry's X value, through the given formatter, and its
 * Y value, read as minutes, broken into hours, minutes and seconds. It places itself centred above
 * the touched point.
 */
package app.chart.marker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridebex.whatson.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

import app.text.StringDecoder;

@SuppressLint("ViewConstructor")
public class UsageMarkerView extends MarkerView {

    public final TextView contentView;

    public final TextView dateView;

    public final ValueFormatter formatter;

    public final DecimalFormat hoursFormat;

    public UsageMarkerView(Context context, ValueFormatter formatter) {
        super(context, R.layout.b1);
        this.formatter = formatter;
        View var10001 = this.findViewById(R.id.tvDate);
        this.dateView = (TextView)var10001;
        var10001 = this.findViewById(R.id.tvContent);
        this.contentView = (TextView)var10001;
        this.hoursFormat = new DecimalFormat(StringDecoder.decode(-896509348188L));
        this.hoursFormat.setMaximumFractionDigits(0);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height. A 100 by 40 view
        // gets the offset (-50, -40).
        return new MPPointF((float)(-(this.getWidth()/2)), (float)(-this.getHeight()));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's value is in minutes
        float secondsSpent = e.getY() * 60.0F;
        // Example: 90.5 minutes gives 5430 seconds, which is 90 whole minutes and 30 seconds, then
        // hoursPart 1 and minsPart 30.
        int minutes = (int)(secondsSpent / 60.0F);
        int secondsPart = (int)(secondsSpent % 60.0F);
        int hoursPart = minutes / 60;
        int minsPart = minutes % 60;
        // Zero hours use an alternate string. The minutes part checks the total minutes, not
        // minsPart, so 60.0 still prints minsPart 0 with its suffix, and only values under one
        // minute use the alternate.
        String hours = hoursPart == 0 ? StringDecoder.decode(-922279151964L) : hoursPart + StringDecoder.decode(-926574119260L);
        String mins = minutes == 0 ? StringDecoder.decode(-943753988444L) : minsPart + StringDecoder.decode(-948048955740L);

        // The date line comes from the formatter applied to X. The content line fills a decoded
        // format string with the hours text, the minutes text and the seconds.
        this.dateView.setText(this.formatter.getFormattedValue(e.getX()));
        this.contentView.setText(String.format(StringDecoder.decode(-973818759516L), hours, mins, Integer.valueOf(secondsPart)));
        super.refreshContent(e, highlight);
    }
}
