package app.sessions.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.pridebex.whatson.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sessions.model.SessionSlot;
import app.sessions.model.time.ClockTime;

@RunWith(RobolectricTestRunner.class)
public class SessionAdapterTest {
    @Test
    public void aSingleTimeGetsTheStartRowAndARangeTheRangeRowWithItsLength() {
        // A fixed start on an exact second, so start + 400 ms still falls inside that same second.
        long start = 1_709_625_600_000L;
        // 400 ms later is the same second, and ClockTime compares to the second, so this slot
        // counts as a single time and gets the start-only row, view type 2.
        SessionSlot single = new SessionSlot(new ClockTime(start), new ClockTime(start + 400));
        // 3,723,000 ms is 3,723 s, which is 1 h 2 min 3 s: the length the range row spells out
        // below.
        SessionSlot range = new SessionSlot(new ClockTime(start), new ClockTime(start + 3_723_000L));
        SessionAdapter adapter = new SessionAdapter();
        adapter.items.add(single);
        adapter.items.add(range);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals(2, adapter.getItemViewType(0));
        SessionViewHolder startRow = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(startRow, 0);
        assertTrue(startRow instanceof StartTimeViewHolder);
        assertEquals(single.start.toString(), text(startRow, R.id.session_time));

        assertEquals(1, adapter.getItemViewType(1));
        SessionViewHolder rangeRow = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(rangeRow, 1);
        assertTrue(rangeRow instanceof TimeRangeViewHolder);
        assertEquals(range.start.toString(), text(rangeRow, R.id.session_time_from));
        assertEquals(range.end.toString(), text(rangeRow, R.id.session_time_to));
        // Units stay plural even when a count is 1.
        assertEquals("1 hours 2 minutes 3 seconds", text(rangeRow, R.id.session_amount));

        // No item at a position: start-row type, and binding leaves the row as it was
        assertEquals(2, adapter.getItemViewType(2));
        // Position 2 is past the two items: binding neither throws nor overwrites what the row
        // already shows.
        adapter.onBindViewHolder(rangeRow, 2);
        assertEquals(range.start.toString(), text(rangeRow, R.id.session_time_from));
    }

    private static String text(SessionViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
