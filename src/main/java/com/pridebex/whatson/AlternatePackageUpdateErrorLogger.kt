package com.pridebex.whatson

object AlternatePackageUpdateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Failures are ignored.
    }
}
