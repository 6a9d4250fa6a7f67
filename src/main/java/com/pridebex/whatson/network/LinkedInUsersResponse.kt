package com.pridebex.whatson.network

/**
 * The users found; the list may be null.
 */
data class LinkedInUsersResponse(
        val users: List<LinkedInUserResponse>?)
