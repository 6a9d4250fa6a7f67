package com.pridebex.whatson

object UserCreationErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Failures are ignored.
    }
}
