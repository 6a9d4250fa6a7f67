package com.pridebex.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The maintenance screen: its mode and remaining time come in the intent, under hidden keys. */
@RunWith(RobolectricTestRunner.class)
public class TechWorkActivityTest {
    /**
     * Mode and remaining milliseconds go under their extra keys. setup() runs create, start and
     * resume.
     */
    private static TechWorkActivity launch(int mode, long millis) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TechWorkActivity.class)
                .putExtra("-168387348990300", mode).putExtra("-168438888597852", millis);
        return Robolectric.buildActivity(TechWorkActivity.class, intent).setup().get();
    }

    @Test
    public void countdownShowsTheRemainingTime() {
        // 3,725,900 ms is 1 h 2 min 5.9 s. The timer shows whole seconds, so it reads 01:02:05.
        TechWorkActivity activity = launch(2, 3725900L);
        shadowOf(Looper.getMainLooper()).idle();

        // hh:mm:ss after the hidden prefix
        assertEquals("-8646084781910001:02:05", ((TextView) activity.findViewById(R.id.timer)).getText().toString());
        // While the countdown still has time left, reload stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_reload).getVisibility());
    }

    @Test
    public void overNinetyNineHoursReloadClosesWhenTheServerIsReady() throws Exception {
        BackendServer backend = BackendServer.start(RuntimeEnvironment.getApplication().getString(R.string.backend_url));
        try {
            // 100 h is 360,000,000 ms. Past 99 hours the timer is hidden and reload is the way
            // out.
            TechWorkActivity activity = launch(2, 100 * 3600000L);
            assertEquals(View.GONE, activity.findViewById(R.id.timer).getVisibility());

            activity.findViewById(R.id.btn_reload).performClick();
            // Polls for up to 10 seconds, idling the main looper so the server's answer is
            // delivered.
            long end = System.currentTimeMillis() + 10000;
            while (!activity.isFinishing()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            backend.stop();
        }
    }

    @Test
    public void maintenanceAnswerToTheTutorialsReadinessCheckOpensTheCountdown() throws Exception {
        BackendServer backend = BackendServer.start(RuntimeEnvironment.getApplication().getString(R.string.backend_url));
        try {
            // Mode 5 with an end two hours ahead. TabsManualActivity's readiness check on resume
            // should then start TechWorkActivity.
            backend.setMaintenance(5, System.currentTimeMillis() + 2 * 3600000L);
            Robolectric.buildActivity(TabsManualActivity.class).setup();
            long end = System.currentTimeMillis() + 10000;
            while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Robolectric only records the start, so the recorded intent is replayed into a real
            // activity.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            TechWorkActivity activity = Robolectric.buildActivity(TechWorkActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            // Time passes between setting the end and showing it, so the two hours may read
            // 02:00:00 or a few seconds under.
            assertTrue(((TextView) activity.findViewById(R.id.timer)).getText().toString().matches("-86460847819100(01:59:5\\d|02:00:00)"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void unknownModeFinishes() {
        // Mode 3 makes the screen finish during setup.
        assertTrue(launch(3, 0L).isFinishing());
    }
}
