package app.subscription;

import com.pridebex.whatson.LoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Retry action of the login screen's retry dialog: it checks the same token again.
 */
public final class LoginCallback extends Lambda implements Function0 {
    public final LoginActivity activity;
    public final String token;

    public LoginCallback(LoginActivity activity, String token) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.activity = activity;
        this.token = token;
    }

    @Override
    public Object invoke() {
        // The same token as the failed attempt.
        LoginActivity.startTokenVerification(activity, token);
        return Unit.INSTANCE;
    }
}
