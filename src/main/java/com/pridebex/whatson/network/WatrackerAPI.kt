package com.pridebex.whatson.network

import app.adcache.AdSettings
import app.adcache.SessionRecord

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's own server; each path is named after its method.
 */
interface WatrackerAPI {
    @GET("getAppSettings")
    fun getAppSettings(@Query("packageName") packageName: String): Single<AppSettings>

    @GET("getLicenseAgreement")
    fun getLicenseAgreement(@Query("packageName") packageName: String): Single<LicenseAgreement>

    @POST("createOrUpdateMultiPlatformUser")
    fun createOrUpdateMultiPlatformUser(@Body userInfo: UserInfo): Single<CreatedUser>

    @GET("checkTokenValidity")
    fun checkTokenValidity(@Query("loginToken") loginToken: String): Single<TokenState>

    @GET("getAlternatePackage")
    fun getAlternatePackage(@Query("packageName") packageName: String): Single<AlternatePackage>

    @GET("getPromotionAds")
    fun getPromotionAds(@Query("packageName") packageName: String): Observable<List<PromotionAd>>

    /**
     * Only the response headers are read: the server's clock.
     */
    @GET("readiness")
    fun readiness(): Single<Response<Void>>

    @GET("getTariffPlans")
    fun getTariffPlans(): Single<TariffPlansList>

    @POST("createOrUpdateFutureTrialContract")
    fun createOrUpdateFutureTrialContract(@Body trialContractInfo: TrialContractInfo): Single<TrialContractResponse>

    @POST("createOrUpdateAvatar")
    fun createOrUpdateAvatar(@Query("loginToken") loginToken: String,
                             @Query("topic") topic: String,
                             @Body avatar: Avatar,
                             @Query("priority") priority: Byte): Single<CreatedAvatar>

    /**
     * The profiles the user tracks, as the main list shows them.
     */
    @GET("getSubscriptions")
    fun getSubscriptions(@Query("loginToken") loginToken: String): Single<List<AdSettings>>

    /**
     * One profile's last online session; the whole response is read, so a profile the server
     * does not know keeps what the list had.
     */
    @GET("getLatestActivities")
    fun getLatestActivities(@Query("loginToken") loginToken: String,
                            @Query("topic") topic: String,
                            @Query("priority") priority: Byte): Single<Response<LatestActivities>>

    /**
     * One profile's online sessions that finish at or after since, in epoch seconds; one that
     * still lasts comes without finish (0).
     */
    @GET("getSessions")
    fun getSessions(@Query("loginToken") loginToken: String,
                    @Query("topic") topic: String,
                    @Query("priority") priority: Byte,
                    @Query("since") since: Int): Single<List<SessionRecord>>

    /**
     * Turns the profile's notifications on or off; the answer holds the flag the server keeps.
     */
    @POST("setNotifications")
    fun setNotifications(@Query("loginToken") loginToken: String,
                         @Query("topic") topic: String,
                         @Query("priority") priority: Byte,
                         @Query("enabled") enabled: Boolean): Single<Response<Boolean>>
}
