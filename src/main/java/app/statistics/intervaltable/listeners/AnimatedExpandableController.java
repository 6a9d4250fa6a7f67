/*
 * Coordinates tap, long-press and touch handling for the rows of an animated expandable list, with
 * the expanded group tracked in expandedGroup. A click either collapses the row's expanded group
 * through collapseRow or goes through toggleGroup. toggleGroup expands a group that has children;
 * for a childless row it highlights the row and collapses any open group. GroupExpandListener and
 * GroupCollapseListener write back into this controller's public fields once the list reports a
 * change. A long press on a childless row stays highlighted until the finger lifts, when onTouch
 * reverts it and performs the same toggle.
 */
package app.statistics.intervaltable.listeners;

import android.annotation.SuppressLint;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ExpandableListView;

import app.statistics.crossfade.CrossFadeItem;
import app.tracker.core.stats.ui.statistics.intervaltable.IntervalExpandableAdapter;

import com.pridebex.whatson.R;
import com.pridebex.whatson.statistics.ui.statistics.intervaltable.AnimatedExpandableListView;

public class AnimatedExpandableController implements View.OnLongClickListener, View.OnClickListener, View.OnTouchListener {

    public IntervalExpandableAdapter adapter;
    public AnimatedExpandableListView listView;

    /**
     * When true, onClick returns before any toggle, and onTouch reverts a long press without
     * toggling; this class only reads it.
     */
    public boolean locked = false;

    /**
     * Group index copied from expandedGroup at the start of every collapse; GroupCollapseListener
     * resets it to -1.
     */
    public int previousExpandedGroup = -1;
    /**
     * Set before each animated collapse: -1 when the whole group is on screen, 0 when no offset
     * applies, otherwise a pixel distance measured from the list's edges.
     */
    public int expandedBottom = -1;

    /**
     * scrollOffset, scrollTargetPosition and pendingScroll are filled by toggleGroup and applied
     * once by GroupCollapseListener through setSelectionFromTop.
     */
    public int scrollOffset;
    public int scrollTargetPosition;
    public boolean pendingScroll;

    /**
     * Set by collapseRow just before collapsing; GroupCollapseListener turns it into
     * pendingCollapseGroup and clears it.
     */
    public boolean expandPending = false;
    public int expandedGroup = -1;
    public CrossFadeItem lastClickedRow = null;
    /**
     * Group whose row highlight is cleared by finishPendingCollapse at the next toggle; -1 means
     * none.
     */
    public int pendingCollapseGroup = -1;

    public boolean longPressed;
    public long lastClickTime;
    public CrossFadeItem longPressedRow;
    /**
     * Group index of the last accepted click, compared with the next click to decide whether the
     * previous row is reset.
     */
    public int clickedGroup;

    /**
     * The adapter cast requires the list to already hold an IntervalExpandableAdapter when the
     * controller is built.
     */
    public AnimatedExpandableController(AnimatedExpandableListView expandableListView) {

        // Save a reference to the list view.
        listView = expandableListView;

        // Get the underlying custom adapter and store the reference for faster accesses.
        adapter = (IntervalExpandableAdapter) expandableListView.getExpandableListAdapter();

        // Do the work to prevent ExpandableListView from processing click events on its own.
        listView.setOnGroupClickListener(GroupClickListener.INSTANCE);  // consumes event
        listView.setOnChildClickListener(ChildClickListener.INSTANCE);  // consumes event

        // Both listeners keep a reference to this controller and update its fields after the list
        // collapses or expands a group.
        listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
        listView.setOnGroupExpandListener(new GroupExpandListener(this));
    }

