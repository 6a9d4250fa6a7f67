package app.subscription;

import com.pridebex.whatson.R;

/** The row menu's item for the profile's avatar, as its swipe button. */
public final class SubscriptionOption extends PurchaseManager.Option {
    public SubscriptionOption(PurchaseManager presenter, PurchaseManager.PurchaseCallback presenterCallback) {
        super(presenter, presenterCallback, R.string.j9);
    }

    @Override
    public void run() {
        presenter.openAvatar();
    }
}
