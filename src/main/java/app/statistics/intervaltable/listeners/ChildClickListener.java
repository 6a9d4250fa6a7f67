/*
 * Reports every child click as handled by returning consumeChildClick, which is true, so the list
 * never acts on child taps itself.
 */
package app.statistics.intervaltable.listeners;

import android.view.View;
import android.widget.ExpandableListView;

/** Prevents {@link ExpandableListView} from processing child clicks on its own. */
public final class ChildClickListener implements ExpandableListView.OnChildClickListener {

    /**
     * Holds no state, so one instance serves every list.
     */
    public static final ChildClickListener INSTANCE = new ChildClickListener();

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                      long id) {

        return AnimatedExpandableController.consumeChildClick();
    }

}
