package com.pridebex.whatson.network

/**
 * A request for a future trial contract, keyed by the login token. Id and sku may be null.
 */
data class TrialContractInfo(
        val contractId: Int?,
        val loginToken: String,
        val subscriptionsAmount: Int,
        val contractTypeId: Int,
        val sku: String?)
