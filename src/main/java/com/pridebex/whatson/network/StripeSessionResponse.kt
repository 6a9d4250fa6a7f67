package com.pridebex.whatson.network

/**
 * The checkout page of a new session.
 */
data class StripeSessionResponse(
        val url: String)
