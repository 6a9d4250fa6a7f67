package app.account;

import m.m_2;
import m.s.b.l_2;
import m.s.c.k_2;

/**
 * A success callback that returns m_2.a and ignores the created user.
 */
public final class UserCreatedFunction extends k_2 implements l_2
{
	public static final UserCreatedFunction INSTANCE = new UserCreatedFunction();

	public UserCreatedFunction()
	{
		super(1);
	}

	@Override
	public Object invoke(Object o)
	{
		return m_2.a;
	}
}
