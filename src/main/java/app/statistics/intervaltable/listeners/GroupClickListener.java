/*
 * Stateless shared listener that returns true for every group click through consumeGroupClick, so
 * the list never expands or collapses a group on a tap by itself.
 */
package app.statistics.intervaltable.listeners;

import android.view.View;
import android.widget.ExpandableListView;

public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    public static final GroupClickListener INSTANCE = new GroupClickListener();

    /**
     * Prevents {@link ExpandableListView} from processing group clicks on its own.
     */
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return AnimatedExpandableController.consumeGroupClick();
    }

}
