package com.pridebex.whatson.network

/**
 * The manage page; the URL may be null.
 */
data class StripeManageResponse(
        val url: String?)
