package app.subscription

import com.pridebex.whatson.MainActivity

/**
 * End of the promotion download: the time in seconds goes where MainActivity reads when promotions
 * were last fetched, so that the next fetch waits its hours.
 */
class MainActivityHandler(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // Epoch seconds as an int, the same unit the fetch check reads.
        activity.preferences.edit().putInt(k.a.a.a.a(-72635348093276L), (System.currentTimeMillis() / 1000L).toInt()).apply()
    }
}
