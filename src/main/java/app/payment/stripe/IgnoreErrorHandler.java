package app.payment.stripe;

import m.m_2;
import m.s.b.l_2;
import m.s.c.k_2;

// Errors while loading the Stripe plans are ignored.
public final class IgnoreErrorHandler extends k_2 implements l_2 {
    /**
     * Stateless, so one shared instance serves every subscription.
     */
    public static final IgnoreErrorHandler INSTANCE = new IgnoreErrorHandler();

    public IgnoreErrorHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return m_2.a;
    }
}
