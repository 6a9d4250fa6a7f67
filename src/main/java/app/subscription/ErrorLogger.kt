package app.subscription

/**
 * Error callback of the promotion download.
 */
object ErrorLogger : (Throwable) -> Unit {
    /**
     * Giving subscribeBy this handler keeps the error from its default handling.
     */
    override fun invoke(e: Throwable) {
        // Failures are ignored: a promotion that did not arrive is fetched on a later start.
    }
}
