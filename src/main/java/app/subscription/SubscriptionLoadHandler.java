/*
 * Callback that receives loaded subscription info for the subscriptions screen. It first shows the
 * list and checks for an active subscription. When an expiry time is present, it stores the date
 * on the activity and updates the shared lock time. If the subscription has expired and none is
 * active, it hides the list and opens the payment prompt, then refreshes the list items.
 */
package app.subscription;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.whatson.SubscriptionsActivity;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionLoadHandler extends Lambda implements Function1 {
  public final SubscriptionsActivity activity;

  public SubscriptionLoadHandler(SubscriptionsActivity subscriptionsActivity) {
    super(1);
    this.activity = subscriptionsActivity;
  }

  @Override
  public Object invoke(Object obj) {
   SubscriptionsActivity.SubscriptionInfo info = (SubscriptionsActivity.SubscriptionInfo) obj;
    ((RecyclerView) this.activity.findCachedView(ViewIds.recycler_view)).setVisibility(View.VISIBLE);
   SubscriptionsActivity currentActivity = this.activity;
   // The active-subscription check gets the purchases, the product details and an action that
   // starts a trial subscription on this activity.
   boolean hasSubscription = ToastHelper.hasActiveSubscription(currentActivity, info.purchases, info.productDetails, new TrialSubscribeAction(currentActivity));
    Long expiresAt = info.expiresAt;
    if (expiresAt != null) {
      this.activity.setExpirationDate(new Date(expiresAt.longValue()));
      // expiresAt is in milliseconds; dividing by 1000 gives seconds to match now. Example:
      // 1,500,000,000,000 ms becomes 1,500,000,000 s.
      long longValue = info.expiresAt / ((long) 1000);
      int now = (int) (System.currentTimeMillis() / 1000);
      boolean z = now > SubscriptionsActivity.Companion.getNextCheckTime();
      if (z) {
        // Once the current time passes the next check time, the shared lockUntil is set to 120
        // seconds after that check time.
        SubscriptionsActivity.lockUntil = SubscriptionsActivity.Companion.getNextCheckTime() + 120;
      }
      TimeUnit.DAYS.toSeconds(1);
      TimeUnit.HOURS.toSeconds(1);
      // The list is hidden only for an expired time with no active subscription; an active
      // subscription keeps it visible even after expiry.
      if (!hasSubscription && longValue < ((long) now)) {
        ((RecyclerView) this.activity.findCachedView(ViewIds.recycler_view)).setVisibility(View.GONE);
        SubscriptionsActivity subscriptionsActivity = this.activity;
        ToastHelper.showPaymentPrompt(subscriptionsActivity, new PaymentNavigator(subscriptionsActivity), null, 4);
      }
      SubscriptionsActivity subscriptionsActivity2 = this.activity;
      // The refresh runs whether or not the prompt appeared, but only when an expiry time is
      // present.
      subscriptionsActivity2.updateList(subscriptionsActivity2.getListItems());
    }
    return Unit.INSTANCE;
  }
}
