/*
 * When an activity whose class name equals one string from a.a is created, this builds a white
 * button as wide as the screen and starts an ActivationCountdown on it at once. The button is
 * added to that activity's content 500 ms later. The button is therefore hidden about five seconds
 * after creation. The other lifecycle callbacks only call a.a with a constant and ignore the
 * result.
 */
package app.subscription;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Button;

import com.pridebex.whatson.App;

import k.a.a.a;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityLifecycleHook implements Application.ActivityLifecycleCallbacks {
    public static final void addButtonToActivity(Activity activity, Button button, int width) {

        // The a.a results are discarded; the view gets the given width and a height of 50 dp
        // converted through the App instance.
        a.a(-60012439210332L);
        a.a(-60055388883292L);
        activity.addContentView(button, new ViewGroup.LayoutParams(width, App.Companion.getInstance().dpToPx(50)));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        a.a(-59720381434204L);
        if (Intrinsics.areEqual(activity.getClass().getName(), a.a(-59759036139868L))) {
            Button button = new Button(activity);
            // -1 is the color int 0xFFFFFFFF, opaque white.
            button.setBackgroundColor(-1);

            int width = activity.getResources().getDisplayMetrics().widthPixels;
            Handler handler = new Handler();

            // Because the countdown starts just below, it has already run for about 500 ms when
            // the button appears.
            handler.postDelayed( () -> addButtonToActivity(activity, button, width), 500L);

            ActivationCountdown countdown = new ActivationCountdown(button, activity);
            countdown.start();
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        a.a(-59922244897116L);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        a.a(-59935129799004L);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        a.a(-59948014700892L);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        a.a(-59960899602780L);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        a.a(-59973784504668L);
        a.a(-59986669406556L);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        a.a(-59999554308444L);
    }
}
