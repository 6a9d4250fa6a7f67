package com.pridebex.whatson.network

/**
 * A profile's picture as base64 text. Both are null when the picture is reset.
 */
data class Avatar(
        val id: Long?,
        val base64: String?)
