package com.pridebex.whatson;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.selsaza.utils.Rakshasa;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.AnalyticsKt;
import com.google.firebase.Firebase;
import com.huawei.hms.push.HmsMessaging;
import com.pridebex.whatson.network.LinkedinApi;
import com.pridebex.whatson.network.MessagesAPI;
import com.pridebex.whatson.network.RestorePurchaseApi;
import com.pridebex.whatson.network.RetrofitClient;
import com.pridebex.whatson.network.StripeApi;
import com.pridebex.whatson.network.WatrackerAPI;
import com.pridebex.whatson.room.AppDatabase;

import app.subscription.ActivityLifecycleHook;
import app.subscription.PrefsHolder;
import app.subscription.ToastHelper;
import app.analytics.CompositeTracker;
import app.analytics.Tracker;
import app.payment.PaymentMethodLoader;
import billing.RxBillingClient;
import iap.purchase.HuaweiIapManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.CompletableSubject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KFunction;
import kotlin.text.StringsKt;

/**
 * Process-wide entry point. Its companion holds static handles to the services that onCreate
 * builds, for code without a Context to reach them.
 */
public final class App extends Application {
    public static Integer zoneOffset;
    public static Process shellProcess;
    public static Thread workerThread;
    public static WatrackerAPI watrackerApi;
    public static MessagesAPI messagesApi;
    public static RestorePurchaseApi restorePurchaseApi;
    public static StripeApi stripeApi;
    public static LinkedinApi linkedinApi;
    public static HuaweiIapManager iapManager;
    public static RxBillingClient billingClient;
    public static PaymentMethodLoader paymentMethodLoader;
    public static AppDatabase database;
    public static Typeface appTypeface;
    public static App instance;
    public static String userId;
    public static int densityDpi;
    public static FirebaseAnalytics firebaseAnalytics;
    public static String sessionKey;
    public static Integer timeOffset;
    public static final Companion Companion;
    public static String loginToken;
    public static final Map<String, Integer> counters;
    public static final CompositeDisposable disposables;
    public Rakshasa connector;
    public Tracker tracker;
    public CompletableSubject connectorResult;
    public static Integer launchTime;
    public final AuthManager authManager = new AuthManager();

    static {
        k.a.a.a.a(-211178108160348L);
        Companion = new Companion(null);
        loginToken = k.a.a.a.a(-211195288029532L);
        counters = new LinkedHashMap<>();
        disposables = new CompositeDisposable();
    }

    /**
     * Alias of Companion, so both names reach the same static holders.
     */
    public static final Companion companion = Companion;

    /**
     * The result subject exists from construction, so code can subscribe before the connector
     * reports back in onCreate.
     */
    public App() {
        CompletableSubject result = CompletableSubject.create();
        k.a.a.a.a(-208094321641820L);
        connectorResult = result;
    }

    public final void setConnector(Rakshasa rakshasa) {
        k.a.a.a.a(-208205990791516L);
        connector = rakshasa;
    }

    public final String getStringFromRes(Context context, int resId) {
        k.a.a.a.a(-210667007052124L);
        String string = context.getResources().getString(resId);
        k.a.a.a.a(-210701366790492L);
        return string;
    }

    public final CompletableSubject getConnectorResult() {
        return connectorResult;
    }

    /**
     * Returns null when no connector has been set; onCreate sets one.
     */
    public final Rakshasa getConnector() {
        Rakshasa rakshasa = connector;
        if (rakshasa != null) {
            return rakshasa;
        }
        k.a.a.a.a(-208167336085852L);
        return null;
    }

