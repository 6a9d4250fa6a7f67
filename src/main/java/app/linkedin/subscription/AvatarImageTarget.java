package app.linkedin.subscription;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridebex.whatson.R;

import f.c.a.t.k.c;
import f.c.a.t.l.b;

/**
 * Image load target that writes each load stage into the holder's avatar view.
 */
public final class AvatarImageTarget extends c {
	@NonNull
	public final UserViewHolder holder;

	public AvatarImageTarget(@NonNull UserViewHolder holder) {
		super();
		this.holder = holder;
	}

	@Override public void b(@Nullable Drawable errorDrawable) {
		super.b(errorDrawable);
		holder.avatar.setImageDrawable(errorDrawable);
	}

	/**
	 * Always shows the default avatar, ignoring the given placeholder.
	 */
	@Override
	public void a(@Nullable Drawable placeholder) {
		super.a(placeholder);
		holder.avatar.setImageResource(R.drawable.gf );
	}

	@Override
	public void a(@NonNull Object resource, @Nullable b transitions) {
		Drawable avatar = ((Drawable) resource);
		holder.avatar.setImageDrawable(avatar);
	}

	@Override
	public void c(@Nullable Drawable placeholder) {
		holder.avatar.setImageDrawable(placeholder);
	}
}
