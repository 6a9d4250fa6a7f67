package app.subscription;

import com.pridebex.whatson.R;

/** The row menu's item for the profile's avatar, as its swipe button. */
public final class AvatarOption extends ProfileActions.Option {
    public AvatarOption(ProfileActions actions, ProfileActions.ActionCallback callback) {
        // R.string.j9 is the item's label.
        super(actions, callback, R.string.j9);
    }

    @Override
    public void run() {
        // Opens the avatar dialog.
        actions.openAvatar();
    }
}
