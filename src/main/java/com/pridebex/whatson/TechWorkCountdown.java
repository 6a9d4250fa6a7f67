/*
 * Counts down a maintenance wait at one-second intervals, writing the remaining time as hh:mm:ss
 * into the held TechWorkActivity's timer view on each tick. When time runs out it resets the
 * description, finishes the activity and asks ToastHelper.requestReadiness, passing a
 * CountdownFinishedCallback bound to the same activity.
 */
package com.pridebex.whatson;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.subscription.ToastHelper;
import app.subscription.ViewIds;

import app.util.text.StringUtils;

public final class TechWorkCountdown extends CountDownTimer {

    public final TechWorkActivity activity;

    public TechWorkCountdown(long millisInFuture, TechWorkActivity activity) {
        // Tick interval of 1000 ms, so onTick fires about once a second.
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ((Button) activity.findViewCached(ViewIds.btn_reload)).setVisibility(View.GONE);
        ((TextView) activity.findViewCached(ViewIds.tv_tech_work_description))
                .setText(activity.getResources().getString(R.string.m_));
        activity.finish();
        CountdownFinishedCallback callback = new CountdownFinishedCallback(activity);
        ToastHelper.requestReadiness(activity, callback, true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView timerView = (TextView) activity.findViewById(R.id.timer);
        // Example: 3723500 ms gives 3723 s, then 1 h with 123 s left, then 2 min and 3 s, shown as
        // 01:02:03.
        long seconds = millisUntilFinished / 1000;
        long hours = seconds / 3600;
        seconds %= 3600;
        long minutes = seconds / 60;
        seconds %= 60;

        // hh:mm:ss with leading zeros
        timerView.setText(new StringBuilder(k.a.a.a.a(-86460847819100L))
                .append(hours > 9L ? new StringBuilder() : StringUtils.newBuilderFromChar('0'))
                .append(hours).append(':')
                .append(minutes > 9L ? new StringBuilder() : StringUtils.newBuilderFromChar('0'))
                .append(minutes).append(':')
                .append(seconds > 9L ? String.valueOf(seconds) : "0" + seconds).toString());
    }
}
