package com.pridebex.whatson.network

/**
 * Asks for the page where the user manages a Stripe subscription.
 */
data class StripeManageRequest(
        val userId: String?,
        val requestType: String,
        val packageName: String)
