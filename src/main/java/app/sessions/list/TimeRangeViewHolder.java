/*
 * Row holder for slots with distinct start and end: it shows both times and a spelled-out duration
 * computed from their millisecond difference.
 */
package app.sessions.list;

import android.view.View;
import android.widget.TextView;

import com.pridebex.whatson.R;

import java.util.concurrent.TimeUnit;

import app.sessions.model.SessionItem;
import app.sessions.model.SessionSlot;

public final class TimeRangeViewHolder extends SessionViewHolder {
    public final TextView amountView;
    public final TextView timeFromView;
    public final TextView timeToView;

    public TimeRangeViewHolder(View view) {
        super(view);
        timeFromView = (TextView) view.findViewById(R.id.session_time_from);
        timeToView = (TextView) view.findViewById(R.id.session_time_to);
        amountView = (TextView) view.findViewById(R.id.session_amount);
    }

    @Override
    public void bind(SessionItem item) {
        TextView textView = timeFromView;
        String concatTwo = ((SessionSlot) item).start.toString();
        textView.setText(concatTwo);
        timeToView.setText(((SessionSlot) item).end.toString());
        TextView textView2 = amountView;
        long timeInMillis = ((SessionSlot) item).start.millis;
        // Example: 3,930,000 ms gives 1 hour, 65 % 60 = 5 minutes and 3,930 % 60 = 30 seconds, so
        // the text is "1 hours 5 minutes 30 seconds".
        long duration = ((SessionSlot) item).end.millis - timeInMillis;
        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) % 60;
        StringBuilder builder = new StringBuilder();
        // Zero parts are left out, so 3,600,000 ms reads "1 hours "; a zero or negative duration
        // yields an empty string.
        if (hours > 0) {
            builder.append(hours + " hours ");
        }
        if (minutes > 0) {
            builder.append(minutes + " minutes ");
        }
        if (seconds > 0) {
            builder.append(seconds + " seconds");
        }
        textView2.setText(builder.toString());
    }
}
