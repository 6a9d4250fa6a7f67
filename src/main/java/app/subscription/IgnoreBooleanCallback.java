/*
 * Shared one-argument function that unboxes a Boolean and discards it, returning Unit.
 */
package app.subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreBooleanCallback extends Lambda implements Function1 {
    public static final IgnoreBooleanCallback INSTANCE;

    public final void invoke(boolean it) {
    }

    @Override
    public Object invoke(Object o) {
        // A null argument throws NullPointerException on unboxing, and a non-Boolean throws
        // ClassCastException.
        invoke(((Boolean)o).booleanValue());
        return Unit.INSTANCE;
    }

    public IgnoreBooleanCallback() {
        super(1);
    }

    static {
        IgnoreBooleanCallback instance = new IgnoreBooleanCallback();
        INSTANCE = instance;
    }
}
