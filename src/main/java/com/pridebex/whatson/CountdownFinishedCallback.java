/*
 * Kotlin one-argument function object handed to ToastHelper.requestReadiness by the countdown. On
 * a Boolean result it hides the reload button and resets the description text on the held
 * activity. It finishes that activity only when the result is true.
 */
package com.pridebex.whatson;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.subscription.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CountdownFinishedCallback extends Lambda implements Function1 {

    public final TechWorkActivity activity;

    public CountdownFinishedCallback(TechWorkActivity activity) {
        // Arity 1 for the Kotlin Lambda base, matching Function1.
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        boolean ready = (Boolean) o;
        ((Button) activity.findViewCached(ViewIds.btn_reload)).setVisibility(View.GONE);
        ((TextView) activity.findViewCached(ViewIds.tv_tech_work_description))
                .setText(activity.getResources().getString(R.string.m_));
        if (ready) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
