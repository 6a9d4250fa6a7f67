package com.pridebex.whatson.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;
import com.pridebex.whatson.network.StripePlan;
import com.pridebex.whatson.network.StripeSubscriptionsResponse;
import com.pridebex.whatson.payment.core.stripe.CheckoutActivity;
import com.pridebex.whatson.payment.ui.PaymentActivity;

import app.payment.fragments.PaymentMethodsFragment;
import app.payment.fragments.PlanResponseHandler;
import app.payment.fragments.PlansFragment;
import app.payment.fragments.TrialTariffFragment;
import app.payment.stripe.StripePaymentFragment;

import backend.BackendServer;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The payment screen against the backend stand-in: the step the intent asks for, and the Stripe plans. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    // Extra keys are hidden strings: the stand-in's text of each id in PaymentActivity.showPaymentStep
    private static final String METHODS = "-196497909942620";
    /**
     * This is an int extra. Value 10 opens the trial step, as the last test shows.
     */
    private static final String MODE = "-197275299023196";

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(RuntimeEnvironment.getApplication().getString(R.string.backend_url));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void stripePlansOfTheMethodAreListedAndAPaidUserIsSentToManage() {
        // The paid-user check below marks this same id, and the manage link ends with it.
        App.Companion.setUserId("user-1");
        App.Companion.getPaymentMethodLoader().loadPaymentMethods();
        // Waits until the loader has its secondary method before the screen that lists the methods
        // opens.
        await(() -> App.Companion.getPaymentMethodLoader().secondaryMethod != null);
        PaymentActivity activity = start(new Intent().putExtra(METHODS, true));
        await(() -> step(activity) instanceof PaymentMethodsFragment);

        // All three methods share the top priority; the second row is Stripe
        RecyclerView methods = await(activity, R.id.rv_payment_methods, 3);
        // Clicking the row selects it, and continue then opens that method's step.
        methods.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.btn_continue).performClick();
        await(() -> step(activity) instanceof StripePaymentFragment);

        // The stand-in serves Stripe plans for two of the skus, in micros, ordered by profiles
        RecyclerView plans = await(activity, R.id.rv_payment_options, 2);
        // Prices arrive in micros: 4,990,000 micros shows as 4.99, with the currency after it.
        assertEquals("4.99$", price(plans, 0));
        assertEquals("7.99$", price(plans, 1));

        plans.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.btn_subscribe_to_the_plan).performClick();
        // Starts are recorded on the activity's shadow, not run, and the intent is read back from
        // there.
        Intent checkout = awaitStarted(activity);
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // Read under the extra key the payment step puts the checkout URL with.
        assertTrue(checkout.getStringExtra("-190923042392412").contains("/stripe/checkout/"));

        // A paid user gets 409 for a new session and the manage page instead
        backend.markPaid("user-1");
        // Same button again, now for a user the server knows as paid.
        activity.findViewById(R.id.btn_subscribe_to_the_plan).performClick();
        Intent manage = awaitStarted(activity);
        assertEquals(Intent.ACTION_VIEW, manage.getAction());
        assertTrue(manage.getDataString().endsWith("/stripe/manage/user-1"));
    }

    @Test
    public void plansAnsweringWhileTheStripeStepIsOnTheBackStackWaitForItsReturn() throws Exception {
        App.Companion.setUserId("user-1");
        App.Companion.getPaymentMethodLoader().loadPaymentMethods();
        await(() -> App.Companion.getPaymentMethodLoader().secondaryMethod != null);
        PaymentActivity activity = start(new Intent().putExtra(METHODS, true));
        FragmentManager steps = activity.getSupportFragmentManager();
        // commitNow makes the Stripe step current at once, so its plans request starts
        // immediately.
        steps.beginTransaction().replace(R.id.fl_payment_activity, new StripePaymentFragment()).commitNow();
        // The plans are answered while another step covers this one
        Thread.sleep(1000);
        // Added to the back stack, so popping it later brings the Stripe step back.
        steps.beginTransaction().replace(R.id.fl_payment_activity, new PaymentMethodsFragment()).addToBackStack(null).commit();
        steps.executePendingTransactions();
        List<Throwable> unhandled = new ArrayList<>();
        // An error while handing the plans to the covered step would reach RxJava's handler. They
        // are collected here so the test can assert there were none.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            // Delivers the plans answer while the Stripe step sits stopped on the back stack.
            ShadowLooper.idleMainLooper();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(List.of(), unhandled);

        steps.popBackStack();
        // After the return, the held-back plans are shown as two rows.
        await(activity, R.id.rv_payment_options, 2);
    }

    @Test
    public void aPaidPlanOfAnotherContractLeavesThePlanBoxAsItIs() {
        // 4,990,000 micros is 4.99.
        StripePlan month = new StripePlan(20, 1, 4990000L, "$", "month", "sku", "USD");
        // The PlansFragment is never attached, so this passes only if the handler leaves the
        // fragment's views alone for this plan.
        new PlanResponseHandler(new PlansFragment(), 40, "2027-01-01").invoke(new StripeSubscriptionsResponse(List.of(month)));
    }

    @Test
    public void trialModeShowsTheTrialStepWhoseChangeLeadsToTheMethods() {
        // Mode 10 opens TrialTariffFragment.
        PaymentActivity activity = start(new Intent().putExtra(MODE, 10));
        await(() -> step(activity) instanceof TrialTariffFragment);

        activity.findViewById(R.id.tv_change_my_plan).performClick();
        await(() -> step(activity) instanceof PaymentMethodsFragment);
    }

    private static PaymentActivity start(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtras(extras);
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    private static Fragment step(PaymentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_payment_activity);
    }

    private static String price(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.option_price)).getText().toString();
    }

    /**
     * Waits until the list has exactly that many items and its last row is bound, so the rows read
     * afterwards have view holders.
     */
    private static RecyclerView await(PaymentActivity activity, int listId, int rows) {
        await(() -> {
            RecyclerView list = activity.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                    && list.findViewHolderForAdapterPosition(rows - 1) != null;
        });
        return activity.findViewById(listId);
    }

    private static Intent awaitStarted(PaymentActivity activity) {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent. getNextStartedActivity takes it
        // off the queue, so a second call would miss it.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the main looper until the condition holds (the requests run on other threads). */
    private static void await(BooleanSupplier condition) {
        // Fails with "timed out" after 10 seconds instead of looping forever.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
