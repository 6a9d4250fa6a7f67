/*
 * Hosts the payment screens inside fl_payment_activity. onCreate sends a Stripe manage request
 * built from the user id, a fixed request type and the package name. The request runs on the io
 * scheduler and its result is observed on the main thread. On failure, showPaymentStep is called
 * with no URL. On success, payment methods are loaded on the computation scheduler and the result
 * goes to PaymentUrlHandler along with the manage response; errors go to PaymentErrorHandler.
 * showPaymentStep chooses one fragment from the intent extras. Fragment commits are skipped while
 * fragmentTransactionsAllowed is false, which the save-state methods set and the restore-state
 * methods clear. Every subscription is held in one CompositeDisposable that is disposed in
 * onDestroy.
 */
package com.pridebex.whatson.payment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;
import com.pridebex.whatson.network.StripeApi;
import com.pridebex.whatson.network.StripeManageRequest;
import com.pridebex.whatson.network.StripeManageResponse;

import app.payment.fragments.ManagePlanFragment;
import app.payment.fragments.PaymentErrorHandler;
import app.payment.fragments.PaymentMethodsFragment;
import app.payment.fragments.PaymentUrlHandler;
import app.payment.fragments.PlansFragment;
import app.payment.fragments.TrialTariffFragment;

import app.util.text.StringUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

