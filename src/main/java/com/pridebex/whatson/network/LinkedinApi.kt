package com.pridebex.whatson.network

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Adding a LinkedIn profile to track (AddLinkedInSubscriptionActivity). The real paths are not in
 * the tree; each path is named after its method.
 */
interface LinkedinApi {
    /** The users that match what the user entered. */
    @GET("searchUsers")
    fun searchUsers(@Query("loginToken") loginToken: String,
                    @Query("query") query: String): Observable<Response<LinkedInUsersResponse>>

    /** The chosen user, as the server knows them. */
    @GET("confirmUser")
    fun confirmUser(@Query("loginToken") loginToken: String,
                    @Query("linkedinId") linkedinId: String?): Observable<Response<LinkedInUsersResponse>>

    /** Tracks the user as a profile of the given display name. */
    @POST("addSubscription")
    fun addSubscription(@Query("loginToken") loginToken: String,
                        @Query("name") name: String,
                        @Body user: LinkedInUserResponse): Single<CreatedUserSubscription>
}
