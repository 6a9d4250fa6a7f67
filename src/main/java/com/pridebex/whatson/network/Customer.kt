/*
 * Wraps a customer's active subscription entries in a read-only list.
 */
package com.pridebex.whatson.network

data class Customer(
        val activeSubscriptions: List<CustomerSubscriptionInfo>)
