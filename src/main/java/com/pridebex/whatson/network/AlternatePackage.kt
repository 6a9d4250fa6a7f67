package com.pridebex.whatson.network

/**
 * Where the app is offered instead; the store URL may be null.
 */
data class AlternatePackage(
        val appStoreUrl: String?)
