package com.pridebex.whatson

import android.content.Intent

import com.pridebex.whatson.network.AlternatePackage

class AlternatePackageIntentRouter(private val intent: Intent, private val activity: MainActivity) : (AlternatePackage) -> Unit {
    override fun invoke(ap: AlternatePackage) {
        intent.putExtra(k.a.a.a.a(-153127330187612L), ap.appStoreUrl)
        activity.startActivity(intent)
    }
}
