/*
 * Loads tariff plans from the API into a shared set of payment option descriptors, then builds the
 * three payment methods on top of that set. loadPaymentMethods clears the set and streams the
 * plans on the io scheduler. Plans without an SKU are dropped, each remaining plan becomes a
 * descriptor added to the set, and on completion the three methods are created.
 * createMethodsObservable then picks the methods whose descriptors carry the highest priority, so
 * it expects a load to have completed first.
 */
package app.payment;

import android.annotation.SuppressLint;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;
import com.pridebex.whatson.network.TariffPlan;
import com.pridebex.whatson.network.TariffPlansList;

import payment.option.PaymentOptionDescriptor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@SuppressLint("CheckResult")
public final class PaymentMethodLoader
{
	/**
	 * LinkedHashSet keeps arrival order and drops any descriptor equal to one already present. All
	 * three methods keep this same instance, so a later clear empties their descriptors as well.
	 */
	public final Set<PaymentOptionDescriptor> descriptors = new LinkedHashSet<>();

	/**
	 * These stay null until a load completes. After a failed load they keep whatever value they
	 * held before.
	 */
	public PaymentMethod.Primary primaryMethod;
	public PaymentMethod.Secondary secondaryMethod;
	public PaymentMethod.Tertiary tertiaryMethod;

	static
	{
		k.a.a.a.a(-205079254600028L);
	}

	public final PaymentMethod.Tertiary getTertiaryMethod()
	{
		return tertiaryMethod;
	}

	/**
	 * In RxKotlin's Observable subscribeBy the arguments are onError, onComplete and onNext. Each
	 * descriptor is added by DescriptorCollector, and MethodsSetter runs only after the last one.
	 */
	public final Disposable loadPaymentMethods()
	{
		descriptors.clear();

		Observable plans = App.Companion.getWatrackerApi().getTariffPlans()
				.map(PaymentMethodLoader::extractPlans)
				.toObservable()
				.flatMap(PaymentMethodLoader::toObservable)
				.filter(PaymentMethodLoader::hasSku)
				.map(PaymentMethodLoader::toDescriptor)
				.subscribeOn(Schedulers.io());
		k.a.a.a.a(-204486549113180L);

		return SubscribersKt.subscribeBy(plans, ErrorLogger.INSTANCE, new MethodsSetter(), new DescriptorCollector());
	}

	public static final List extractPlans(TariffPlansList list)
	{
		k.a.a.a.a(-204924635777372L);
		return list.getPlans();
	}

	public static final ObservableSource<TariffPlan> toObservable(List list)
	{
		k.a.a.a.a(-204937520679260L);
		return Observable.fromIterable(list);
	}

	public static final boolean hasSku(TariffPlan plan)
	{
		k.a.a.a.a(-204950405581148L);
		return plan.getSku() != null;
	}

	private final class MethodsSetter extends Lambda implements Function0
	{
		@Override
		public Object invoke()
		{
			// The message is built but not logged
			new StringBuilder().append(k.a.a.a.a(-205173743880540L)).append(k.a.a.a.a(-205268233161052L)).append(descriptors).toString();

			// All three methods share the loader's descriptor set. None of them is filtered to its
			// own payment method id.
			PaymentMethodLoader.this.primaryMethod = new PaymentMethod.Primary(R.string.jq, R.drawable.g0, R.string.gq, PaymentMethodLoader.this.descriptors);
			PaymentMethodLoader.this.secondaryMethod = new PaymentMethod.Secondary(R.string.l8, R.drawable.h4, R.string.gs, PaymentMethodLoader.this.descriptors);
			PaymentMethodLoader.this.tertiaryMethod = new PaymentMethod.Tertiary(R.string.jv, R.drawable.g2, R.string.gr, PaymentMethodLoader.this.descriptors);

			return Unit.INSTANCE;
		}

		MethodsSetter()
		{
			super(0);
		}
	}

