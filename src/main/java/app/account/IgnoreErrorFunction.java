package app.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * An error callback that returns Unit.INSTANCE and ignores its argument.
 */
public final class IgnoreErrorFunction extends Lambda implements Function1
{
	public static final IgnoreErrorFunction INSTANCE = new IgnoreErrorFunction();

	public IgnoreErrorFunction()
	{
		super(1);
	}

	@Override
	public Object invoke(Object o)
	{
		return Unit.INSTANCE;
	}
}
