package com.pridebex.whatson.network

/**
 * The user to create or update. A null login token asks for a new user; the app sends 0 as the
 * platform id.
 */
data class UserInfo(
        val loginToken: String?,
        val packageName: String,
        val appVersion: String?,
        val platformId: Int,
        val androidOptions: AndroidOptions)