    @Override
    public void onCreate() {
        // The order of the steps below matters: setInstance must run before anything that calls
        // getInstance.
        super.onCreate();
        k.a.a.a.a(-208317659941212L);
        k.a.a.a.a(-208334839810396L);
        // Lines further down read the application context through companion.getInstance(), which
        // needs this value in place.
        App.Companion.setInstance(this);
        // Firebase is initialised here, before Firebase analytics is fetched further down.
        FirebaseApp.initializeApp(this);
        HmsMessaging.getInstance(this).setAutoInitEnabled(true);
        Object tag = Rakshasa.TAG;
        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        // Either outcome of the connector completes the result
        Rakshasa.OnResult onResult = new Rakshasa.OnResult() {
            @Override
            public void onFail() {
                App.this.getConnectorResult().onComplete();
            }

            @Override
            public void onSuccess() {
                App.this.getConnectorResult().onComplete();
            }
        };
        // The connector gets the application's ContentResolver, not an activity's, so it does not
        // hold on to a screen.
        setConnector(new Rakshasa(contentResolver, onResult));
        Companion companion = App.Companion;
        Object watracker = RetrofitClient.INSTANCE.getWatrackerApi().create(WatrackerAPI.class);
        k.a.a.a.a(-208373494516060L);
        companion.setWatrackerApi((WatrackerAPI) watracker);
        Object messages = RetrofitClient.INSTANCE.getMessagesApi().create(MessagesAPI.class);
        k.a.a.a.a(-208592537848156L);
        companion.setMessagesApi((MessagesAPI) messages);
        Object restorePurchase = RetrofitClient.INSTANCE.getRestorePurchaseApi().create(RestorePurchaseApi.class);
        k.a.a.a.a(-208811581180252L);
        companion.setRestorePurchaseApi((RestorePurchaseApi) restorePurchase);
        Object stripe = RetrofitClient.INSTANCE.getStripeClient().create(StripeApi.class);
        k.a.a.a.a(-209030624512348L);
        companion.setStripeApi((StripeApi) stripe);
        Object linkedin = RetrofitClient.INSTANCE.getLinkedinApi().create(LinkedinApi.class);
        k.a.a.a.a(-209249667844444L);
        companion.setLinkedinApi((LinkedinApi) linkedin);
        // Uses the instance set above. The store manager and the billing client both get the
        // application context.
        Context storeContext = companion.getInstance().getApplicationContext();
        k.a.a.a.a(-209468711176540L);
        companion.setIapManager(new HuaweiIapManager(storeContext));
        Context billingContext = companion.getInstance().getApplicationContext();
        k.a.a.a.a(-209588970260828L);
        // The billing client adds its subscriptions to the shared disposables, which onTerminate
        // disposes.
        companion.setBillingClient(new RxBillingClient(billingContext, disposables));
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), k.a.a.a.a(-789135165788L));
        k.a.a.a.a(-209709229345116L);
        companion.setAppTypeface(typeface);
        Context rawContext = getApplicationContext();
        k.a.a.a.a(-209928272677212L);
        String rawName = k.a.a.a.a(-210009877055836L);
        PrefsHolder.Companion prefsHolder = PrefsHolder.Companion;
        Context prefsContext = getApplicationContext();
        k.a.a.a.a(-210027056925020L);
        ToastHelper.init(rawContext, R.raw.a, rawName, prefsHolder.getPrefs(prefsContext));
        // Depends on FirebaseApp.initializeApp above having run.
        App.Companion.setFirebaseAnalytics(AnalyticsKt.getAnalytics(Firebase.INSTANCE));
        AppDatabase.Companion databaseFactory = AppDatabase.Companion;
        Context databaseContext = getApplicationContext();
        k.a.a.a.a(-210108661303644L);
        companion.setDatabase(databaseFactory.getInstance(databaseContext));
        Context timeContext = getApplicationContext();
        k.a.a.a.a(-210190265682268L);
        // Both offsets fall back to 0 when nothing is stored, so the offset helpers never see null
        // once this has run.
        timeOffset = prefsHolder.getPrefs(timeContext).getInt(k.a.a.a.a(-210271870060892L), 0);
        Context zoneContext = getApplicationContext();
        k.a.a.a.a(-210353474439516L);
        zoneOffset = prefsHolder.getPrefs(zoneContext).getInt(k.a.a.a.a(-210435078818140L), 0);
        Context tokenContext = getApplicationContext();
        k.a.a.a.a(-210533863065948L);
        // The stored token replaces the value set in the static initialiser.
        loginToken = prefsHolder.getPrefs(tokenContext).getString(k.a.a.a.a(-210615467444572L), k.a.a.a.a(-210662712084828L));
        App.Companion.setPaymentMethodLoader(new PaymentMethodLoader());
        // Each factory builds one tracker from the application
        KFunction[] factories = {PrimaryServiceFactory.INSTANCE, SecondaryServiceFactory.INSTANCE};
        // The array is never empty, so the list always holds both factories, in this order.
        List list = factories.length > 0 ? Arrays.asList(factories) : EmptyList.INSTANCE;
        setTracker(new CompositeTracker(this, list));
        // The tracker user id is set only for a non-blank token.
        if (!StringsKt.isBlank(loginToken)) {
            getTracker().setUserId(loginToken);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleHook());
        // Forces the light theme whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes. On a device the process is killed
        // without reaching this line.
        disposables.dispose();
    }

    /**
     * Returns null until onCreate has built the composite tracker.
     */
    public final Tracker getTracker() {
        Tracker tracker = this.tracker;
        if (tracker != null) {
            return tracker;
        }
        k.a.a.a.a(-208240350529884L);
        return null;
    }

    public final Context getAppContext() {
        return Companion.getInstance().getApplicationContext();
    }

    public final void setTracker(Tracker tracker) {
        k.a.a.a.a(-208283300202844L);
        this.tracker = tracker;
    }

    public final Bitmap getBitmap(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // Needs a drawable with positive intrinsic width and height. createBitmap throws for zero
        // or negative sizes, which some drawables, such as plain colors, report.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public final int dpToPx(int dp) {
        // densityDpi is cached after the first call, so later density changes are not picked up.
        if (densityDpi == 0) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            k.a.a.a.a(-211049259141468L);
            densityDpi = displayMetrics.densityDpi;
        }
        // Integer maths truncates. 10 dp at 480 dpi gives 10*480/160 = 30 px; 1 dp at 240 dpi
        // gives 1 px, not 1.5.
        return dp * densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    public final int spToPx(float sp) {
        // Unlike dpToPx, this reads the metrics on every call and honours the user's font scale.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final String getSessionKey() {
            return App.sessionKey;
        }

        public final String getLoginToken() {
            return App.loginToken;
        }

        /**
         * Returns the shared map itself, not a copy, so changes made by callers are seen
         * everywhere.
         */
        public final Map<String, Integer> getCounters() {
            return App.counters;
        }

        public final AppDatabase getDatabase() {
            AppDatabase appDatabase = App.database;
            if (appDatabase != null) {
                return appDatabase;
            }
            k.a.a.a.a(-166149671029084L);
            return null;
        }

        public final FirebaseAnalytics getFirebaseAnalytics() {
            FirebaseAnalytics analytics = App.firebaseAnalytics;
            if (analytics != null) {
                return analytics;
            }
            k.a.a.a.a(-166428843903324L);
            return null;
        }

        public final RxBillingClient getBillingClient() {
            RxBillingClient billingClient = App.billingClient;
            if (billingClient != null) {
                return billingClient;
            }
            k.a.a.a.a(-167184758147420L);
            return null;
        }

        public final HuaweiIapManager getIapManager() {
            HuaweiIapManager iapManager = App.iapManager;
            if (iapManager != null) {
                return iapManager;
            }
            k.a.a.a.a(-167081678932316L);
            return null;
        }

        public final Context getAppContext() {
            return getInstance().getAppContext();
        }

        public final App getInstance() {
            App app = App.instance;
            if (app != null) {
                return app;
            }
            k.a.a.a.a(-166355829459292L);
            return null;
        }

        public final Integer getZoneOffset() {
            return App.zoneOffset;
        }

        public final LinkedinApi getLinkedinApi() {
            LinkedinApi api = App.linkedinApi;
            if (api != null) {
                return api;
            }
            k.a.a.a.a(-166978599717212L);
            return null;
        }

        public final MessagesAPI getMessagesApi() {
            MessagesAPI api = App.messagesApi;
            if (api != null) {
                return api;
            }
            k.a.a.a.a(-166647887235420L);
            return null;
        }

        public final PaymentMethodLoader getPaymentMethodLoader() {
            PaymentMethodLoader paymentMethodLoader = App.paymentMethodLoader;
            if (paymentMethodLoader != null) {
                return paymentMethodLoader;
            }
            k.a.a.a.a(-167287837362524L);
            return null;
        }

        public final Process getShellProcess() {
            return App.shellProcess;
        }

        public final Thread getWorkerThread() {
            return App.workerThread;
        }

        public final Integer getTimeOffset() {
            return App.timeOffset;
        }

        public final StripeApi getStripeApi() {
            StripeApi api = App.stripeApi;
            if (api != null) {
                return api;
            }
            k.a.a.a.a(-166884110436700L);
            return null;
        }

        public final WatrackerAPI getWatrackerApi() {
            WatrackerAPI api = App.watrackerApi;
            if (api != null) {
                return api;
            }
            k.a.a.a.a(-166540513053020L);
            return null;
        }

        public final String getUserId() {
            return App.userId;
        }

        public final void setSessionKey(String str) {
            App.sessionKey = str;
        }

        public final void setLoginToken(String loginToken) {
            k.a.a.a.a(-166222685473116L);
            App.loginToken = loginToken;
        }

        public final void setUserId(String str) {
            App.userId = str;
        }

        public final void setZoneOffset(Integer num) {
            App.zoneOffset = num;
        }

        public final void setTimeOffset(Integer num) {
            App.timeOffset = num;
        }

        // Shifts a millisecond timestamp forward by the stored offset in seconds
        public final long addOffsetMillis(long time) {
            // All offset helpers unbox timeOffset and throw NullPointerException before onCreate
            // loads it. Example: an offset of 3600 adds 3,600,000 ms.
            return time + App.timeOffset.intValue() * 1000;
        }

        public final void setShellProcess(Process process) {
            App.shellProcess = process;
        }

        /**
         * Adds the raw offset, for timestamps in seconds: 1000 with an offset of 60 gives 1060.
         */
        public final long addOffsetSeconds(long time) {
            return time + App.timeOffset.intValue();
        }

        public final void setWorkerThread(Thread thread) {
            App.workerThread = thread;
        }

        /**
         * The inverse of addOffsetMillis. An offset of 3600 takes 3,600,000 ms off.
         */
        public final long subtractOffsetMillis(long time) {
            return time - App.timeOffset.intValue() * 1000;
        }

        /**
         * Same shift as addOffsetSeconds, applied to an int value.
         */
        public final int addOffsetToInt(int value) {
            return App.timeOffset.intValue() + value;
        }

        public final void setDatabase(AppDatabase appDatabase) {
            k.a.a.a.a(-166188325734748L);
            App.database = appDatabase;
        }

        public final void setAppTypeface(Typeface typeface) {
            k.a.a.a.a(-166321469720924L);
            App.appTypeface = typeface;
        }

        public final void setInstance(App app) {
            k.a.a.a.a(-166394484164956L);
            App.instance = app;
        }

        public final void setFirebaseAnalytics(FirebaseAnalytics analytics) {
            k.a.a.a.a(-166506153314652L);
            App.firebaseAnalytics = analytics;
        }

        public final void setWatrackerApi(WatrackerAPI api) {
            k.a.a.a.a(-166613527497052L);
            App.watrackerApi = api;
        }

        public final void setMessagesApi(MessagesAPI api) {
            k.a.a.a.a(-166716606712156L);
            App.messagesApi = api;
        }

        public final void setRestorePurchaseApi(RestorePurchaseApi api) {
            k.a.a.a.a(-166849750698332L);
            App.restorePurchaseApi = api;
        }

        public final void setStripeApi(StripeApi api) {
            k.a.a.a.a(-166944239978844L);
            App.stripeApi = api;
        }

        public final void setLinkedinApi(LinkedinApi api) {
            k.a.a.a.a(-167047319193948L);
            App.linkedinApi = api;
        }

        public final void setIapManager(HuaweiIapManager iapManager) {
            k.a.a.a.a(-167150398409052L);
            App.iapManager = iapManager;
        }

        public final void setBillingClient(RxBillingClient billingClient) {
            k.a.a.a.a(-167253477624156L);
            App.billingClient = billingClient;
        }

        public final void setPaymentMethodLoader(PaymentMethodLoader paymentMethodLoader) {
            k.a.a.a.a(-167382326643036L);
            App.paymentMethodLoader = paymentMethodLoader;
        }
    }
}
