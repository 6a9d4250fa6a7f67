package iap.purchase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ProductInfo;

import io.reactivex.observers.TestObserver;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HuaweiIapManagerTest {
    @Test
    public void withoutHmsThereIsNoActiveSubscription() {
        HuaweiIapManager manager = new HuaweiIapManager(RuntimeEnvironment.getApplication());
        // The observer subscribes before the looper runs, so the error is recorded.
        TestObserver<List<ProductInfo>> products = manager.queryProducts(Collections.singletonList("monthly")).test();
        // The main looper is run so that queued callbacks finish before envReady and the error are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(manager.envReady);
        products.assertError(IapApiException.class);
        // 0 is a completed purchase
        assertNotEquals(0, manager.parsePurchaseResult(new Intent()).getReturnCode());
    }
}
