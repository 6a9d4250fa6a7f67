package com.pridebex.whatson

object AlternatePackageErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Failures are ignored.
    }
}
