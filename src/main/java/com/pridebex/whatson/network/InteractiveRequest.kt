/*
 * Immutable purchase request that combines token, product, bundle and price fields with
 * store-specific details; apple is untyped and nullable.
 */
package com.pridebex.whatson.network

data class InteractiveRequest(
        val loginToken: String,
        val productId: String,
        val appBundle: String,
        val currencyIso: String,
        val price: Long,
        val purchaseTimestamp: Long,
        val google: List<GoogleInteractiveInfo>,
        val apple: Any?)
{
    /**
     * Google entry holding a purchase token and a restore flag.
     */
    data class GoogleInteractiveInfo(
            val purchaseToken: String,
            val isRestore: Boolean)
}
