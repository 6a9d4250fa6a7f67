/*
 * Updates the controller after the list reports a collapse. It clears previousExpandedGroup and
 * turns a collapse begun by collapseRow into pendingCollapseGroup. It forgets expandedGroup if
 * that group collapsed, and applies any scroll restore recorded by toggleGroup once.
 */
package app.statistics.intervaltable.listeners;

import android.widget.ExpandableListView;

public class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    public final AnimatedExpandableController controller;

    public GroupCollapseListener(final AnimatedExpandableController controller) {
        this.controller = controller;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        this.controller.previousExpandedGroup = -1;
        if (this.controller.expandPending) {
            // A collapse started by collapseRow is remembered so the next click can clear that row's
            // highlight.
            this.controller.pendingCollapseGroup = groupPosition;
            this.controller.expandPending = false;
        }

        if (this.controller.expandedGroup == groupPosition) {
            this.controller.expandedGroup = -1;
        }

        // Runs after the collapse, so the target position refers to the shortened list.
        if (this.controller.pendingScroll) {
            this.controller.listView.setSelectionFromTop(this.controller.scrollTargetPosition, this.controller.scrollOffset);
            this.controller.pendingScroll = false;
        }
    }

}
