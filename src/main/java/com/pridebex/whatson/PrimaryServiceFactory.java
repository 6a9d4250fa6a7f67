package com.pridebex.whatson;

import android.app.Application;

import app.analytics.AppsFlyerTracker;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Builds an AppsFlyerTracker. Its position in the factory array sets its order in the composite
 * tracker.
 */
public final class PrimaryServiceFactory extends FunctionReferenceImpl implements Function1 {

    public static final PrimaryServiceFactory INSTANCE = new PrimaryServiceFactory();

    public PrimaryServiceFactory() {
        super(1, AppsFlyerTracker.class, k.a.a.a.a(-151409343269212L), k.a.a.a.a(-151439408040284L), 0);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be an Application; anything else throws ClassCastException.
        Application t0 = (Application) obj;
        k.a.a.a.a(-151589731895644L);
        return new AppsFlyerTracker(t0);
    }
}