import text.codec.core.StringDecoder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class PaymentActivity extends AppCompatActivity {
    // False between saving and restoring instance state, so no fragment transaction is committed then
    public boolean fragmentTransactionsAllowed;
    /**
     * Backs _$_findCachedViewById and maps view ids to views that have already been found.
     */
    public Map<Integer, View> _$_findViewCache;
    /**
     * Holds both the manage request and the payment-method load. Disposing it in onDestroy stops
     * their callbacks from touching a destroyed activity.
     */
    public final CompositeDisposable disposables;

    static {
        StringDecoder.decode(-199096365156700L);
    }

    public PaymentActivity() {
        super();
        this.fragmentTransactionsAllowed = true;
        this.disposables = new CompositeDisposable();
        this._$_findViewCache = new LinkedHashMap<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        String tag = StringDecoder.decode(-198812897315164L);
        // The result is forwarded only to the fragment with this tag. If no such fragment is
        // attached, only super receives it.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if(fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_payment);
        StripeApi stripeApi = App.companion.getStripeApi();
        String userId = App.companion.getUserId();
        String requestType = StringDecoder.decode(-196137132689756L);
        String packageName = App.companion.getAppContext().getPackageName();
        StringDecoder.decode(-196171492428124L);
        // Shows the payment step without a URL when the manage request fails
        final class OnManageError extends Lambda implements kotlin.jvm.functions.Function1 {
            public OnManageError() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                StringUtils.logThreeLongs(-195905204455772L, -195948154128732L, -196016873605468L);
                // paymentUrl is null here, so whichever fragment is chosen gets a null URL
                // argument.
                PaymentActivity.showPaymentStep(PaymentActivity.this, null);
                return Unit.INSTANCE;
            }
        }
        final class OnManageSuccess extends Lambda implements kotlin.jvm.functions.Function1 {
            public OnManageSuccess() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                StripeManageResponse response = (StripeManageResponse)p1;
                // The nested load is added to the same disposables as the outer request, so
                // onDestroy cancels it as well, even if it is still running.
                PaymentActivity.this.disposables.add(SubscribersKt.subscribeBy(StringUtils.observeOnMainThread(App.companion.getPaymentMethodLoader().createMethodsObservable().subscribeOn(Schedulers.computation()), -204267505781084L),
                        new PaymentErrorHandler(PaymentActivity.this), new PaymentUrlHandler(PaymentActivity.this, response)));
                return Unit.INSTANCE;
            }
        }
        // Subscribes to the initial manage request; both callbacks run on the main thread.
        disposables.add(SubscribersKt.subscribeBy(StringUtils.observeOnMainThread(stripeApi.stripeManage(new StripeManageRequest(userId, requestType, packageName)).subscribeOn(Schedulers.io()),
                -196278866610524L), new OnManageError(), new OnManageSuccess()));
        Window window = this.getWindow();
        window.setNavigationBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.payment_navigation_bar));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.disposables.dispose();
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        StringDecoder.decode(-199014760778076L);
        super.onRestoreInstanceState(bundle);
        // State has been restored, so fragment transactions may be committed again.
        this.fragmentTransactionsAllowed = true;
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
        super.onRestoreInstanceState(bundle, persistableBundle);
        this.fragmentTransactionsAllowed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        StringDecoder.decode(-198976106072412L);
        super.onSaveInstanceState(bundle);
        // The flag is set after super saves the state. From then on the fragment branches build
        // their fragments but skip the commit, because FragmentTransaction.commit throws
        // IllegalStateException once state has been saved.
        this.fragmentTransactionsAllowed = false;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
        StringDecoder.decode(-198855846988124L);
        StringDecoder.decode(-198894501693788L);
        super.onSaveInstanceState(bundle, persistableBundle);
        this.fragmentTransactionsAllowed = false;
    }

    /**
     * Picks and adds a single fragment. If a boolean extra is true, it adds the payment-methods
     * fragment. Otherwise it chooses by an integer mode extra: 0 adds the manage-plan fragment, 10
     * adds the trial-tariff fragment, and any other value adds the plans fragment. paymentUrl may
     * be null. When transactions are blocked, no fragment is added and nothing is retried.
     */
    public static final void showPaymentStep(PaymentActivity paymentActivity, String paymentUrl) {
        if(paymentActivity.getIntent().getBooleanExtra(StringDecoder.decode(-196497909942620L), false)) {
            PaymentMethodsFragment paymentMethodsFragment = new PaymentMethodsFragment();
            // A value of -1 means the extra is absent. Such ids are left out of the arguments
            // rather than passed as -1.
            int planId = paymentActivity.getIntent().getIntExtra(StringDecoder.decode(-196639643863388L), -1);
            int contractId = paymentActivity.getIntent().getIntExtra(StringDecoder.decode(-196734133143900L), -1);
            StringDecoder.decode(-196811442555228L);
            String details = StringDecoder.decode(-196880162031964L) + contractId + "]";
            Bundle bundle = new Bundle();
            if(planId != -1) {
                bundle.putInt(StringDecoder.decode(-197004716083548L), planId);
            }
            if (contractId != -1) {
                bundle.putInt(StringDecoder.decode(-197099205364060L), contractId);
            }
            paymentMethodsFragment.setArguments(bundle);
            // When this is false, the prepared fragment is simply dropped.
            if (paymentActivity.fragmentTransactionsAllowed) {
                FragmentTransaction transaction = paymentActivity.getSupportFragmentManager().beginTransaction();
                int fl_payment_activity = R.id.fl_payment_activity;
                transaction.add(fl_payment_activity, paymentMethodsFragment, StringDecoder.decode(-197232349350236L));
                transaction.commit();
            }
        } else {
            // The mode defaults to 0 when the extra is missing, which leads to the manage-plan
            // screen.
            int mode = paymentActivity.getIntent().getIntExtra(StringDecoder.decode(-197275299023196L), 0);
            StringDecoder.decode(-197369788303708L);
            String details = StringDecoder.decode(-197438507780444L) + paymentActivity.getIntent().getIntExtra(StringDecoder.decode(-197580241701212L), 0) + "]";
            if(mode != 0) {
                // Example: mode 10 takes the trial branch below, while mode 3 or mode -1 takes the
                // plans branch.
                if(mode != 10) {
                    StringBuilder sbr = StringUtils.newBuilderLogLong(-198271731435868L);
                    sbr.append(StringDecoder.decode(-198340450912604L));
                    sbr.append(paymentActivity.fragmentTransactionsAllowed);
                    sbr.toString();
                    PlansFragment plansFragment = new PlansFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt(StringDecoder.decode(-198396285487452L), mode);
                    String key = StringDecoder.decode(-198452120062300L);
                    String stringExtra = paymentActivity.getIntent().getStringExtra(StringDecoder.decode(-198486479800668L));
                    // A missing string extra is replaced by a fixed default, so the plans fragment
                    // never receives a null for this key.
                    if(stringExtra == null) {
                        stringExtra = StringDecoder.decode(-198555199277404L);
                    }
                    bundle.putString(key, stringExtra);
                    bundle.putInt(StringDecoder.decode(-198559494244700L), paymentActivity.getIntent().getIntExtra(StringDecoder.decode(-198628213721436L), 0));
                    bundle.putString(StringDecoder.decode(-198705523132764L), paymentUrl);
                    plansFragment.setArguments(bundle);
                    if (paymentActivity.fragmentTransactionsAllowed) {
                        FragmentTransaction transaction = paymentActivity.getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.fl_payment_activity, plansFragment, StringDecoder.decode(-198769947642204L));
                        transaction.commit();
                    }
                } else {
                    StringDecoder.decode(-197885184379228L);
                    StringDecoder.decode(-197953903855964L);
                    long currentTimeMillis = System.currentTimeMillis();
                    // The end time defaults to the current time, which makes the remaining time 0
                    // when the extra is absent. For example, an endTime one hour ahead stores
                    // 3600000 ms. An endTime that has already passed stores a negative value.
                    long endTime = paymentActivity.getIntent().getLongExtra(StringDecoder.decode(-198005443463516L), currentTimeMillis);
                    Bundle bundle = new Bundle();
                    bundle.putLong(StringDecoder.decode(-198117112613212L), endTime - currentTimeMillis);
                    bundle.putString(StringDecoder.decode(-198164357253468L), paymentUrl);
                    TrialTariffFragment trialTariffFragment = new TrialTariffFragment();
                    trialTariffFragment.setArguments(bundle);
                    if (paymentActivity.fragmentTransactionsAllowed) {
                        FragmentTransaction transaction = paymentActivity.getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.fl_payment_activity, trialTariffFragment, StringDecoder.decode(-198228781762908L));
                        transaction.commit();
                    }
                }
            } else if (paymentActivity.fragmentTransactionsAllowed) {
                StringDecoder.decode(-197657551112540L);
                StringDecoder.decode(-197726270589276L);
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode(-197777810196828L), paymentUrl);
                ManagePlanFragment managePlanFragment = new ManagePlanFragment();
                managePlanFragment.setArguments(bundle);
                FragmentTransaction transaction = paymentActivity.getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fl_payment_activity, managePlanFragment, StringDecoder.decode(-197842234706268L));
                transaction.commit();
            }
        }
    }

    /**
     * Checks the cache first. On a miss it calls findViewById and caches only non-null views, so
     * an id that is not found is looked up again on every call.
     */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                map.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
