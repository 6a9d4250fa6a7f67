package app.analytics;

import android.app.Application;
import android.content.Context;

import app.util.strings.StringDecoder;
import kotlin.Pair;

/**
 * Base for trackers that map each Tracker call onto one named event through logEvent; subclasses
 * supply delivery and setUserId.
 */
public abstract class AbstractTracker implements Tracker {
    /**
     * Holds the application context rather than the Application passed in, so subclasses reuse one
     * context for their SDK calls.
     */
    public final Context context;

    public abstract void logEvent(String str, Pair<String, ? extends Object>... pairArr);

    public AbstractTracker(Application application) {
        StringDecoder.decode(-143686992071004L);
        Context applicationContext = application.getApplicationContext();
        StringDecoder.decode(-143704171940188L);
        this.context = applicationContext;
    }

    @Override // app.analytics.Tracker
    public void logSessionStart() {
        // Events without parameters pass an empty pair array, which subclasses must accept.
        logEvent(StringDecoder.decode(-144099308931420L), new Pair[0]);
    }

    @Override // app.analytics.Tracker
    public void logSessionEnd() {
        logEvent(StringDecoder.decode(-143991934749020L), new Pair[0]);
    }

    @Override // app.analytics.Tracker
    public void logAdImpression(String str, String str2, int i2, String str3, String str4) {
        StringDecoder.decode(-145211705461084L);
        StringDecoder.decode(-145241770232156L);
        StringDecoder.decode(-145280424937820L);
        StringDecoder.decode(-145306194741596L);
        // Passes six key/value pairs; one value joins str2, an underscore and i2 with a decoded
        // suffix, so str2 "x" and i2 3 give "x_3" plus that suffix.
        logEvent(StringDecoder.decode(-145344849447260L), new Pair<>(StringDecoder.decode(-145426453825884L), str3), new Pair<>(StringDecoder.decode(-145465108531548L), str2 + "_" + i2 + StringDecoder.decode(-145533828008284L)), new Pair<>(StringDecoder.decode(-145576777681244L), str4), new Pair<>(StringDecoder.decode(-145628317288796L), str), new Pair<>(StringDecoder.decode(-145705626700124L), str2), new Pair<>(StringDecoder.decode(-145791526046044L), Integer.valueOf(i2)));
    }

    @Override // app.analytics.Tracker
    public void logAdClick(String str, String str2, int i2, String str3, String str4) {
        StringDecoder.decode(-144576050301276L);
        StringDecoder.decode(-144606115072348L);
        StringDecoder.decode(-144644769778012L);
        StringDecoder.decode(-144670539581788L);
        // Same pair layout as logAdImpression under a different event name, so both events carry
        // matching keys.
        logEvent(StringDecoder.decode(-144709194287452L), new Pair<>(StringDecoder.decode(-144760733895004L), str3), new Pair<>(StringDecoder.decode(-144799388600668L), str2 + "_" + i2 + StringDecoder.decode(-144868108077404L)), new Pair<>(StringDecoder.decode(-144911057750364L), str4), new Pair<>(StringDecoder.decode(-144962597357916L), str), new Pair<>(StringDecoder.decode(-145039906769244L), str2), new Pair<>(StringDecoder.decode(-145125806115164L), Integer.valueOf(i2)));
    }

    @Override // app.analytics.Tracker
    public void logAppOpen() {
        logEvent(StringDecoder.decode(-145877425391964L), new Pair[0]);
    }
}
