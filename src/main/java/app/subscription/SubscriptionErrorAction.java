/*
 * Error callback for the trial contract request in TrialSubscribeAction. It logs through
 * StringUtils.logThreeLongs with fixed values, shows a decoded message through ToastHelper.show on
 * the captured activity, and returns Unit.
 */
package app.subscription;

import com.pridebex.whatson.SubscriptionsActivity;

import app.strings.StringDecoder;
import app.util.text.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionErrorAction extends Lambda implements Function1 {
   public final SubscriptionsActivity $activity;

   public SubscriptionErrorAction(SubscriptionsActivity $receiver) {
      super(1);
      this.$activity = $receiver;
   }

   @Override
   public Object invoke(Object p1) {
      StringUtils.logThreeLongs(-165166123518300L, -165179008420188L, -165273497700700L);
      ToastHelper.show(this.$activity, StringDecoder.decode(-165393756784988L), 1, false);
      return Unit.INSTANCE;
   }
}
