package core.app.util

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.PackageInfoCompat

import app.subscription.ToastHelper
import com.pridebex.whatson.App
import com.pridebex.whatson.R
import com.pridebex.whatson.network.PromotionAd
import com.pridebex.whatson.network.RetrofitClient

import io.reactivex.Observable

import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.File
import java.io.IOException

private val GSERVICES = Uri.parse("content://com.google.android.gsf.gservices")

/**
 * Whether the installed version is at least the one the server requires.
 */
fun checkVersion(requiredVersionCode: Int): Boolean {
    val app = App.instance
    return PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0)) >= requiredVersionCode
}

/**
 * The retry dialog after a failed request; on the last attempt it also offers to leave the app.
 */
fun onRequestFailed(activity: Activity, lastAttempt: Boolean, retry: () -> Unit) {
    ToastHelper.showRetryDialog(activity, lastAttempt, retry)
}

/**
 * Tells why the permission is asked for; OK goes on to ask for it.
 */
fun showPermissionRationale(activity: Activity, request: () -> Unit) {
    AlertDialog.Builder(activity)
            .setCancelable(false)
            .setMessage(R.string.permission_rationale)
            .setPositiveButton(android.R.string.ok) { _, _ -> request() }
            .show()
}

/**
 * No push token: retry asks for one again, the other button goes on without it.
 */
fun showTokenErrorDialog(activity: Activity, retry: () -> Unit, proceed: () -> Unit) {
    AlertDialog.Builder(activity)
            .setCancelable(false)
            .setMessage(R.string.push_token_error)
            .setPositiveButton(R.string.retry) { _, _ -> retry() }
            .setNegativeButton(R.string.push_token_skip) { _, _ -> proceed() }
            .show()
}

/**
 * The device's Google services framework id, ANDROID_ID and network operator name; an id that
 * cannot be read is empty.
 */
fun collectDeviceIds(context: Context, resolver: ContentResolver, tag: String): Triple<String, String, String> {
    val gsfId = getIgnoring {
        resolver.query(GSERVICES, null, null, arrayOf("android_id"), null)?.use { cursor ->
            if (cursor.moveToFirst() && cursor.columnCount >= 2) java.lang.Long.toHexString(cursor.getString(1).toLong()) else null
        }
    }
    if (gsfId == null) Log.w(tag, "no gsf id")
    val androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)
    val operator = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName
    return Triple(gsfId ?: "", androidId ?: "", operator ?: "")
}

/**
 * The block's value, or null when it throws.
 */
fun <T> getIgnoring(block: () -> T): T? = try {
    block()
} catch (e: Exception) {
    null
}

/**
 * The promotions of apps that are not installed here.
 */
fun filterPromotions(context: Context, promotions: List<PromotionAd>): List<PromotionAd> = promotions.filter { ad ->
    ad.gpAppName == null || getIgnoring { context.packageManager.getPackageInfo(ad.gpAppName, 0) } == null
}

/**
 * Downloads the promotion's file from the server into dir; emits the promotion once it is there.
 */
fun downloadPromotion(dir: File, ad: PromotionAd): Observable<PromotionAd> = Observable.fromCallable {
    val url = RetrofitClient.watrackerApi.baseUrl().resolve(ad.fileName) ?: throw IOException(ad.fileName)
    OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
        if (!response.isSuccessful) throw IOException("HTTP " + response.code() + " " + url)
        File(dir, ad.fileName).outputStream().use { response.body()!!.byteStream().copyTo(it) }
    }
    ad
}
