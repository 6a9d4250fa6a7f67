package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import backend.BackendServer;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;
import com.pridebex.whatson.network.AndroidOptions;
import com.pridebex.whatson.network.UserInfo;
import com.pridebex.whatson.statistics.clockActivities.ClockActivity;
import com.pridebex.whatson.statistics.clockActivities.CompareClockActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, not a test (README): starts the backend stand-in, lets Robolectric create the app
 * from the manifest, launches the launcher activity (or -Dactivity=class), follows the activities
 * it starts (-Dmaintenance=MODE: the server is under maintenance), runs the main looper a few
 * seconds (-Dseconds=N), then writes target/start/screen.png
 * and the visible texts to target/start/texts.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start(app.getString(R.string.backend_url));
        try {
            Integer maintenance = Integer.getInteger("maintenance");
            if (maintenance != null) {
                // The stand-in answers readiness under maintenance of this mode, for two hours
                server.setMaintenance(maintenance, System.currentTimeMillis() + 2 * 3600000L);
            }
            String name = System.getProperty("activity", "");
            // With no -Dactivity given, the package's launcher intent is used.
            Intent intent = name.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, name);
            if (!name.isEmpty()) {
                // An activity started by name runs for a user who registered as MainActivity does it
                App.loginToken = App.companion.getWatrackerApi().createOrUpdateMultiPlatformUser(new UserInfo(null,
                        app.getPackageName(), null, 0, new AndroidOptions("operator", Build.VERSION.SDK_INT, Build.VERSION.RELEASE,
                        Build.BOARD, Build.FINGERPRINT, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, "[]", "gsf", null)))
                        .blockingGet().getLoginToken();
                // An empty property splits to a single empty name, and the loop stops at the first
                // empty name.
                String[] names = System.getProperty("profile", "").split(",");
                // There are only two keys here, so at most two profiles can be handed on.
                String[] extras = {ClockActivity.EXTRA_PROFILE, CompareClockActivity.EXTRA_SECOND};
                for (int i = 0; i < names.length && !names[i].isEmpty(); i++) {
                    // The user tracks the profile, online for the last i + 1 hours, handed on as the main list does it
                    server.addProfile(App.loginToken, "+1000" + i, names[i], (byte) 1);
                    server.recordSession(App.loginToken, "+1000" + i, (byte) 1, System.currentTimeMillis() - (i + 1) * 3_600_000L, null);
                    // Index i matches the i-th profile added, because this user is new and the
                    // list comes in the order of adding.
                    intent.putExtra(extras[i], App.companion.getWatrackerApi().getSubscriptions(App.loginToken).blockingGet().get(i));
                }
            }
            Activity activity = launch(intent);
            // Without -Dseconds the loop runs 4 seconds.
            long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 4);
            while (System.currentTimeMillis() < end) {
                // The real sleep lets background threads such as network replies finish. The idle
                // then runs 100 ms of posted main-thread work.
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Intent next = Shadows.shadowOf(app).getNextStartedActivity();
                // Only intents naming a component are launched; others, such as a browser view,
                // are skipped.
                if (next != null && next.getComponent() != null) {
                    activity = launch(next);
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog is drawn only while it still shows; otherwise the activity's
            // window is drawn.
            View screen = dialog != null && dialog.isShowing()
                    ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            write(activity, screen);
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start: " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void write(Activity activity, View screen) throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (screen != root) {
            // A dialog's window is drawn centred over the dimmed activity, as the device shows it.
            canvas.drawColor(0x99000000);
            // A 280-wide dialog over a 320-wide root is shifted by (320 − 280) / 2 = 20.
            canvas.translate((root.getWidth() - screen.getWidth()) / 2f, (root.getHeight() - screen.getHeight()) / 2f);
            screen.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter texts = new PrintWriter(new File(dir, "texts.txt"), "UTF-8")) {
            texts.println("activity: " + activity.getClass().getName());
            // The activity's texts come first and the dialog's follow under "dialog:".
            collect(root, texts);
            if (screen != root) {
                texts.println("dialog:");
                collect(screen, texts);
            }
        }
        System.out.println("start: wrote " + new File(dir, "screen.png").getAbsolutePath());
    }

    private static void collect(View view, PrintWriter texts) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
