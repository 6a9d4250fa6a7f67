package com.pridebex.whatson;

import android.app.Application;

import app.analytics.FirebaseTracker;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Builds a FirebaseTracker. It sits second in the composite tracker's factory list.
 */
public final class SecondaryServiceFactory extends FunctionReferenceImpl implements Function1 {

    public static final SecondaryServiceFactory INSTANCE = new SecondaryServiceFactory();

    public SecondaryServiceFactory() {
        super(1, FirebaseTracker.class, k.a.a.a.a(-44000801130844L), k.a.a.a.a(-44030865901916L), 0);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be an Application; anything else throws ClassCastException.
        Application t0 = (Application) obj;
        k.a.a.a.a(-44181189757276L);
        return new FirebaseTracker(t0);
    }
}
