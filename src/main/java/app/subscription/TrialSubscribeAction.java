/*
 * Acts on a boolean input. When true, it sends a future trial contract request for the logged-in
 * user and records a session start. When false, it passes an OpenPaymentAction to
 * ToastHelper.show. The request reports success to TrialRecreateAction and failure to
 * SubscriptionErrorAction.
 */
package app.subscription;

import com.pridebex.whatson.App;
import com.pridebex.whatson.SubscriptionsActivity;
import com.pridebex.whatson.network.TrialContractInfo;

import app.strings.StringDecoder;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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
      // The cast unboxes p1, so a null argument throws here.
      if ((Boolean)p1) {
         TrialContractInfo trialRequest = new TrialContractInfo(null, App.companion.getLoginToken(), 0, 4, null);
         // subscribeOn runs the request on the io scheduler and observeOn delivers both callbacks
         // on the main thread, regardless of the order in which they are chained.
         Single trialContract = App.companion.getWatrackerApi().createOrUpdateFutureTrialContract(trialRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
         StringDecoder.decode(-167451046119772L);
         io.reactivex.rxkotlin.SubscribersKt.subscribeBy(trialContract, new SubscriptionErrorAction(this.$activity), new TrialRecreateAction(this.$activity));
         // Logged right after subscribing, before the request has finished.
         App.Companion.getInstance().getTracker().logSessionStart();
      } else {
         SubscriptionsActivity activity = this.$activity;
         ToastHelper.show(activity, new OpenPaymentAction(activity), null, 4);
      }

      return Unit.INSTANCE;
   }
}
