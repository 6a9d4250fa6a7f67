/*
 * Adapts a two-argument Kotlin callback (clicked view, position) to the static
 * SubscriptionsActivity.onItemClick, bound to the activity passed as receiver. The position
 * arrives boxed and is unboxed through Number.
 */
package com.pridebex.whatson;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function2;

public final class ItemClickReference extends FunctionReferenceImpl implements Function2 {
  public ItemClickReference(Object target) {
    // Arity 2 matches invoke's two parameters; target becomes the receiver that invoke casts to
    // SubscriptionsActivity.
    super(2, target, SubscriptionsActivity.class, k.a.a.a.a(-62632369260892L), k.a.a.a.a(-62683908868444L), 0);
  }

  @Override
  public Object invoke(Object view, Object position) {
    View clickedView = (View) view;
    int index = ((Number) position).intValue();
    SubscriptionsActivity.onItemClick((SubscriptionsActivity) receiver, clickedView, index);
    return Unit.INSTANCE;
  }
}
