package app.subscription;

import com.pridebex.whatson.App;
import com.pridebex.whatson.SubscriptionsActivity;
import com.pridebex.whatson.network.TrialContractInfo;

import app.strings.StringDecoder;

import k.c.h0.b;
import k.c.u;
import k.c.z.a.a;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TrialSubscribeAction extends Lambda implements Function1 {
   public final SubscriptionsActivity $activity;

   public TrialSubscribeAction(SubscriptionsActivity $receiver) {
      super(1);
      this.$activity = $receiver;
   }

   @Override
   public Object invoke(Object p1) {
      // True requests a trial contract on a background thread; false shows a toast whose action
      // opens the payment screen.
      if ((Boolean)p1) {
         TrialContractInfo trialRequest = new TrialContractInfo(null, App.companion.getAppContext(), 0, 4, null);
         u trialContract = App.companion.getWatrackerApi().createOrUpdateFutureTrialContract(trialRequest).a(a.a()).b(b.b());
         StringDecoder.decode(-167451046119772L);
         k.c.g0.a.a(trialContract, new SubscriptionErrorAction(this.$activity), new TrialRecreateAction(this.$activity));
         // Analytics starts as soon as the request is made, without waiting for it to succeed.
         App.companion.instance().getAnalyticsService().start();
      } else {
         SubscriptionsActivity activity = this.$activity;
         ToastHelper.show(activity, new OpenPaymentAction(activity), null, 4);
      }

      return Unit.INSTANCE;
   }
}
