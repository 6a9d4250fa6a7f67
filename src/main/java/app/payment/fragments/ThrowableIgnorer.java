package app.payment.fragments;

import app.util.text.a;

import m.m_2;
import m.s.b.l_2;
import m.s.c.k_2;

/**
 * This is a singleton error callback. It logs through a.a and returns m_2.a, so stream errors
 * never reach the default handler.
 */
public final class ThrowableIgnorer extends k_2 implements l_2 {
    public static final ThrowableIgnorer INSTANCE = new ThrowableIgnorer();

    @Override
    public Object invoke(Object o) {
        Throwable error = (Throwable) o;
        a.a(-188689659398492L, -188732609071452L, -188805623515484L);
        return m_2.a;
    }

    public ThrowableIgnorer() {
        super(1);
    }
}
