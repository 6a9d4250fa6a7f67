package com.pridebex.whatson.statistics.clockActivities;

import android.view.View;

import app.adcache.AdSettings;
import app.clock.callbacks.HiddenClockErrorLogger;
import app.clock.callbacks.HiddenClockLoadAction;
import app.clock.callbacks.HiddenClockRefreshAction;
import app.clock.callbacks.HiddenClockResponseMapper;
import app.clock.callbacks.HiddenClockRetryAction;
import app.clock.callbacks.HiddenClockSubscriptionCheck;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The clock screen of a profile whose online status is hidden (its AdSettings' visible is false):
 * the same day, pie, table and expiry check, through its own callbacks.
 */
public final class HiddenClockActivity extends ClockActivity {
    public static final Companion companion = new Companion(HiddenClockActivity.class);

    /** Its refresh and retry: the expiry check and the sessions again. */
    public final void loadSessions() {
        reload();
    }

    @Override
    public Function1 errorLogger() {
        return HiddenClockErrorLogger.INSTANCE;
    }

    @Override
    public Function0 loadAction(String label, AdSettings settings, int index) {
        return new HiddenClockLoadAction(this, label, settings, index);
    }

    @Override
    public Function0 refreshAction() {
        return new HiddenClockRefreshAction(this);
    }

    @Override
    public Function0 retryAction() {
        return new HiddenClockRetryAction(this);
    }

    @Override
    public Function1 subscriptionCheck() {
        return new HiddenClockSubscriptionCheck(this);
    }

    @Override
    public Function notificationMapper(AdSettings settings, View view) {
        return new HiddenClockResponseMapper(settings, view);
    }
}
