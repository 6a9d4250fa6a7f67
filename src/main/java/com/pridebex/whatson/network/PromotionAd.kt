package com.pridebex.whatson.network

/**
 * One promotion, with the columns of the ad table it is stored in (app.adcache.AdRecord).
 */
data class PromotionAd(
        val id: Int,
        val topic: String,
        val fileName: String,
        val webUrl: String?,
        val gpAppName: String?)
