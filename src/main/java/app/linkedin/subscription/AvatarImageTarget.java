/*
 * Glide target that shows a user's avatar image in the avatar view of one list row, the holder it
 * was built with. The adapter creates a new one on every bind. Glide then calls its hooks in
 * order: start, then either ready or failed, and later cleared when the request ends or the target
 * is reused.
 */
package app.linkedin.subscription;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridebex.whatson.R;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class AvatarImageTarget extends CustomTarget {
	@NonNull
	public final UserViewHolder holder;

	public AvatarImageTarget(@NonNull UserViewHolder holder) {
		super();
		this.holder = holder;
	}

	@Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
		super.onLoadFailed(errorDrawable);
		// The error drawable may be null, and then the avatar view is left empty.
		holder.avatar.setImageDrawable(errorDrawable);
	}

	@Override
	public void onLoadStarted(@Nullable Drawable placeholder) {
		super.onLoadStarted(placeholder);
		// Ignores the placeholder Glide passes in and always shows the fixed gf drawable while
		// loading.
		holder.avatar.setImageResource(R.drawable.gf );
	}

	@Override
	public void onResourceReady(@NonNull Object resource, @Nullable Transition transitions) {
		// The target is a raw CustomTarget, so the resource is cast and is assumed to be a
		// Drawable.
		Drawable avatar = ((Drawable) resource);
		holder.avatar.setImageDrawable(avatar);
	}

	@Override
	public void onLoadCleared(@Nullable Drawable placeholder) {
		// Swapping in the placeholder makes sure the view no longer shows the drawable Glide is
		// releasing.
		holder.avatar.setImageDrawable(placeholder);
	}
}
