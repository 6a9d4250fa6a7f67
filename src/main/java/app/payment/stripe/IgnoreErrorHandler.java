/*
 * A stateless one-argument Kotlin function that discards whatever it receives and returns Unit;
 * the shared INSTANCE can serve wherever such a callback is needed.
 */
package app.payment.stripe;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Errors while loading the Stripe plans are ignored.
public final class IgnoreErrorHandler extends Lambda implements Function1 {
    public static final IgnoreErrorHandler INSTANCE = new IgnoreErrorHandler();

    public IgnoreErrorHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return Unit.INSTANCE;
    }
}