	private final class DescriptorCollector extends Lambda implements Function1
	{
		@Override
		public Object invoke(Object o)
		{
			PaymentOptionDescriptor descriptor = (PaymentOptionDescriptor) o;
			k.a.a.a.a(-174099655493980L);
			descriptors.add(descriptor);

			return Unit.INSTANCE;
		}

		DescriptorCollector()
		{
			super(1);
		}
	}

	public final Single<List<PaymentMethod>> createMethodsObservable()
	{
		// The work runs when the Single is subscribed, on the subscribing thread, not when this
		// method returns.
		Single observable = Single.create(emitter -> emitMethods(this, emitter));
		k.a.a.a.a(-204705592445276L);

		return observable;
	}

	// Emits the methods whose payment method id has the highest priority among the collected descriptors
	public static final void emitMethods(PaymentMethodLoader loader, SingleEmitter emitter)
	{
		k.a.a.a.a(-205014830090588L);
		k.a.a.a.a(-205044894861660L);
		ArrayList list = new ArrayList<>();

		Integer highest = null;
		// This finds the largest priority among all descriptors. An empty set leaves it at -1.
		for (PaymentOptionDescriptor descriptor : loader.descriptors)
		{
			if (highest == null || highest.compareTo(descriptor.priority) < 0)
			{
				highest = descriptor.priority;
			}
		}
		int maxPriority = highest != null ? highest : -1;

		int primaryPriority = -1;
		// Only the first descriptor in set order with id 100 counts. The 300 and 400 loops below
		// work the same way, and -1 means no such descriptor.
		for (PaymentOptionDescriptor descriptor : loader.descriptors)
		{
			if (descriptor.paymentMethodId == 100)
			{
				primaryPriority = descriptor.priority;
				break;
			}
		}

		int secondaryPriority = -1;
		for (PaymentOptionDescriptor descriptor : loader.descriptors)
		{
			if (descriptor.paymentMethodId == 300)
			{
				secondaryPriority = descriptor.priority;
				break;
			}
		}

		int tertiaryPriority = -1;
		for (PaymentOptionDescriptor descriptor : loader.descriptors)
		{
			if (descriptor.paymentMethodId == 400)
			{
				tertiaryPriority = descriptor.priority;
				break;
			}
		}

		// Example: if id 100 has priority 2, and ids 300 and 400 both have priority 5, the maximum
		// is 5, so the list holds the secondary and then the tertiary method. With no descriptors,
		// every priority and the maximum are -1, so all three fields are added, even if they are
		// null.
		if (maxPriority == primaryPriority)
		{
			list.add(loader.primaryMethod);
		}
		if (maxPriority == secondaryPriority)
		{
			list.add(loader.secondaryMethod);
		}
		if (maxPriority == tertiaryPriority)
		{
			list.add(loader.tertiaryMethod);
		}

		try
		{
			// This blocks the subscribing thread for half a second before emitting.
			Thread.sleep(500L);
		}
		catch (InterruptedException e)
		{
			SingleEmitter interruptedEmitter = emitter;
			if (!interruptedEmitter.isDisposed())
			{
				// After onError the emitter reports itself disposed, so the onSuccess below is
				// skipped on interruption.
				interruptedEmitter.onError(e);
			}
		}
		SingleEmitter singleEmitter = emitter;
		if (!singleEmitter.isDisposed())
		{
			singleEmitter.onSuccess(list);
		}
	}

	public static final PaymentOptionDescriptor toDescriptor(TariffPlan plan)
	{
		k.a.a.a.a(-204963290483036L);
		// The SKU, subscription amount, priority, payment method id and contract type id are
		// copied from the plan. The priority and payment method id fields are what emitMethods
		// reads.
		return new PaymentOptionDescriptor(plan.getSku(), plan.getSubscriptionsAmount(), k.a.a.a.a(-204976175384924L), plan.getPriority(), plan.getPaymentMethodId(), plan.getContractTypeId(), k.a.a.a.a(-205010535123292L));
	}
}
