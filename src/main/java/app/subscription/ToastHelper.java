package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.pridebex.whatson.App;
import com.pridebex.whatson.R;
import com.pridebex.whatson.SubscriptionsActivity;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The app's shared UI helper: toasts, the retry dialog, and the files and preferences it is set up
 * with at start.
 */
public final class ToastHelper {
    public static Context context;
    public static SharedPreferences preferences;

    private ToastHelper() {
    }

    /**
     * Keeps the application context and preferences, and copies the raw resource into the app's
     * files under the given name, once.
     */
    public static void init(Context context, int rawRes, String name, SharedPreferences preferences) {
        // The application context is kept, so the static field holds no activity.
        ToastHelper.context = context.getApplicationContext();
        ToastHelper.preferences = preferences;
        File file = new File(context.getFilesDir(), name);
        // An existing file is never copied again.
        if (file.exists()) {
            return;
        }
        try (InputStream in = context.getResources().openRawResource(rawRes);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read gives -1 at the end of the stream, which stops the loop.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A partial copy is removed, so the next start copies it again.
            file.delete();
        }
    }

    /** Shows a toast; from a background thread it is posted to the activity's UI thread. */
    public static void showToast(Activity activity, String text, int duration, boolean fromBackground) {
        if (fromBackground) {
            // Toasts must be shown from the UI thread.
            activity.runOnUiThread(() -> Toast.makeText(activity, text, duration).show());
        } else {
            Toast.makeText(activity, text, duration).show();
        }
    }

    public static void showToast(Activity activity, String text, int duration) {
        showToast(activity, text, duration, false);
    }

    /**
     * The dialog after a failed request: retry runs it again. After repeated failures
     * (lastAttempt) it also offers to close the app.
     */
    public static void showRetryDialog(Activity activity, boolean lastAttempt, Function0 retry) {
        // Not cancelable, so the dialog closes only through one of its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(lastAttempt ? R.string.request_failed_again : R.string.request_failed)
                .setPositiveButton(R.string.retry, (dialog, which) -> retry.invoke());
        if (lastAttempt) {
            // Closes this task's activities.
            builder.setNegativeButton(R.string.exit, (dialog, which) -> activity.finishAffinity());
        }
        builder.show();
    }

    /** The same toast, for the callers that name it show. */
    public static void show(Activity activity, String text, int duration, boolean fromBackground) {
        showToast(activity, text, duration, fromBackground);
    }

    public static void show(Activity activity, String text, int duration) {
        showToast(activity, text, duration, false);
    }

    /**
     * Asks the user to pay: the positive button runs onPay; the other runs onCancel, if any, or
     * only closes the dialog. defaults is the mask of the arguments left at their defaults.
     */
    public static void showPaymentPrompt(Activity activity, Function0 onPay, Function0 onCancel, int defaults) {
        // Cancelable: back or an outside tap closes it without running onCancel. defaults is not
        // read.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.subs_payment_required)
                .setPositiveButton(R.string.subs_pay, (dialog, which) -> onPay.invoke())
                .setNegativeButton(R.string.subs_not_now, (dialog, which) -> {
                    if (onCancel != null) {
                        onCancel.invoke();
                    }
                })
                .show();
    }

    /** The payment prompt, for the callers that name it show. */
    public static void show(Activity activity, Function0 onPay, Function0 onCancel, int defaults) {
        showPaymentPrompt(activity, onPay, onCancel, defaults);
    }

    /**
     * True when a store purchase is a bought subscription to one of the app's products, or the main
     * screen's server knows one that has not ended. Without either, the free trial is offered:
     * onTrial gets true when the user takes it, false when not.
     */
    public static boolean hasActiveSubscription(Activity activity, List<Purchase> purchases, List<SkuDetails> productDetails,
                                                Function1 onTrial) {
        // A server subscription is checked first; with one, no trial dialog is shown.
        if (activity instanceof SubscriptionsActivity && ((SubscriptionsActivity) activity).hasServerSubscription()) {
            return true;
        }
        Set<String> products = new HashSet<>();
        for (SkuDetails details : productDetails) {
            products.add(details.getSku());
        }
        for (Purchase purchase : purchases) {
            // Only PURCHASED counts; a pending purchase does not. The purchase must share at least
            // one product id with the details list.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && !Collections.disjoint(purchase.getSkus(), products)) {
                return true;
            }
        }
        // The method returns false while this dialog is still open; the user's choice arrives
        // later through onTrial.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(R.string.subs_trial_offer)
                .setPositiveButton(R.string.subs_take_trial, (dialog, which) -> onTrial.invoke(true))
                .setNegativeButton(R.string.subs_not_now, (dialog, which) -> onTrial.invoke(false))
                .show();
        return false;
    }

    /**
     * The result of a purchase step: messageRes, or without one the success or failure message.
     * onClose, if any, runs when the dialog is closed.
     */
    public static void showResult(Activity activity, boolean success, Integer messageRes, Function0 onClose) {
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(messageRes != null ? messageRes : success ? R.string.payment_success : R.string.payment_failed)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onClose != null) {
                        onClose.invoke();
                    }
                })
                .show();
    }

    /** The result dialog, for the callers that name it show. */
    public static void show(Activity activity, boolean success, Integer messageRes, Function0 onClose) {
        showResult(activity, success, messageRes, onClose);
    }

    /**
     * defaults is not read; null arguments are handled by showResult.
     */
    public static void show$default(Activity activity, boolean success, Integer messageRes, Function0 onClose, int defaults) {
        showResult(activity, success, messageRes, onClose);
    }

    /** The result dialog, for the callers that name it showMessage. */
    public static void showMessage(Activity activity, boolean success, Integer messageRes, Function0 onClose, int defaults) {
        showResult(activity, success, messageRes, onClose);
    }

    /** A dialog with a title and a text; onClose runs when it is closed. */
    public static void showMessage(Activity activity, String title, String text, Function0 onClose) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onClose.invoke())
                .show();
    }

    /** Asks before going on: the positive button runs onConfirm, the other only closes. */
    public static void showConfirmation(Context context, int messageRes, Function0 onConfirm) {
        new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.invoke())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Opens the page in the browser. */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Asks the server whether it is ready: onResult gets, on the activity's UI thread (its callers
     * update their views with it), true when the readiness endpoint answers with success, false when
     * it answers otherwise or cannot be reached. The flag is true at every call and what false would
     * change is not in the tree, so it is not read.
     */
    public static void requestReadiness(Activity activity, Function1 onResult, boolean flag) {
        // The response is read only when there is no error. The result is always delivered on the
        // UI thread.
        App.Companion.getWatrackerApi().readiness().subscribeOn(Schedulers.io()).subscribe((response, error) ->
                activity.runOnUiThread(() -> onResult.invoke(error == null && response.isSuccessful())));
    }

    /** The chart screen's help for its first tab (the days). */
    public static void showFirstTabHelp(Activity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.chart_help_first_tab).setPositiveButton(android.R.string.ok, null).show();
    }

    /** The chart screen's help for its second tab (the hours of the day). */
    public static void showSecondTabHelp(Activity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.chart_help_second_tab).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Hooks the chart screen calls after onCreate and around onResume. Nothing in the tree tells
     * what they do, so they do nothing.
     */
    public static void afterCreate(Activity activity) {
    }

    public static void beforeResume(Activity activity) {
    }

    public static void afterResume(Activity activity) {
    }
}
