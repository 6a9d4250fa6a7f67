/*
 * Turns each fixed Tracker call into a named event with key/value pairs and hands it to the
 * subclass's logEvent, which sends it to one backend. Subclasses supply logEvent and setUserId,
 * and they share the application context kept here. Session start, session end and app open carry
 * no pairs, while the two purchase methods carry the same six keys under different event names.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;

import app.util.strings.StringDecoder;
import kotlin.Pair;

public abstract class AbstractTracker implements Tracker {
    /**
     * Set once in the constructor, so subclasses can use it in their own constructors right after
     * super returns, as FirebaseTracker does.
     */
    public final Context context;

    /**
     * Each pair is a key and a value of any type, and the subclass decides how to render the
     * value; for example, FirebaseTracker turns each value into a String.
     */
    public abstract void logEvent(String str, Pair<String, ? extends Object>... pairArr);

    public AbstractTracker(Application application) {
        StringDecoder.decode(-143686992071004L);
        // The application context lives as long as the process, so holding it in a field ties the
        // tracker to no single activity.
        Context applicationContext = application.getApplicationContext();
        StringDecoder.decode(-143704171940188L);
        this.context = applicationContext;
    }

    @Override // app.analytics.Tracker
    public void logSessionStart() {
        // An empty Pair array means the subclass receives zero pairs, so AppsFlyerTracker sends an
        // empty map and FirebaseTracker sends an empty Bundle.
        logEvent(StringDecoder.decode(-144099308931420L), new Pair[0]);
    }

    @Override // app.analytics.Tracker
    public void logSessionEnd() {
        logEvent(StringDecoder.decode(-143991934749020L), new Pair[0]);
    }

    @Override // app.analytics.Tracker
    public void logPurchase(String str, String period, int profiles, String price, String currencyCode) {
        StringDecoder.decode(-145211705461084L);
        StringDecoder.decode(-145241770232156L);
        StringDecoder.decode(-145280424937820L);
        StringDecoder.decode(-145306194741596L);
        // Passes six key/value pairs; one value joins period, an underscore and profiles with a decoded
        // suffix, so period "x" and profiles 3 give "x_3" plus that suffix.
        logEvent(StringDecoder.decode(-145344849447260L), new Pair<>(StringDecoder.decode(-145426453825884L), price), new Pair<>(StringDecoder.decode(-145465108531548L), period + "_" + profiles + StringDecoder.decode(-145533828008284L)), new Pair<>(StringDecoder.decode(-145576777681244L), currencyCode), new Pair<>(StringDecoder.decode(-145628317288796L), str), new Pair<>(StringDecoder.decode(-145705626700124L), period), new Pair<>(StringDecoder.decode(-145791526046044L), Integer.valueOf(profiles)));
    }

    @Override // app.analytics.Tracker
    public void logPurchaseFailure(String str, String period, int profiles, String price, String currencyCode) {
        StringDecoder.decode(-144576050301276L);
        StringDecoder.decode(-144606115072348L);
        StringDecoder.decode(-144644769778012L);
        StringDecoder.decode(-144670539581788L);
        // Same pair layout as logPurchase under a different event name, so both events carry
        // matching keys.
        logEvent(StringDecoder.decode(-144709194287452L), new Pair<>(StringDecoder.decode(-144760733895004L), price), new Pair<>(StringDecoder.decode(-144799388600668L), period + "_" + profiles + StringDecoder.decode(-144868108077404L)), new Pair<>(StringDecoder.decode(-144911057750364L), currencyCode), new Pair<>(StringDecoder.decode(-144962597357916L), str), new Pair<>(StringDecoder.decode(-145039906769244L), period), new Pair<>(StringDecoder.decode(-145125806115164L), Integer.valueOf(profiles)));
    }

    @Override // app.analytics.Tracker
    public void logAppOpen() {
        logEvent(StringDecoder.decode(-145877425391964L), new Pair[0]);
    }
}
