/*
 * Error callback that logs three fixed values, then sends a Firebase Analytics event. The event's
 * bundle is filled by StringUtils helpers. It returns Unit, so the failure ends here and nothing
 * is rethrown.
 */
package com.pridebex.whatson;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.text.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionErrorHandler extends Lambda implements Function1 {
  public static final SubscriptionErrorHandler INSTANCE = new SubscriptionErrorHandler();

  @Override
  public Object invoke(Object error) {
    StringUtils.logThreeLongs(-216907594533212L, -216920479435100L, -217014968715612L);
    FirebaseAnalytics analytics = App.Companion.getFirebaseAnalytics();
    String eventString = k.a.a.a.a(-217160997603676L);
    Bundle bundle =  new Bundle();
    // The bundle is filled by putLongAndFormat before logAnalyticsEvent uses it.
    StringUtils.logAnalyticsEvent( -217337091262812L, bundle,
            StringUtils.putLongAndFormat(-217216832178524L,  bundle, k.a.a.a.a(-217199652309340L), -217311321459036L),
            analytics,eventString, bundle);
    return Unit.INSTANCE;
  }

  public SubscriptionErrorHandler() {
    super(1);
  }
}
