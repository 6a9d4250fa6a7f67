/*
 * RecyclerView adapter for a list of LinkedIn users that lets one row be selected. The observers
 * elsewhere fill or empty the users list and then call a notify method. Each bind loads the avatar
 * through Glide into an AvatarImageTarget. It also sets the name and position text, shows the
 * selected marker, and attaches a new SelectUserAction to the row. That action moves
 * selectedPosition and reports the choice through onUserSelected. Stable IDs come from each user's
 * hashCode.
 */
package app.linkedin.subscription;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridebex.whatson.R;
import com.pridebex.whatson.network.LinkedInUserResponse;

import app.subscription.ViewIds;

import app.image.GlideApp;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class LinkedInUsersAdapter extends RecyclerView.Adapter<UserViewHolder> {
	/**
	 * Index of the selected row, where -1 means nothing is selected.
	 */
	public int selectedPosition;

	@NonNull
	public final ArrayList<LinkedInUserResponse> users;

	@NonNull
	public final Function2<Integer, LinkedInUserResponse, Unit> onUserSelected;

	@Override
	public long getItemId(int position) {
		// A position out of range gives ID 0; otherwise the ID is the user object's hashCode, so
		// equal users share an ID.
		LinkedInUserResponse user = CollectionsKt.getOrNull(users, position);
		if (user != null) {
			return user.hashCode();
		} else {
			return 0L;
		}
	}

	public LinkedInUsersAdapter(@NonNull Function2<? super Integer, ? super LinkedInUserResponse, Unit> onUserSelected) {
		// Narrows the wildcard type so the action can call invoke with an Integer and a user.
		this.onUserSelected = (Function2<Integer, LinkedInUserResponse, Unit>) onUserSelected;

		this.selectedPosition = -1;
		this.users = new ArrayList<>();

		// With stable IDs turned on, RecyclerView relies on getItemId to match rows across data
		// changes.
		setHasStableIds(true);
	}

	/**
	 * Static read of selectedPosition, used by SelectUserAction before and after it moves the
	 * selection.
	 */
	public static final int getSelectedPosition(LinkedInUsersAdapter adapter) {
		return adapter.selectedPosition;
	}

	@Override public int getItemCount() {
		return users.size();
	}

	@NonNull
	@Override
	public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.c9, parent, false);
		return new UserViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
		final var user = CollectionsKt.getOrNull(users, position);
		if (user == null) return;

		// Compares against the holder's current adapter position rather than the bind argument.
		boolean selected = selectedPosition == holder.getAdapterPosition();

		// A new action per bind captures this holder, so a tap reads the row's position at tap
		// time.
		final SelectUserAction action = new SelectUserAction(this, holder);

		// Avatars are cropped to a circle and cached on disk only, with the memory cache skipped.
		GlideApp.with(holder.avatar.getContext()).load(user.getAvatar()).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).placeholder(R.drawable.gf).into(new AvatarImageTarget(holder));

		holder.name.setText(user.getFirstName() + " " + user.getLastName());
		holder.position.setText(user.getPosition());
		holder.root.setSelected(selected);
		holder.root.findViewById(ViewIds.user_selected).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		holder.root.setOnClickListener((view) -> UserViewHolder.invokeClick(action, view));
	}

	@SuppressLint("NotifyDataSetChanged")
	public final void clearSelection() {
		// Empties the whole list as well as clearing the selection, not only the selection.
		selectedPosition = -1;
		users.clear();
		// tell the adapter's observers that the whole list changed
		notifyDataSetChanged();
	}
}
