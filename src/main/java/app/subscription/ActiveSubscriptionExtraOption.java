package app.subscription;

import com.pridebex.whatson.R;

/** The row menu's item for a tracked profile's charts, as its swipe button. */
public final class ActiveSubscriptionExtraOption extends PurchaseManager.Option {
    public ActiveSubscriptionExtraOption(PurchaseManager presenter, PurchaseManager.PurchaseCallback presenterCallback) {
        super(presenter, presenterCallback, R.string.io);
    }

    @Override
    public void run() {
        presenter.openCharts();
    }
}
