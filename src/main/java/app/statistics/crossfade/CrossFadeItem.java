/*
 * Mutable holder for one crossfade row showing session groups. It keeps the row's views, its
 * selection, one group, a list of groups and a date view. highlight and unhighlight switch the
 * CrossFadeView background between two drawables.
 */
package app.statistics.crossfade;

import android.widget.TextView;

import app.sessions.group.SessionGroup;
import app.statistics.model.SelectionState;

import com.pridebex.whatson.R;
import com.pridebex.whatson.statistics.ui.common.view.crossfadeview.CrossFadeView;

import java.util.List;

public class CrossFadeItem {
	/**
	 * Static and not final, so every instance shares it and any code can reassign it.
	 */
	public static String timePrefix = k.a.a.a.a( -647401245020L );

	public TextView title;
	public TextView subtitle;
	public CrossFadeView crossFadeView;
	public SelectionState selection;
	public SessionGroup item;
	public List<SessionGroup> items;
	public TextView date;

	public boolean active = false;

	public void highlight() {
		// Sets the background resource on crossFadeView, which must already be assigned.
		crossFadeView.setBackgroundResource( R.drawable.jx );
	}

	public void unhighlight() {
		crossFadeView.setBackgroundResource( R.drawable.k3 );
	}
}
