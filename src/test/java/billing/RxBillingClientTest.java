package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.TestObserver;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RxBillingClientTest {
    @Test
    public void withoutAStoreTheClientAnswersUnavailable() {
        // No store's billing service exists in this environment, so the connection cannot be set
        // up.
        RxBillingClient billing = new RxBillingClient(RuntimeEnvironment.getApplication(), new CompositeDisposable());

        // Setup completes with a response code rather than an error, so blockingGet returns it.
        BillingResult setup = billing.startConnectionObservable().blockingGet();
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, setup.getResponseCode());
        assertFalse(billing.delegate.isReady());
        // After the failed setup, feature checks answer disconnected rather than unavailable.
        assertEquals(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                billing.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode());

        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.SUBS).setSkusList(Collections.singletonList("monthly")).build();
        TestObserver<?> query = billing.querySkuDetailsObservable(params).test();
        query.awaitTerminalEvent();
        // Querying without a connection errors with IllegalStateException, and nothing is cached.
        query.assertError(IllegalStateException.class);
        assertTrue(billing.skuDetailsCache.isEmpty());
    }
}
