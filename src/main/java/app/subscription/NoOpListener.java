/*
 * Implements both g_2 callbacks with empty bodies, ignoring any code and message.
 */
package app.subscription;

import f.e.f.g_2;

public final class NoOpListener implements g_2 {
    @Override
    public void a() {
    }

    @Override
    public void a(int code, String message) {
    }
}
