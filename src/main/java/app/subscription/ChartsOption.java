package app.subscription;

import com.pridebex.whatson.R;

/** The row menu's item for a tracked profile's charts, as its swipe button. */
public final class ChartsOption extends ProfileActions.Option {
    public ChartsOption(ProfileActions actions, ProfileActions.ActionCallback callback) {
        // R.string.io is the item's label.
        super(actions, callback, R.string.io);
    }

    @Override
    public void run() {
        // Opens the charts screen.
        actions.openCharts();
    }
}
