/*
 * Click handler for one user row that moves the adapter's selection to that row. It redraws the
 * previously selected row, then hands the new position and its user to the adapter's
 * onUserSelected callback. After that it stores the new position and redraws that row.
 */
package app.linkedin.subscription;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SelectUserAction extends Lambda implements Function0 {
	@NonNull
	public final LinkedInUsersAdapter adapter;

	@NonNull
	public final UserViewHolder holder;

	public SelectUserAction(@NonNull LinkedInUsersAdapter adapter, @NonNull UserViewHolder holder) {
		super(0);
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public Object invoke() {
		// A row tapped while the list changes has no position until the next layout, and selects
		// nothing.
		if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
			return Unit.INSTANCE;
		}
		adapter.notifyItemChanged(LinkedInUsersAdapter.getSelectedPosition(adapter));
		// The callback runs before selectedPosition changes, so inside it the adapter still holds
		// the old selection.
		adapter.onUserSelected.invoke(holder.getAdapterPosition(), adapter.users.get(holder.getAdapterPosition()));
		adapter.selectedPosition = holder.getAdapterPosition();
		// Reads the updated field, so this redraws the newly selected row.
		adapter.notifyItemChanged(LinkedInUsersAdapter.getSelectedPosition(adapter));
		return Unit.INSTANCE;
	}
}
