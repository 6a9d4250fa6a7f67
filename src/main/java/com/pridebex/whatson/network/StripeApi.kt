package com.pridebex.whatson.network

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Stripe checkout through the app's server. Each path is named after its method.
 */
interface StripeApi {
    @POST("stripeManage")
    fun stripeManage(@Body request: StripeManageRequest): Single<StripeManageResponse>

    @POST("stripeSubscriptions")
    fun stripeSubscriptions(@Body request: StripeSubscriptionsRequest): Single<StripeSubscriptionsResponse>

    @POST("stripeSession")
    fun stripeSession(@Body request: StripeSessionRequest): Single<StripeSessionResponse>
}
