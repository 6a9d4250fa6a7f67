/*
 * Declares the analytics calls the app makes, implemented by one tracker per backend and by
 * CompositeTracker, which forwards each call to several trackers. Initializing the interface runs
 * initialize once through the initialized field, which in turn forces Holder's static initializer
 * and creates its single instance.
 */
package app.analytics;

import app.util.strings.StringDecoder;

public interface Tracker {
    /**
     * Not a compile-time constant, so it is set when the interface itself is initialized; under
     * Java rules a class implementing Tracker does not trigger that, because the interface has no
     * default methods.
     */
    boolean initialized = initialize();

    /**
     * Takes the same five arguments as logPurchase, in the same order, and AbstractTracker sends
     * both with matching keys.
     */
    void logPurchaseFailure(String str, String period, int profiles, String price, String currencyCode);

    void logPurchase(String str, String period, int profiles, String price, String currencyCode);

    void logAppOpen();

    void logSessionEnd();

    void logSessionStart();

    /**
     * In both shown implementations, only the first non-empty id has effect and a null id throws.
     */
    void setUserId(String str);

    /**
     * Nested in an interface, so it is implicitly public and static; its static block runs once,
     * under the JVM's class-initialization lock, on first access to instance.
     */
    final class Holder {
        public static final Holder instance;

        static {
            StringDecoder.decode(-140800774048092L);
            StringDecoder.decode(-140908148230492L);
            StringDecoder.decode(-140946802936156L);
            StringDecoder.decode(-141028407314780L);
            StringDecoder.decode(-141092831824220L);
            StringDecoder.decode(-141170141235548L);
            StringDecoder.decode(-141256040581468L);
            StringDecoder.decode(-141290400319836L);
            StringDecoder.decode(-141372004698460L);
            StringDecoder.decode(-141423544306012L);
            StringDecoder.decode(-141505148684636L);
            StringDecoder.decode(-141578163128668L);
            StringDecoder.decode(-141655472539996L);
            StringDecoder.decode(-141741371885916L);
            StringDecoder.decode(-141827271231836L);
            StringDecoder.decode(-141865925937500L);
            StringDecoder.decode(-141913170577756L);
            StringDecoder.decode(-141964710185308L);
            StringDecoder.decode(-142033429662044L);
            StringDecoder.decode(-142063494433116L);
            StringDecoder.decode(-142093559204188L);
            StringDecoder.decode(-142140803844444L);
            StringDecoder.decode(-142188048484700L);
            instance = new Holder();
        }
    }

    /**
     * Static and callable again; a repeat call runs the decode calls again, but Holder's
     * initializer does not repeat.
     */
    static boolean initialize() {
        StringDecoder.decode(-142243883059548L);
        StringDecoder.decode(-142351257241948L);
        StringDecoder.decode(-142389911947612L);
        StringDecoder.decode(-142471516326236L);
        StringDecoder.decode(-142535940835676L);
        StringDecoder.decode(-142613250247004L);
        StringDecoder.decode(-142699149592924L);
        StringDecoder.decode(-142733509331292L);
        StringDecoder.decode(-142815113709916L);
        StringDecoder.decode(-142866653317468L);
        StringDecoder.decode(-142948257696092L);
        StringDecoder.decode(-143021272140124L);
        StringDecoder.decode(-143098581551452L);
        StringDecoder.decode(-143184480897372L);
        StringDecoder.decode(-143270380243292L);
        StringDecoder.decode(-143309034948956L);
        StringDecoder.decode(-143356279589212L);
        StringDecoder.decode(-143407819196764L);
        StringDecoder.decode(-143476538673500L);
        StringDecoder.decode(-143506603444572L);
        StringDecoder.decode(-143536668215644L);
        StringDecoder.decode(-143583912855900L);
        StringDecoder.decode(-143631157496156L);
        // Reading the field makes the holder's static initializer run.
        Holder holder = Holder.instance;
        return true;
    }
}
