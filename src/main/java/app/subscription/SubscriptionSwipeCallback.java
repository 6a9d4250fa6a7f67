package app.subscription;

import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.whatson.SubscriptionsActivity;

/**
 * The swipe buttons of the main list, each one of the row's actions (ProfileActions): the first
 * one, shown for every profile, opens the profile's avatar dialog; the two shown only for a
 * profile being tracked (ACTUAL) open its statistics screens, the clock and the charts.
 */
public final class SubscriptionSwipeCallback extends SwipeActionCallback {
    public final SubscriptionsActivity activity;

    public SubscriptionSwipeCallback(SubscriptionsActivity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
        this.activity = activity;
    }

    /**
     * Each call builds a new ProfileActions, so the profile is read at the moment of the tap.
     */
    public static void openAvatar(SubscriptionsActivity activity, int position) {
        new ProfileActions(activity, position).openAvatar();
    }

    public static void openClock(SubscriptionsActivity activity, int position) {
        new ProfileActions(activity, position).openClock();
    }

    public static void openCharts(SubscriptionsActivity activity, int position) {
        new ProfileActions(activity, position).openCharts();
    }
}
