/*
 * Function0 action that starts PaymentActivity from the captured SubscriptionsActivity, with one
 * boolean extra set to true under a decoded key, and returns Unit. TrialSubscribeAction passes it
 * to ToastHelper.show when its input is false.
 */
package app.subscription;

import android.content.Intent;

import com.pridebex.whatson.SubscriptionsActivity;
import com.pridebex.whatson.payment.ui.PaymentActivity;

import app.strings.StringDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenPaymentAction extends Lambda implements Function0 {
   public final SubscriptionsActivity $activity;

   public OpenPaymentAction(SubscriptionsActivity $receiver) {
      super(0);
      this.$activity = $receiver;
   }

   @Override
   public Object invoke() {
      Intent paymentIntent = new Intent(this.$activity, PaymentActivity.class);
      paymentIntent.putExtra(StringDecoder.decode(-154506014689628L), true);
      this.$activity.startActivity(paymentIntent);
      return Unit.INSTANCE;
   }
}
