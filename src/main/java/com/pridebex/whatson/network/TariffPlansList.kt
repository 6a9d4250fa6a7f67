package com.pridebex.whatson.network

/**
 * Every tariff plan, of all payment methods.
 */
data class TariffPlansList(
        val plans: List<TariffPlan>)
