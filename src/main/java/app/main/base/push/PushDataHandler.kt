package app.main.base.push

import android.content.Context
import android.content.SharedPreferences
import android.os.PowerManager
import android.text.format.DateFormat

import core.lib.util.AppGlobals

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

/**
 * Shows a push data message: the server's news of a tracked profile's online session, with the
 * profile's `topic` and `name` and the session's `start` and `finish` (epoch millis; no finish
 * while it lasts). The work holds a partial wake lock, handed back through onWakeLock so that the
 * service's next message reuses it, and the service's lock, so messages are shown one at a time.
 * The session last shown per profile is kept in prefs, so a message that arrives twice shows once.
 */
object PushDataHandler {
    /**
     * Cap of 60 s, so the lock ends even if a message never finishes.
     */
    private const val WAKE_LOCK_TIMEOUT = 60_000L

    fun handle(context: Context, disposables: CompositeDisposable, data: Map<String, String>, lock: ReentrantLock,
               prefs: SharedPreferences, wakeLock: PowerManager.WakeLock?, onWakeLock: (PowerManager.WakeLock) -> Unit) {
        val held = wakeLock ?: (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "whatson:push")
        // The lock is handed over before it is acquired, so the service holds it even if acquiring
        // throws.
        onWakeLock(held)
        // Each message acquires once and releases once in doFinally, so a reused lock's count
        // stays balanced.
        held.acquire(WAKE_LOCK_TIMEOUT)
        // The shared lock runs shows one after another, so the prefs check and write of two copies
        // cannot interleave.
        disposables.add(Completable.fromAction { lock.withLock { show(context, data, prefs) } }
                .subscribeOn(Schedulers.io())
                .doFinally { if (held.isHeld) held.release() }
                .subscribeBy(onError = { AppGlobals.errorHandler(it) }))
    }

    private fun show(context: Context, data: Map<String, String>, prefs: SharedPreferences) {
        // A message without a numeric start shows nothing and stores nothing.
        val start = data["start"]?.toLongOrNull() ?: return
        val finish = data["finish"]?.toLongOrNull()
        val key = "push_session_" + data["topic"]
        // An ongoing session is "start-null". Its later finish gives a new string, so the closed
        // session is shown once more.
        val session = "$start-$finish"
        if (prefs.getString(key, null) == session) return
        // Stored before showing, so a copy arriving just after is dropped.
        prefs.edit().putString(key, session).apply()
        val time = DateFormat.getTimeFormat(context)
        // With no finish the text ends after the dash, as in "10:15 – ".
        PushNotifier.show(context, data["name"], time.format(Date(start)) + " – " + (finish?.let { time.format(Date(it)) } ?: ""))
    }
}
