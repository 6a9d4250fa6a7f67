/*
 * Mutable value holder pairing a login token with an integer device id.
 */
package com.pridebex.whatson.network

data class CreatedUser(
        var loginToken: String,
        var deviceId: Int)
