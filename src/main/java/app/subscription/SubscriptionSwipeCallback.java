package app.subscription;

import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.whatson.SubscriptionsActivity;

import app.adcache.AdSettings;

/**
 * The swipe buttons of the main list. The first one, shown for every profile, opens the profile's
 * avatar dialog; the two shown only for a profile being tracked (ACTUAL) open its statistics
 * screens, which are not in the build yet.
 */
public final class SubscriptionSwipeCallback extends SwipeActionCallback {
    public final SubscriptionsActivity activity;

    public SubscriptionSwipeCallback(SubscriptionsActivity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
        this.activity = activity;
    }

    public static void handleSubscriptionButton(SubscriptionsActivity activity, int position) {
        AdSettings item = SubscriptionsActivity.Companion.getSubscriptions().get(position);
        AvatarPickerDialog.Companion.newInstance(item.fileName, item).show(activity.getSupportFragmentManager(), null);
    }

    public static void handleActiveSubscriptionButton(SubscriptionsActivity activity, int position) {
    }

    public static void handleActiveSubscriptionExtraButton(SubscriptionsActivity activity, int position) {
    }
}
