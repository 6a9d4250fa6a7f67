/*
 * Feeds SessionSlot entries to a RecyclerView, picking a start-and-end row for slots whose start
 * and end differ and a start-only row otherwise; each holder then fills its own views in bind.
 */
package app.sessions.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.whatson.R;

import java.util.ArrayList;
import java.util.Objects;

import app.sessions.model.SessionItem;
import app.sessions.model.SessionSlot;

public final class SessionAdapter extends RecyclerView.Adapter<SessionViewHolder> {
    /**
     * Callers fill this list directly; the adapter calls no notify method itself, so changes
     * appear only after the caller notifies.
     */
    public final ArrayList<SessionItem> items;

    @Override
    public int getItemCount() {
        return items.size();
    }


    public SessionAdapter() {
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(SessionViewHolder holder, int position) {
        SessionViewHolder holder2 = holder;
        // getOrNull returns null for a position outside the list, and binding is then skipped.
        SessionItem item = kotlin.collections.CollectionsKt.getOrNull(items, position);
        if (item != null) {
            holder2.bind(item);
        }
    }

    @Override
    public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                View inflate = inflater.inflate(R.layout.c8, parent, false);
                return new TimeRangeViewHolder(inflate);
            default:
                View inflate2 = inflater.inflate(R.layout.c7, parent, false);
                return new StartTimeViewHolder(inflate2);
        }
    }

    @Override
    public int getItemViewType(int position) {
        SessionItem item = kotlin.collections.CollectionsKt.getOrNull(items, position);
        if (item != null) {
            SessionSlot slot = (SessionSlot) item;
            // Times count as equal to the second, so a slot whose start and end fall in the same
            // second uses type 2.
            if (!Objects.equals(slot.start, slot.end)) {
                return 1;
            }
        }
        return 2;
    }
}
