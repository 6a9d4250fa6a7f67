package app.analytics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.appsflyer.AppsFlyerProperties;
import com.pridebex.whatson.PrimaryServiceFactory;
import com.pridebex.whatson.SecondaryServiceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompositeTrackerTest {
    /**
     * Records each call as text, so one assertion checks the order and the arguments together.
     */
    static final class RecordingTracker extends AbstractTracker {
        final List<String> calls = new ArrayList<>();

        RecordingTracker(Application application) {
            super(application);
        }

        @Override
        public void logEvent(String name, Pair<String, ? extends Object>... pairs) {
            calls.add(name + Arrays.toString(pairs));
        }

        @Override
        public void setUserId(String id) {
            calls.add("user " + id);
        }
    }

    @Test
    public void eventsAndTheUserIdReachEveryTracker() {
        Application app = RuntimeEnvironment.getApplication();
        Function1<Application, Tracker> recording = RecordingTracker::new;
        // As App.onCreate passes its factories
        List factories = Arrays.asList(PrimaryServiceFactory.INSTANCE, SecondaryServiceFactory.INSTANCE, recording);
        CompositeTracker tracker = new CompositeTracker(app, factories);
        AppsFlyerTracker appsFlyer = (AppsFlyerTracker) tracker.trackers.get(0);
        FirebaseTracker firebase = (FirebaseTracker) tracker.trackers.get(1);
        RecordingTracker recorded = (RecordingTracker) tracker.trackers.get(2);

        // The empty id still reaches the recording tracker, but AppsFlyer keeps user-1, the first
        // non-empty id, and ignores the later user-2.
        tracker.setUserId("");
        tracker.setUserId("user-1");
        tracker.setUserId("user-2");
        tracker.logPurchaseFailure("banner", "home", 3, "admob", "unit");

        assertEquals("user-1", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID));
        assertTrue(appsFlyer.userIdSent);
        assertTrue(firebase.userIdSent);
        // The recording tracker sees every setUserId call, the empty one included, then the single
        // event with its parameters in this order.
        assertArrayEquals(new String[]{"user ", "user user-1", "user user-2",
                "-144709194287452[(-144760733895004, admob), (-144799388600668, home_3-144868108077404), "
                        + "(-144911057750364, unit), (-144962597357916, banner), (-145039906769244, home), "
                        + "(-145125806115164, 3)]"}, recorded.calls.toArray());
    }
}
