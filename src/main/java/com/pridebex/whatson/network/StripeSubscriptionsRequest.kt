package com.pridebex.whatson.network

/**
 * Asks for the Stripe plans of the given skus.
 */
data class StripeSubscriptionsRequest(
        val skus: List<String>,
        val userId: String?,
        val requestType: String,
        val packageName: String)
