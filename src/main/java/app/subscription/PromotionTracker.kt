package app.subscription

import app.adcache.AdDaoImpl
import app.adcache.AdRecord
import com.pridebex.whatson.App
import com.pridebex.whatson.network.PromotionAd

/**
 * Each downloaded promotion goes into the ad table, from which the ads are shown.
 */
object PromotionTracker : (PromotionAd) -> Unit {
    override fun invoke(ad: PromotionAd) {
        (App.database.adDao() as AdDaoImpl).insertAdapter
                .insert(AdRecord(ad.id, ad.topic, ad.fileName, ad.webUrl, ad.gpAppName))
    }
}
