package app.subscription;

import com.pridebex.whatson.R;

/** The row menu's item for a tracked profile's clock screen, as its swipe button. */
public final class ActiveSubscriptionOption extends PurchaseManager.Option {
    public ActiveSubscriptionOption(PurchaseManager presenter, PurchaseManager.PurchaseCallback presenterCallback) {
        super(presenter, presenterCallback, R.string.kx);
    }

    @Override
    public void run() {
        presenter.openClock();
    }
}
