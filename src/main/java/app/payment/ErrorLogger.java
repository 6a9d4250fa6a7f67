package app.payment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Error handler for the plan load. It returns Unit.INSTANCE, so a failure leaves the methods unset.
 */
public final class ErrorLogger extends Lambda implements Function1
{
	public final static ErrorLogger INSTANCE = new ErrorLogger();

	@Override
	public Object invoke(Object o)
	{
		// The decoded messages are not used
		k.a.a.a.a(-174112540395868L);
		k.a.a.a.a(-174125425297756L);
		k.a.a.a.a(-174219914578268L);
		return Unit.INSTANCE;
	}

	public ErrorLogger()
	{
		super(1);
	}
}
