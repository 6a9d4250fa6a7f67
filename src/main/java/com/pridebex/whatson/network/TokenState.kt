package com.pridebex.whatson.network

/**
 * Whether the server knows the login token.
 */
data class TokenState(
        val isValid: Boolean)
