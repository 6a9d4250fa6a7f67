package app.account;

import m.m_2;
import m.s.b.l_2;
import m.s.c.k_2;

/**
 * An error callback that returns m_2.a and ignores its argument.
 */
public final class IgnoreErrorFunction extends k_2 implements l_2
{
	public static final IgnoreErrorFunction INSTANCE = new IgnoreErrorFunction();

	public IgnoreErrorFunction()
	{
		super(1);
	}

	@Override
	public Object invoke(Object o)
	{
		return m_2.a;
	}
}
