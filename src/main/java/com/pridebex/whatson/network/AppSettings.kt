package com.pridebex.whatson.network

/**
 * The app's settings from the server. Ad settings and trackabilities may be absent; the server's
 * clock comes as milliseconds.
 */
data class AppSettings(
        val contactEmail: String?,
        val contactTelegram: String?,
        val contactWhatsApp: String?,
        val primaryPaymentAppPackageName: String?,
        val secondaryPaymentAppPackageName: String?,
        val shouldDownloadAds: Boolean,
        val shouldDownloadProxy: Boolean,
        val proxyActualVersion: String?,
        val requiredVersionCode: Int,
        val minSubscriptionLivenessTime: Long,
        val adSettingDetails: AdSettingDetails?,
        val appStoreUrl: String?,
        val siteUrl: String?,
        val youtubeManualLink: String,
        val messengerTrackabilities: List<MessengerTrackability>?,
        val applicationStatusId: Int,
        val serverTimestampMillis: Long)
{
    /**
     * Which ads are shown, and the desktop ad delays and pause.
     */
    data class AdSettingDetails(
            val bannerAds: Boolean,
            val desktopAds: Boolean,
            val desktopFirstViewDelay: Int,
            val desktopOtherViewDelay: Int,
            val desktopMinAdsPause: Int,
            val desktopActionId: Int)

    /**
     * The trackable status of one messenger, named by its social network.
     */
    data class MessengerTrackability(
            val socialNetwork: String,
            val trackableStatus: Int)
}
