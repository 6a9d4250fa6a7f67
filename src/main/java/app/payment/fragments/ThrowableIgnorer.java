package app.payment.fragments;

import app.util.text.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * This is a singleton error callback. It logs through StringUtils and returns Unit, so stream errors
 * never reach the default handler.
 */
public final class ThrowableIgnorer extends Lambda implements Function1 {
    public static final ThrowableIgnorer INSTANCE = new ThrowableIgnorer();

    @Override
    public Object invoke(Object o) {
        Throwable error = (Throwable) o;
        StringUtils.logThreeLongs(-188689659398492L, -188732609071452L, -188805623515484L);
        return Unit.INSTANCE;
    }

    public ThrowableIgnorer() {
        super(1);
    }
}
