package app.subscription;

import com.pridebex.whatson.R;

/** The row menu's item for a tracked profile's clock screen, as its swipe button. */
public final class ClockOption extends ProfileActions.Option {
    public ClockOption(ProfileActions actions, ProfileActions.ActionCallback callback) {
        // R.string.kx is the item's label.
        super(actions, callback, R.string.kx);
    }

    @Override
    public void run() {
        // Opens the profile's clock screen.
        actions.openClock();
    }
}
