/*
 * Immutable record of one subscription: cancel flag, sku and Long next-charge value.
 */
package com.pridebex.whatson.network

data class CustomerSubscriptionInfo(
        val isCanceled: Boolean,
        val sku: String,
        val nextCharge: Long)
