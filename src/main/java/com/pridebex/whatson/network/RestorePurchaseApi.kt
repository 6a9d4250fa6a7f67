package com.pridebex.whatson.network

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * What the user has already bought: the main screen's subscription check reads its expiry here.
 */
interface RestorePurchaseApi {
    @GET("getCustomer")
    fun getCustomer(@Query("loginToken") loginToken: String): Single<Customer>
}