    /**
     * The item at selection.index gets showEmptyLabel true when the subtitle is hidden and false
     * when it is shown again.
     */
    public final void animateRowContent(CrossFadeItem rowHolder) {

        // Transition should be done before changing the UI state.
        final Transition transition = new AutoTransition()
                .setInterpolator(new DecelerateInterpolator())
                .setStartDelay(0)  // Do not wait for previous animations to end.
                .setDuration(200);

        // Must run before the visibility changes so the transition records the start state and
        // animates to the new one.
        TransitionManager.beginDelayedTransition(rowHolder.crossFadeView, transition);

        if (rowHolder.subtitle.getVisibility() == View.VISIBLE) {

            if (rowHolder.items.size() != 0 && !rowHolder.items.isEmpty()) {
                rowHolder.items.get(rowHolder.selection.index).showEmptyLabel = true;
            }

            rowHolder.subtitle.setVisibility(View.GONE);
            rowHolder.title.setVisibility(View.VISIBLE);
        }
        else {

            if (rowHolder.items.size() != 0 && !rowHolder.items.isEmpty()) {
                rowHolder.items.get(rowHolder.selection.index).showEmptyLabel = false;
            }

            rowHolder.title.setVisibility(View.GONE);
            rowHolder.subtitle.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A group counts as having children only when its count exceeds 1, so a count of exactly 1 is
     * treated as childless.
     */
    public boolean hasChildren(int groupIndex) {
        return adapter.groups.get(groupIndex).getCount() > 1;
    }

    public final void toggleGroup(CrossFadeItem clickedRow) {

        // Clears the highlight left by an earlier childless toggle before the new state is
        // applied.
        finishPendingIfAny();

        if (hasChildren(clickedRow.selection.index)) {

            if (hasExpandedGroup()) {

                int groupPosition = expandedGroup;

                // Restore the scroll position after collapsing only if the expanded group starts above the top
                pendingScroll = groupPosition < listView.getFirstVisiblePosition();

                if (pendingScroll) {

                    // Example: expandedGroup 3 at flat position 3 with first visible position 6
                    // gives scrollTargetPosition 5 and scrollOffset 0.
                    int previousGroup = listView.getFlatListPosition(
                            ExpandableListView.getPackedPositionForGroup(expandedGroup));

                    if (previousGroup < listView.getFirstVisiblePosition()) {
                        scrollTargetPosition = expandedGroup + 2;
                    }
                    else {
                        scrollTargetPosition = expandedGroup + 1;
                    }

                    if (listView.getFlatListPosition(
                            ExpandableListView.getPackedPositionForGroup(expandedGroup))
                            < listView.getFirstVisiblePosition()) {
                        scrollOffset = 0;
                    }
                    else {
                        // Otherwise the offset is the first visible child's top minus the top
                        // padding, so that row keeps its place after the collapse.
                        View heightView = listView.getChildAt(0);
                        scrollOffset = heightView != null
                                ? heightView.getTop() - listView.getPaddingTop()
                                : 0;
                    }
                }
            }

            // When the list reports this expansion, GroupExpandListener collapses the previously
            // tracked group and records this one.
            listView.expandGroupWithAnimation(clickedRow.selection.index);
            animateRowContent(clickedRow);
            clickedRow.crossFadeView.setBackgroundResource(R.drawable.k0);
        }
        else {
            // Finished by the next click, see finishPendingCollapse()
            pendingCollapseGroup = clickedRow.selection.index;

            clickedRow.highlight();

            // A childless row expands nothing, so any open group is collapsed here instead.
            refreshExpanded();
        }

        // Runs on both branches, so the adapter rebinds and its listener hears about every toggle.
        adapter.notifyDataSetChanged();
        adapter.listener.onGroupSelected(clickedRow.selection.index);
    }

    /**
     * Clears showEmptyLabel on every item and leaves the subtitle visible and the title hidden,
     * whatever was shown before.
     */
    public final void resetRow(CrossFadeItem rowHolder) {

        if (rowHolder.items.size() != 0 && !rowHolder.items.isEmpty()) {
            for (int i = 0; i < rowHolder.items.size(); i++) {
                rowHolder.items.get(i).showEmptyLabel = false;
            }
        }

        if (rowHolder.subtitle.getVisibility() == View.VISIBLE) {
            rowHolder.subtitle.setVisibility(View.VISIBLE);
            rowHolder.title.setVisibility(View.GONE);
        }
        else {
            rowHolder.subtitle.setVisibility(View.VISIBLE);
            rowHolder.title.setVisibility(View.GONE);
        }
    }

    /**
     * Collapses with animation only when a group is tracked; GroupExpandListener calls it before
     * recording the new group.
     */
    public void refreshExpanded() {
        final boolean hasExpandedGroup = hasExpandedGroup();

        if (hasExpandedGroup) {
            collapseExpandedGroup(true);
        }

    }

    public boolean hasExpandedGroup() {
        final boolean hasExpandedGroup = expandedGroup != -1;
        return hasExpandedGroup;
    }

    public final boolean hasPendingCollapse() {
        return pendingCollapseGroup != -1;
    }

    public final void finishPendingCollapse() {

        // The group's flat position minus the first visible position gives the child index, e.g. 7
        // − 4 = 3; if the row is off screen, getChildAt returns null and only the field is
        // cleared.
        View clickedView = listView.getChildAt(listView.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(pendingCollapseGroup))
                - listView.getFirstVisiblePosition());

        CrossFadeItem holder = null;

        if (clickedView != null) {
            holder = (CrossFadeItem) clickedView.getTag();
        }

        if (holder != null) {

            holder.unhighlight();

            if (holder.items != null) {
                holder.items.get(holder.selection.index).showEmptyLabel = false;
            }
        }

        pendingCollapseGroup = -1;
    }

    public final void finishPendingIfAny() {

        if (hasPendingCollapse()) {
            finishPendingCollapse();
        }
    }

    @Override
    public void onClick(View view) {

        // Undo the long press state
        if (longPressed) {
            if (longPressedRow.active) {
                longPressedRow.crossFadeView.crossFade(200L);
            }

            longPressedRow.active = false;
            resetRow(longPressedRow);

            longPressed = false;
        }

        // Cancel if locked
        if (locked) {
            return;
        }

        // 1/2 sec lock
        if (System.currentTimeMillis() - lastClickTime < 500L) {
            return;
        }

        lastClickTime = System.currentTimeMillis();

        adapter.clearSelection();

        // Fetch reference to the row's ViewHolder
        CrossFadeItem clickedRow = (CrossFadeItem) view.getTag();

        // The previous row is reset only when a different group is clicked, so a repeated click on
        // the same row keeps its content.
        if (lastClickedRow != null && clickedGroup != clickedRow.selection.index) {
            resetRow(lastClickedRow);
        }

        // Rows without children are animated right away
        if (!hasChildren(clickedRow.selection.index)) {
            animateRowContent(clickedRow);
        }

        lastClickedRow = clickedRow;

        clickedGroup = clickedRow.selection.index;

        // Check if the corresponding group is expanded or not.
        final boolean isGroupExpanded = isGroupExpanded(clickedGroup);

        // Alters the state of the group, depending on its previous state
        if (isGroupExpanded) {
            collapseRow(clickedRow);
        } else {
            toggleGroup(clickedRow);
        }

    }

    @Override
    public boolean onLongClick(View view) {
        CrossFadeItem clickedRow = (CrossFadeItem) view.getTag();

        // Rows with children treat a long press as a click and return false, leaving the event
        // unconsumed.
        if (hasChildren(clickedRow.selection.index)) {
            onClick(view);
            return false;
        }

        // Childless rows stay highlighted while held; onTouch reverts this and toggles when the
        // finger lifts or the gesture is cancelled.
        longPressed = true;
        longPressedRow = clickedRow;
        if (!clickedRow.active) {
            clickedRow.crossFadeView.crossFade(200L);
        }

        clickedRow.active = true;

        clickedRow.highlight();
        resetRow(clickedRow);

        // Consumed, onTouch reverts the changes
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // On finger lifted
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {

            if (longPressed) {
                if (longPressedRow.active) {
                    longPressedRow.crossFadeView.crossFade(200L);
                }

                longPressedRow.active = false;
                resetRow(longPressedRow);

                // When locked, the row is reset but longPressed stays true, so the next onClick
                // reverts it again.
                if (locked) {
                    return false;
                }

                // Check if the corresponding group is expanded or not.
                final boolean isGroupExpanded = isGroupExpanded(longPressedRow.selection.index);

                // Alters the state of the group, depending on its previous state
                if (isGroupExpanded) {
                    collapseRow(longPressedRow);
                } else {
                    toggleGroup(longPressedRow);
                }

                longPressed = false;
            }

        }

        return false;
    }

    public final void collapseRow(CrossFadeItem rowHolder) {

        // Set before collapsing so GroupCollapseListener records this group as
        // pendingCollapseGroup and collapseExpandedGroup applies no index shift.
        expandPending = true;
        collapseExpandedGroup(true);

        animateRowContent(rowHolder);
        adapter.listener.onGroupSelected(rowHolder.selection.index);
    }

    /**
     * Measures where the expanded group sits relative to the visible range to set expandedBottom,
     * then collapses it with animation; without animation it collapses previousExpandedGroup,
     * which was just set to expandedGroup.
     */
    public final void collapseExpandedGroup(boolean animate) {

        previousExpandedGroup = expandedGroup;

        if (animate) {

            int groupPosition = listView.getFlatListPosition(
                    ExpandableListView.getPackedPositionForGroup(expandedGroup));

            // Flat position of the group's last child
            int lastChildPosition = listView.getFlatListPosition(
                    ExpandableListView.getPackedPositionForChild(expandedGroup, adapter.getChildItemCount(expandedGroup) - 1));

            // Checked in order, so a group starting above and ending below the visible range
            // matches upsideBellow first. Example: header at 2, last child at 9, visible 5–12
            // gives upsideBellow and the bottom of child 4.
            boolean upsideBellow = groupPosition < listView.getFirstVisiblePosition() && lastChildPosition >= listView.getFirstVisiblePosition();
            boolean totalVisible = groupPosition >= listView.getFirstVisiblePosition() && lastChildPosition <= listView.getLastVisiblePosition();
            boolean upsideAbove = groupPosition < listView.getLastVisiblePosition() && lastChildPosition > listView.getLastVisiblePosition();

            // group header is above the view, its last child is visible
            if (upsideBellow) {

                int bottomItemIndex = lastChildPosition - listView.getFirstVisiblePosition();
                View selectedView = listView.getChildAt(bottomItemIndex);
                expandedBottom = selectedView.getBottom();

            }
            else if (totalVisible) {  // rectangle of group is visible in view

                expandedBottom = -1;

            }
            else {

                if (upsideAbove) {  // last item of group is below the view

                    // shift index unless an expand is pending
                    int shiftedIndex = !expandPending ? 1 : 0;

                    View selectedView = listView.getChildAt((groupPosition - shiftedIndex) - listView.getFirstVisiblePosition());

                    if (selectedView != null) {

                        int bottom = 0;
                        if (listView != null) {
                            // List height minus that row's bottom gives the space below it.
                            bottom = listView.getBottom() - listView.getTop() - selectedView.getBottom();
                        }

                        expandedBottom = bottom;  // to make shift on close
                    }
                    else {
                        expandedBottom = 0;
                    }

                }
                else {
                    expandedBottom = 0;
                }

            }

            listView.collapseGroupWithAnimation(expandedGroup);

        }
        else {

            listView.collapseGroup(previousExpandedGroup);

        }

    }

    public final boolean isGroupExpanded(int groupPosition) {
        return listView.isGroupExpanded(groupPosition);
    }

    /**
     * Both return true, so the list treats taps as handled and never toggles groups itself; all
     * toggling goes through this controller.
     */
    public static boolean consumeChildClick() {
        return true;
    }

    public static boolean consumeGroupClick() {
        return true;
    }
}
