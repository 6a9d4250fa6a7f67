/*
 * Runs a five-second countdown on a button: each tick writes a string resource plus the remaining
 * whole seconds into the button's text, and when the timer ends the button is hidden.
 */
package app.subscription;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.pridebex.whatson.R;

import kotlin.math.MathKt;

public final class ActivationCountdown extends CountDownTimer {
    public final Button button;
    public final Activity activity;

    public ActivationCountdown(Button button, Activity activity) {
        // Total 5000 ms with a tick every 1000 ms, so the shown number counts down from about 5.
        super(5 * 1000, 1000);
        this.button = button;
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // INVISIBLE keeps the button's layout space, unlike GONE.
        this.button.setVisibility(View.INVISIBLE);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onTick(long millisUntilFinished) {
        // The remaining time is rounded to whole seconds (MathKt.roundToInt).
        this.button.setText(activity.getString(R.string.ac) + " " + MathKt.roundToInt(millisUntilFinished / 1000D));
    }
}
