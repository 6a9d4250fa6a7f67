/*
 * After an expansion, collapses whichever group the controller still tracks, then records the new
 * one; the order matters because refreshExpanded reads expandedGroup.
 */
package app.statistics.intervaltable.listeners;

import android.widget.ExpandableListView;

public class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final AnimatedExpandableController controller;

    public GroupExpandListener(final AnimatedExpandableController controller) {
        this.controller = controller;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        this.controller.refreshExpanded();
        this.controller.expandedGroup = groupPosition;
    }

}
