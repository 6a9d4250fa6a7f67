/*
 * Single-argument function that ignores its argument and returns Unit, so it can be passed
 * wherever a Kotlin one-argument callback is expected. It logs three numeric codes and then sends
 * one analytics event through the app-wide FirebaseAnalytics instance.
 */
package app.subscription;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pridebex.whatson.App;

import app.util.text.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import lib.strings.codec.StringDecoder;

public final class AnalyticsErrorLogger2 extends Lambda implements Function1 {
  /**
   * Shared instance; the function keeps no fields, so one object serves every caller.
   */
  public static final AnalyticsErrorLogger2 INSTANCE = new AnalyticsErrorLogger2();

  public AnalyticsErrorLogger2() {
    super(1);
  }

  @Override
  public Object invoke(Object obj) {
    StringUtils.logThreeLongs(-5049742723420L, -5062627625308L, -5157116905820L);

    FirebaseAnalytics firebaseAnalytics = App.Companion.getFirebaseAnalytics();
    String eventName = StringDecoder.decode(-5316030695772L);
    Bundle bundle = new Bundle();
    // Java evaluates arguments left to right, so putLongAndFormat fills the bundle before
    // logAnalyticsEvent runs with its result, the same bundle and the event name.
    StringUtils.logAnalyticsEvent(-5492124354908L, bundle, StringUtils.putLongAndFormat(-5371865270620L, bundle, StringDecoder.decode(-5354685401436L), -5466354551132L), firebaseAnalytics, eventName, bundle);
    return Unit.INSTANCE;
  }
}
