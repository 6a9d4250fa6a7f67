package com.pridebex.whatson

import com.pridebex.whatson.network.AlternatePackage

import app.subscription.PhoneState

import kotlin.math.max

class AlternatePackageDelayRouter(private val startSettingsMillis: Long, private val activity: MainActivity) : (AlternatePackage) -> Unit {
    override fun invoke(ap: AlternatePackage) {
        PhoneState.setAlternateStoreUrl(ap.appStoreUrl)
        var required = 2800L
        val spent = System.currentTimeMillis() - startSettingsMillis
        required = max(0L, required - spent)
        activity.scheduleTokenCheck(required)
    }
}
