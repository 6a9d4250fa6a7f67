package app.subscription;

import com.pridebex.whatson.SubscriptionsActivity;
import com.pridebex.whatson.statistics.clockActivities.ClockActivity;

import app.adcache.AdSettings;

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The actions on one profile of the main list, shared by its swipe buttons and its row menu: its
 * avatar, and for a tracked profile (ACTUAL) its two statistics screens, the clock and the charts.
 */
public final class ProfileActions {
    public final SubscriptionsActivity activity;
    /**
     * Index into SubscriptionsActivity's items.
     */
    public final int position;

    /** Told when one of the row's actions has run, with the row's position. */
    public interface ActionCallback {
        void onActionDone(int position);
    }

    /** An item of the row menu (SubscriptionFlowAction): its swipe button's label and action. */
    public abstract static class Option extends Lambda implements Function1 {
        public final ProfileActions actions;
        public final ActionCallback callback;
        public final int labelRes;

        public Option(ProfileActions actions, ActionCallback callback, int labelRes) {
            // Arity 1: invoke gets the menu's item holder.
            super(1);
            this.actions = actions;
            this.callback = callback;
            this.labelRes = labelRes;
        }

        public abstract void run();

        @Override
        public Object invoke(Object holder) {
            MaterialPopupMenuBuilder.ItemHolder item = (MaterialPopupMenuBuilder.ItemHolder) holder;
            item.setLabel(actions.activity.getString(labelRes));
            // The action runs before the callback hears of it.
            item.setCallback(() -> {
                run();
                callback.onActionDone(actions.position);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }
    }

    public ProfileActions(SubscriptionsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public AdSettings profile() {
        // Read at each call, so it is whatever profile is at this position in the list then.
        return SubscriptionsActivity.Companion.getItems().get(position);
    }

    public void openAvatar() {
        AdSettings profile = profile();
        // The profile's file name goes to the dialog with the profile; it is shown without a tag.
        AvatarPickerDialog.Companion.newInstance(profile.fileName, profile).show(activity.getSupportFragmentManager(), null);
    }

    public void openClock() {
        SubscriptionsActivity.openProfile(activity, profile());
    }

    public void openCharts() {
        ClockActivity.openCharts(activity, profile());
    }
}
