/*
 * RxJava mapping step that, for each Retrofit Response, calls ClockActivity.persistNotifState with
 * the captured settings and view and then emits that same Response, so later stages of the chain
 * still receive it.
 */
package app.clock.callbacks;

import android.view.View;

import com.pridebex.whatson.statistics.clockActivities.ClockActivity;

import app.adcache.AdSettings;

import io.reactivex.functions.Function;

import retrofit2.Response;

public final class ClockResponseMapper implements Function {
    private final AdSettings settings;
    private final View view;

    public ClockResponseMapper(AdSettings adSettings, View view) {
        this.settings = adSettings;
        this.view = view;
    }

    @Override
    public final Object apply(Object obj) {
        // An item that is not a Response fails this cast with ClassCastException before anything
        // is persisted.
        ClockActivity.persistNotifState(settings, view, (Response) obj);
        return (Response) obj;
    }
}
