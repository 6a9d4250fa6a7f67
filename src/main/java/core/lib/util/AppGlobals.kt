package core.lib.util

import android.content.SharedPreferences

import io.reactivex.plugins.RxJavaPlugins

object AppGlobals {
    private const val PUSH_TOKEN = "push_token"

    /**
     * Receives the errors that RxJava cannot deliver, for example of a request whose screen is gone.
     */
    var errorHandler: (Throwable) -> Unit = {}
        set(value) {
            field = value
            // Until the first assignment RxJava keeps its own default handler; each assignment
            // replaces the global handler set before.
            RxJavaPlugins.setErrorHandler { value(it) }
        }

    /**
     * Keeps the push token and returns the one kept before, null if none.
     */
    fun rememberPushToken(preferences: SharedPreferences, token: String): String? {
        // Read before writing, because after apply() the in-memory value is already the new token.
        val previous = preferences.getString(PUSH_TOKEN, null)
        preferences.edit().putString(PUSH_TOKEN, token).apply()
        return previous
    }
}
