/*
 * Immutable profile record: first name and avatar are required, and all other fields may be null.
 */
package com.pridebex.whatson.network

data class LinkedInUserResponse(
        val firstName: String,
        val lastName: String?,
        val position: String?,
        val avatar: String,
        val linkedinId: String?,
        val profileSessionId: String?)
