package com.pridebex.whatson.network

/**
 * The device as Build reports it, with the gsf id and the push token, which may be null.
 */
data class AndroidOptions(
        val operatorName: String,
        val androidApiVersion: Int,
        val androidVersion: String,
        val androidBoard: String,
        val androidFingerprint: String,
        val androidManufacturer: String,
        val androidModel: String,
        val androidProduct: String,
        val androidSupportedABIs: String,
        val gsfId: String,
        val pushToken: String?)
