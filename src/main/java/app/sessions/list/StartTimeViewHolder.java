/*
 * Row holder for slots whose start and end match: it shows only the start time as hours and
 * minutes, via ClockTime.toString.
 */
package app.sessions.list;

import android.view.View;
import android.widget.TextView;

import com.pridebex.whatson.R;

import java.text.DateFormat;
import java.util.Locale;

import app.sessions.model.SessionItem;
import app.sessions.model.SessionSlot;

public final class StartTimeViewHolder extends SessionViewHolder {
    public final TextView timeView;

    public StartTimeViewHolder(View view) {
        super(view);
        timeView = (TextView) view.findViewById(R.id.session_time);
        DateFormat.getTimeInstance(3, Locale.getDefault());
    }

    @Override
    public void bind(SessionItem item) {
        // The cast requires every bound item to be a SessionSlot.
        timeView.setText(((SessionSlot) item).start.toString());
    }
}
