/*
 * Sends tracker events to the AppsFlyer SDK and also acts as its conversion listener. The
 * constructor configures and starts the SDK once. setUserId passes the first non-empty id to the
 * SDK, and logEvent converts the pair array into the map the SDK expects. When getInstance returns
 * null, appsFlyer stays null and later events are not sent.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import app.util.strings.StringDecoder;
import app.util.text.StringUtils;
import kotlin.collections.MapsKt;
import kotlin.Pair;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AppsFlyerTracker extends AbstractTracker implements AppsFlyerConversionListener {
    public final AppsFlyerLib appsFlyer;
    /**
     * Becomes true after the first non-empty id, even when appsFlyer is null, so later ids are
     * never forwarded.
     */
    public boolean userIdSent;

    static {
        StringDecoder.decode(-147904649955676L);
        StringDecoder.decode(-147977664399708L);
    }

    public AppsFlyerTracker(Application application) {
        super(application);
        StringDecoder.decode(-145950439835996L);
        AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
        if (appsFlyerLib != null) {
            // Asks the SDK to hold off sending data until setCustomerUserId is called, which
            // happens in setUserId; it is set before init and start so it applies from the start.
            appsFlyerLib.waitForCustomerUserId(true);
            appsFlyerLib.setDebugLog(true);
            // Registers this object as the conversion listener, so the SDK calls the four callback
            // methods below.
            appsFlyerLib.init(StringDecoder.decode(-146594684930396L), this, application);
            appsFlyerLib.start(application);
        } else {
            StringDecoder.decode(-146693469178204L);
            StringDecoder.decode(-146766483622236L);
            appsFlyerLib = null;
        }
        this.appsFlyer = appsFlyerLib;
    }

    @Override // app.analytics.Tracker
    public void setUserId(String str) {
        StringDecoder.decode(-146027749247324L);
        // An empty id or any call after the first accepted id returns early; a null id throws at
        // length().
        if (!(str.length() > 0) || this.userIdSent) {
            return;
        }
        StringUtils.newBuilderLogLong(-146044929116508L).append(StringDecoder.decode(-146117943560540L)).append(str).toString();
        AppsFlyerLib appsFlyerLib = this.appsFlyer;
        if (appsFlyerLib != null) {
            appsFlyerLib.setCustomerUserId(str);
        }
        this.userIdSent = true;
    }

    @Override // app.analytics.AbstractTracker
    public void logEvent(String str, Pair<String, ? extends Object>... pairArr) {
        StringDecoder.decode(-146246792579420L);
        StringDecoder.decode(-146289742252380L);
        AppsFlyerLib appsFlyerLib = this.appsFlyer;
        if (appsFlyerLib != null) {
            Context context = this.context;
            int length = pairArr.length;
            Map map;
            // Zero pairs give an empty map and one pair gives a singleton map. More pairs go into
            // a LinkedHashMap that keeps argument order, and a repeated key keeps its last value:
            // two pairs with key k and values 1 then 2 send k=2.
            if (length == 0) {
                map = MapsKt.emptyMap();
            } else if (length == 1) {
                Pair pair = pairArr[0];
                map = Collections.singletonMap(pair.getFirst(), pair.getSecond());
            } else {
                map = new LinkedHashMap(MapsKt.mapCapacity(pairArr.length));
                for (Pair pair : pairArr) {
                    map.put(pair.getFirst(), pair.getSecond());
                }
            }
            appsFlyerLib.logEvent(context, str, map);
            return;
        }
        // Reached only when appsFlyer is null; it builds a message naming the event, and the event
        // itself is not sent.
        StringUtils.newBuilderLogLong(-146319807023452L).append(StringDecoder.decode(-146392821467484L)).append(str).append(StringDecoder.decode(-146444361075036L)).toString();
    }

    @Override // com.appsflyer.AppsFlyerConversionListener
    public void onAppOpenAttribution(Map<String, String> map) {
        StringDecoder.decode(-147402138782044L);
        StringDecoder.decode(-147440793487708L);
        String message = StringDecoder.decode(-147513807931740L) + map;
    }

    @Override // com.appsflyer.AppsFlyerConversionListener
    public void onAttributionFailure(String str) {
        StringDecoder.decode(-147651246885212L);
        StringDecoder.decode(-147707081460060L);
        String message = StringDecoder.decode(-147780095904092L) + str;
    }

    @Override // com.appsflyer.AppsFlyerConversionListener
    public void onConversionDataFail(String str) {
        StringDecoder.decode(-147153030678876L);
        StringDecoder.decode(-147208865253724L);
        String message = StringDecoder.decode(-147281879697756L) + str;
    }

    @Override // com.appsflyer.AppsFlyerConversionListener
    public void onConversionDataSuccess(Map<String, Object> map) {
        StringDecoder.decode(-146882447739228L);
        StringDecoder.decode(-146946872248668L);
        String message = StringDecoder.decode(-147019886692700L) + map;
    }
}
