/*
 * Shared no-argument function that does nothing and returns Unit, for places that require a
 * callback but need no action; use INSTANCE instead of new objects.
 */
package app.subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyAction extends Lambda implements Function0 {
    public static final EmptyAction INSTANCE;

    public final void execute() {
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public EmptyAction() {
        super(0);
    }

    static {
        EmptyAction instance = new EmptyAction();
        INSTANCE = instance;
    }
}
