package com.pridebex.whatson.network

/**
 * The Stripe plans found for the requested skus.
 */
data class StripeSubscriptionsResponse(
        val plans: List<StripePlan>)
