/*
 * Plain mutable holder for one crossfade row: title and subtitle views, the CrossFadeView, a
 * DimenProvider, the selection and an active flag. It has no behavior of its own.
 */
package app.statistics.crossfade;

import android.widget.TextView;

import app.sessions.dimens.DimenProvider;
import app.statistics.model.SelectionState;

import com.pridebex.whatson.statistics.ui.common.view.crossfadeview.CrossFadeView;

public class CrossFadeHolder {
	public TextView title;
	public TextView subtitle;
	public CrossFadeView crossFadeView;
	/**
	 * Each holder creates its own DimenProvider.
	 */
	public DimenProvider state = new DimenProvider();

	public SelectionState selection;

	public boolean active = false;
}
