package com.pridebex.whatson.statistics.ui.statistics.intervaltable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * The interval table's list. Its adapter gives the children through AnimatedExpandableListAdapter;
 * a group opens and closes at once, without a drawn animation.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupWithAnimation(int groupPosition) {
        return expandGroup(groupPosition);
    }

    public boolean collapseGroupWithAnimation(int groupPosition) {
        return collapseGroup(groupPosition);
    }

    /**
     * An expandable adapter whose children come from getChildItemCount and buildChildView.
     */
    public abstract static class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract int getChildItemCount(int groupPosition);

        public abstract View buildChildView(int groupPosition, int childPosition, boolean isLastChild,
                                            View convertView, ViewGroup parent);

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getChildItemCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            return buildChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }
    }
}
