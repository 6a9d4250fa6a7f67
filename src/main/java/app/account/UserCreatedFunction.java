package app.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A success callback that returns Unit.INSTANCE and ignores the created user.
 */
public final class UserCreatedFunction extends Lambda implements Function1
{
	public static final UserCreatedFunction INSTANCE = new UserCreatedFunction();

	public UserCreatedFunction()
	{
		super(1);
	}

	@Override
	public Object invoke(Object o)
	{
		return Unit.INSTANCE;
	}
}
