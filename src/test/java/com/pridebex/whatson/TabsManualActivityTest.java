package com.pridebex.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The onboarding manual: Next walks its pages, and the boolean extra (hidden key) adds a sixth. */
@RunWith(RobolectricTestRunner.class)
public class TabsManualActivityTest {
    /**
     * With the boolean extra set, the dots row has a sixth child, so there are pages 0 to 5 and
     * five clicks reach the last.
     */
    @Test
    public void nextWalksTheSixPagesThenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabsManualActivity.class)
                .putExtra("-88273324018012", true);
        TabsManualActivity activity = Robolectric.buildActivity(TabsManualActivity.class, intent).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        Button next = activity.findViewById(R.id.btn_next);
        // Index 5 is the sixth dot, and it is visible only because of the extra.
        assertEquals(View.VISIBLE, ((LinearLayout) activity.findViewById(R.id.layoutDots)).getChildAt(5).getVisibility());

        for (int page = 1; page <= 5; page++) {
            assertEquals("k6", next.getText().toString());
            next.performClick();
            // Idling the main looper lets the page change settle before the current item is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
        }
        // The last page: next says so, skip hides, and next closes the screen
        assertEquals("jp", next.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_skip).getVisibility());
        // This is checked before the click, so the finish is shown to come from Next and not from
        // setup.
        assertFalse(activity.isFinishing());
        next.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnansweredClockCheckLeavesTheScreenOpen() throws Exception {
        // No server answers here, so the readiness check on resume fails
        List<Throwable> unhandled = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected instead of thrown, so the
        // assertion below sees any the failed check lets escape.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            TabsManualActivity activity = Robolectric.buildActivity(TabsManualActivity.class).setup().get();
            // This waits about 1.5 seconds (75 × 20 ms) so the failed request can reach the main
            // thread.
            for (int i = 0; i < 75; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(List.of(), unhandled);
            assertFalse(activity.isFinishing());
        } finally {
            // The handler is reset in finally so it does not carry into other tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
