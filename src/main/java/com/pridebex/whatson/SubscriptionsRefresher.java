/*
 * Function0 that publishes a freshly loaded list. It replaces the contents of
 * SubscriptionsActivity's shared companion item list, notifies the recycler adapter, and refreshes
 * dependent views. It then stops the swipe-refresh spinner and resets an App counter to 0.
 */
package com.pridebex.whatson;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adcache.AdSettings;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class SubscriptionsRefresher extends Lambda implements Function0 {
  /**
   * Read only when invoke runs, so the caller can set element after construction.
   */
  public final Ref.ObjectRef<List<AdSettings>> items;
  public final SubscriptionsActivity activity;

  public SubscriptionsRefresher(Ref.ObjectRef<List<AdSettings>> items, SubscriptionsActivity activity) {
    super(0);
    this.items = items;
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    // Clear then addAll keeps the same list object and swaps its contents, so the adapter is
    // notified of the change rather than given a new list.
    SubscriptionsActivity.Companion.getItems().clear();
    SubscriptionsActivity.Companion.getItems().addAll(this.items.element);
    this.activity.getSubscriptionsRecycler().notifyDataSetChanged();
    this.activity.updateViews();
    SwipeRefreshLayout layout;
    layout=(SwipeRefreshLayout)this.activity.findViewById(com.pridebex.whatson.R.id.swipe_layout);
    // findViewById returns null if the current layout has no such view; the spinner is then left
    // alone.
    if ((layout) != null) {
      layout.setRefreshing(false);
    }
    App.Companion.getCounters().put(k.a.a.a.a(-217895437011292L), 0);
    return Unit.INSTANCE;
  }
}
