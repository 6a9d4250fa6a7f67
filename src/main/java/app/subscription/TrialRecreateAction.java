/*
 * Success callback for the trial contract request. Whatever the response holds, it recreates the
 * captured SubscriptionsActivity so its screen is rebuilt, then returns Unit.
 */
package app.subscription;

import com.pridebex.whatson.SubscriptionsActivity;
import com.pridebex.whatson.network.TrialContractResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TrialRecreateAction extends Lambda implements Function1 {
   public final SubscriptionsActivity $activity;

   public TrialRecreateAction(SubscriptionsActivity $receiver) {
      super(1);
      this.$activity = $receiver;
   }

   @Override
   public Object invoke(Object p1) {
      TrialContractResponse response = (TrialContractResponse)p1;
      this.$activity.recreate();
      return Unit.INSTANCE;
   }
}
