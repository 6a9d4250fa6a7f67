/*
 * Holds the views of one user row, found once when the holder is built, so binding needs no
 * further lookups. invokeClick lets a row's click listener run a SelectUserAction.
 */
package app.linkedin.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.whatson.R;

import kotlin.jvm.functions.Function0;

public final class UserViewHolder extends RecyclerView.ViewHolder {
	@NonNull
	public final RelativeLayout root;
	@NonNull
	public final ImageView avatar;
	@NonNull
	public final TextView name;
	@NonNull
	public final TextView position;

	public UserViewHolder(@NonNull View view) {
		super(view);

		// These ids must exist in the row layout the adapter inflates; the fields are marked
		// non-null.
		root = view.findViewById(R.id.root);
		avatar = view.findViewById(R.id.user_avatar);
		name = view.findViewById(R.id.user_name);
		position = view.findViewById(R.id.user_position);
	}

	/**
	 * The clicked view is ignored; only the action runs.
	 */
	public static final void invokeClick(Function0 action, View view) {
		action.invoke();
	}
}
