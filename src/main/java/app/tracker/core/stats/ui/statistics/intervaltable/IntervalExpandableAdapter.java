/*
 * Feeds session groups to an animated expandable list. setGroups reverses the order of the groups
 * and of each group's sessions before rebuilding. getGroupView shows each group's name, its first
 * session's range and the summed duration, and buildChildView shows each session's start, end and
 * range. An AnimatedExpandableController, created on the first getGroupView call from that call's
 * parent, holds the expand and collapse state and receives clicks, long clicks and touches on
 * group rows; group views read its flags to pick their look. Child views read controller.listView,
 * so they rely on a group view having been built first.
 */
package app.tracker.core.stats.ui.statistics.intervaltable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;
import com.pridebex.whatson.statistics.ui.common.view.crossfadeview.CrossFadeView;
import com.pridebex.whatson.statistics.ui.statistics.intervaltable.AnimatedExpandableListView;

import app.sessions.group.SessionGroup;
import app.sessions.model.SessionItem;
import app.sessions.model.SessionSlot;
import app.statistics.crossfade.CrossFadeHolder;
import app.statistics.crossfade.CrossFadeItem;
import app.statistics.intervaltable.listeners.AnimatedExpandableController;
import app.statistics.intervaltable.listeners.ExpandToggleTouchListener;
import app.statistics.model.SelectionState;
import text.decoding.runtime.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class IntervalExpandableAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    public interface GroupClickListener {
        void onGroupSelected(int position);
    }

    public Context context;
    public GroupClickListener listener;
    public List<SessionGroup> groups = new ArrayList<>();

    /**
     * Null until the first getGroupView call; while it is null, setGroups skips its reset.
     */
    public AnimatedExpandableController controller;

    public IntervalExpandableAdapter(Context context) {
        this.context = context;

        // The listener is set only when the context implements GroupClickListener and stays null
        // otherwise.
        if (context instanceof GroupClickListener) {
            this.listener = (GroupClickListener) context;
        }
    }

    public void setGroups(List<SessionGroup> groups) {
        if (controller != null) {
            // A collapse still under way and any expanded group are ended before the data changes,
            // and the last clicked row is reset, so no row keeps a look tied to the old groups.
            if (controller.hasPendingCollapse()) {
                controller.finishPendingCollapse();
                if (controller.lastClickedRow != null) {
                    controller.resetRow(controller.lastClickedRow);
                }
            }
            if (controller.hasExpandedGroup()) {
                controller.collapseExpandedGroup(false);
                if (controller.lastClickedRow != null) {
                    controller.resetRow(controller.lastClickedRow);
                }
            }
        }

        // Clearing empties the old list in place, and CrossFadeItem holders also point at that
        // list through their items field until their next bind.
        this.groups.clear();
        ArrayList<SessionGroup> sessionGroupArrayList = new ArrayList<>();
        // Walks from the end, so the groups come out reversed, and each group gets a copied,
        // reversed session list while the caller's lists keep their order: [A(a1,a2), B(b1)]
        // becomes [B(b1), A(a2,a1)].
        int i = groups.size();
        while (--i >= 0) {
            ArrayList<SessionItem> sessions = new ArrayList<>(groups.get(i).sessions);
            Collections.reverse(sessions);
            SessionGroup sessionGroup = new SessionGroup(sessions);
            sessionGroupArrayList.add(sessionGroup);
        }
        this.groups = sessionGroupArrayList;
        notifyDataSetChanged();
    }

    /**
     * Clears the groups' selected look (the total time shown in place of the range) before a click
     * selects anew.
     */
    public void clearSelection() {
        for (SessionGroup group : groups) {
            // Only the flag changes here; rows show it on their next getGroupView, because nothing
            // in this method notifies the list.
            group.showEmptyLabel = false;
        }
    }

    @Override
    public int getChildItemCount(int groupPosition) {
        List<SessionItem> sessions = groups.get(groupPosition).sessions;
        return sessions.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        SessionItem sessionItem = groups.get(groupPosition).sessions.get(childPosition);
        return sessionItem;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child's position within its group, so it is unique only together with the
        // group id.
        return childPosition;
    }

    @Override
    public View buildChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                          View convertView, ViewGroup parent) {
        CrossFadeHolder holder;
        // A new row is inflated once and its views are cached in a CrossFadeHolder on the tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            holder = new CrossFadeHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.ej, parent, false);
            holder.title = convertView.findViewById(R.id.interval_child_item_title);
            holder.subtitle = convertView.findViewById(R.id.interval_child_item_title_more);
            holder.crossFadeView = convertView.findViewById(R.id.child_container);
            if (isLastChild) {
                holder.crossFadeView
                    .setBackgroundResource(R.drawable.jq);
            } else {
                holder.crossFadeView
                    .setBackgroundResource(R.drawable.jl);
            }
            convertView.setTag(holder);
        } else {
            holder = (CrossFadeHolder) convertView.getTag();
        }

        // Children are read as SessionSlot, so every session in a group must be one.
        SessionSlot sessionSlot = (SessionSlot) getChild(groupPosition, childPosition);
        SelectionState selectionState = new SelectionState(groupPosition, childPosition,
            isLastChild);
        String start = sessionSlot.start.toString();
        String end = sessionSlot.end.toString();
        // An open-ended slot shows a string resource in place of its end time.
        holder.title.setText(start + " - " +
            (sessionSlot.openEnded ? App.instance.getString(R.string.gi)
                : end));

        holder.subtitle.setText(sessionSlot.formatRange());
        holder.selection = selectionState;
        // Background, height and bottom padding are set on every bind because a recycled row may
        // have been a last child before; rows that are not last get zero padding back.
        if (holder.selection.lastChild) {
            holder.crossFadeView.setBackgroundResource(R.drawable.jq);
            holder.crossFadeView.getLayoutParams().height =
                holder.state.lastRowHeight(holder.crossFadeView.getContext());
            holder.title.setPadding(0, 0, 0,
                holder.state.bottomPadding(holder.crossFadeView.getContext()));
            holder.subtitle.setPadding(0, 0, 0,
                holder.state.bottomPadding(holder.crossFadeView.getContext()));
        } else {
            holder.crossFadeView.setBackgroundResource(R.drawable.jl);
            holder.crossFadeView.getLayoutParams().height =
                holder.state.rowHeight(holder.crossFadeView.getContext());
            holder.title.setPadding(0, 0, 0, 0);
            holder.subtitle.setPadding(0, 0, 0, 0);
        }
        final View crossFadeView = holder.crossFadeView;
        crossFadeView.setTag(holder);
        // Needs the controller that getGroupView creates.
        final AnimatedExpandableListView listView = controller.listView;
        final View touchView = crossFadeView;
        new ExpandToggleTouchListener(listView, touchView);
        return convertView;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        SessionGroup group = groups.get(groupPosition);
        return group;
    }

    public SessionGroup getGroupAt(int groupPosition) {
        SessionGroup group = groups.get(groupPosition);
        return group;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children can never be selected through the list's child selection.
        return false;
    }

    public boolean isAnimating() {
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             final ViewGroup parent) {

        // The parent must be an AnimatedExpandableListView or the cast fails; the controller is
        // made once and stays bound to that list.
        if (controller == null) {
            controller = new AnimatedExpandableController(
                    (AnimatedExpandableListView) parent);
        }

        final CrossFadeItem holder;
        SessionGroup item = groups.get(groupPosition);
        if (convertView == null) {
            holder = new CrossFadeItem();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.ek, parent, false);
            holder.subtitle = convertView.findViewById(R.id.interval_group_item_title);
            holder.date = convertView.findViewById(R.id.interval_group_item_title_more);
            holder.crossFadeView = convertView.findViewById(R.id.group_container);
            holder.title = convertView.findViewById(R.id.interval_time);
            convertView.setTag(holder);
        } else {
            holder = (CrossFadeItem) convertView.getTag();
        }

        // The holder shares the adapter's group list, not a copy.
        holder.items = groups;
        SelectionState selectionState = new SelectionState(groupPosition);
        holder.subtitle.setText(item.toString());
        // Reads the first session, so every group needs at least one.
        holder.date.setText(((SessionSlot) item.sessions.get(0)).formatRange());
        holder.selection = selectionState;

        holder.item = item;

        long totalTime = 0;
        // Sums end minus start in milliseconds, and the integer division below drops leftover
        // milliseconds; for example, 90 minutes plus 30.9 seconds is 5,430,900 ms, which gives
        // 5430 s, then hours 1, minutes 30 and secs 30, which takes the full format.
        for (int i = 0; i < holder.item.sessions.size(); i++) {
            SessionSlot slot = (SessionSlot) holder.item.sessions.get(i);
            totalTime += slot.end.millis - slot.start.millis;
        }

        long totalSecs = totalTime / 1000;
        long hours = totalSecs / 3600;
        long minutes = (totalSecs / 60) % 60;
        long secs = totalSecs % 60;

        String time;
        // The branch is chosen by which parts are zero, in order; a value with no hours but zero
        // seconds goes to the minutes-only format, and any value with hours to the full one.
        if (hours == 0 && minutes != 0 && secs != 0) {
            time = String.format(Locale.getDefault(), StringDecoder.decode(-441242814812L),
                minutes, secs);
        } else if (hours == 0 && minutes == 0) {
            time = String.format(Locale.getDefault(), StringDecoder.decode(-492782422364L), secs);
        } else if (hours == 0 && secs == 0) {
            time = String.format(Locale.getDefault(), StringDecoder.decode(-518552226140L), minutes);
        } else if (hours == 0 && secs < 1) {
            time = StringDecoder.decode(-544322029916L);
        } else {
            time = String.format(Locale.getDefault(), StringDecoder.decode(-565796866396L), hours,
                minutes, secs);
        }
        // Only the first match is replaced, and String.replaceFirst reads timePrefix as a regular
        // expression.
        if (time.startsWith(CrossFadeItem.timePrefix)) {
            time = time.replaceFirst(CrossFadeItem.timePrefix, StringDecoder.decode(-643106277724L));
        }
        holder.title.setText(time);

        // Derives the row's transition state from the controller; the flag checks below run in
        // order, so a row that matches several gets each change in turn.
        boolean isPendingCollapse = (controller.pendingCollapseGroup == groupPosition);

        boolean isJustCollapsedGroup = (controller.previousExpandedGroup == groupPosition
                && !controller.expandPending);

        boolean isJustExpandedGroup = (controller.previousExpandedGroup == groupPosition
                && controller.expandPending);

        // Neither expanded nor part of a running expand/collapse transition
        boolean isIdleCollapsedGroup = !(isPendingCollapse
                || controller.listView.isGroupExpanded(groupPosition)
                || isJustCollapsedGroup
                || isJustExpandedGroup);

        if (isPendingCollapse) {
            holder.unhighlight();
        }
        if (isJustCollapsedGroup) {
            holder.crossFadeView.setBackgroundResource(R.drawable.jy);
        }
        if (isJustExpandedGroup) {
            holder.crossFadeView.setBackgroundResource(R.drawable.k0);
        }
        if (isIdleCollapsedGroup) {
            holder.highlight();
        }

        // The selected look hides the subtitle, shows the total time and removes the highlight,
        // overriding the highlight given to idle rows above; groups with children also get the
        // same background as a just-expanded group.
        if (groups.get(groupPosition).showEmptyLabel) {
            holder.subtitle.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            holder.unhighlight();
            if (controller.hasChildren(groupPosition)) {
                holder.crossFadeView.setBackgroundResource(R.drawable.k0);
            }
        } else {
            // Outside the selected look, visibility is set here only for idle collapsed rows;
            // other rows keep whatever the view already had.
            if (isIdleCollapsedGroup) {
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.GONE);
                holder.highlight();
            }
        }
        // The tag lets the shared controller find the holder from the view that was clicked.
        holder.crossFadeView.setTag(holder);
        holder.crossFadeView.setOnClickListener(controller);
        holder.crossFadeView.setOnLongClickListener(controller);
        holder.crossFadeView.setOnTouchListener(controller);
        return convertView;
    }
}
