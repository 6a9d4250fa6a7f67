package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.pridebex.whatson.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.functions.Function0;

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
        ToastHelper.context = context.getApplicationContext();
        ToastHelper.preferences = preferences;
        File file = new File(context.getFilesDir(), name);
        if (file.exists()) {
            return;
        }
        try (InputStream in = context.getResources().openRawResource(rawRes);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
        }
    }

    /** Shows a toast; from a background thread it is posted to the activity's UI thread. */
    public static void showToast(Activity activity, String text, int duration, boolean fromBackground) {
        if (fromBackground) {
            activity.runOnUiThread(() -> Toast.makeText(activity, text, duration).show());
        } else {
            Toast.makeText(activity, text, duration).show();
        }
    }

    /**
     * The dialog after a failed request: retry runs it again. After repeated failures
     * (lastAttempt) it also offers to close the app.
     */
    public static void showRetryDialog(Activity activity, boolean lastAttempt, Function0 retry) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(lastAttempt ? R.string.request_failed_again : R.string.request_failed)
                .setPositiveButton(R.string.retry, (dialog, which) -> retry.invoke());
        if (lastAttempt) {
            builder.setNegativeButton(R.string.exit, (dialog, which) -> activity.finishAffinity());
        }
        builder.show();
    }
}
