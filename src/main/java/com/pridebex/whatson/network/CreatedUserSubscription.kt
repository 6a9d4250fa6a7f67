/*
 * Mutable record bundling a subscription id with an answer code, note text and a Long timestamp.
 */
package com.pridebex.whatson.network

data class CreatedUserSubscription(
        var subscriptionId: Int,
        var answerCode: Int,
        var note: String,
        var allowedActionDate: Long)
