package app.payment;

import m.m_2;
import m.s.b.l_2;
import m.s.c.k_2;

/**
 * Error handler for the plan load. It returns m_2.a, so a failure leaves the methods unset.
 */
public final class ErrorLogger extends k_2 implements l_2
{
	public final static ErrorLogger INSTANCE = new ErrorLogger();

	@Override
	public Object invoke(Object o)
	{
		// The decoded messages are not used
		k.a.a.a.a(-174112540395868L);
		k.a.a.a.a(-174125425297756L);
		k.a.a.a.a(-174219914578268L);
		return m_2.a;
	}

	public ErrorLogger()
	{
		super(1);
	}
}
