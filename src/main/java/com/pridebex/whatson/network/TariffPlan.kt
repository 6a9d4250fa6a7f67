package com.pridebex.whatson.network

/**
 * One plan of a payment method. A plan without sku is skipped by the loader.
 */
data class TariffPlan(
        val sku: String?,
        val subscriptionsAmount: Int,
        val priority: Int,
        val paymentMethodId: Int,
        val contractTypeId: Int)
