package com.pridebex.whatson.network

/**
 * Asks for a checkout session of one plan.
 */
data class StripeSessionRequest(
        val userId: String?,
        val requestType: String,
        val packageName: String,
        val planId: Int)
