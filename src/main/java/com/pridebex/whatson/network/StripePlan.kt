package com.pridebex.whatson.network

/**
 * A Stripe plan. The price is in millionths of the currency unit.
 */
data class StripePlan(
        val contractTypeId: Int,
        val subscriptionsAmount: Int,
        val priceMicros: Long,
        val currencySymbol: String,
        val interval: String,
        val sku: String,
        val currencyIso: String)
