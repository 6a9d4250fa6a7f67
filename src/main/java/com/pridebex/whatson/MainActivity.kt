package com.pridebex.whatson

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.pridebex.whatson.network.AndroidOptions
import com.pridebex.whatson.network.UserInfo

import app.subscription.AppStatus
import app.subscription.ErrorLogger
import app.subscription.MainActivityHandler
import app.subscription.PhoneState
import app.subscription.PrefsHolder
import app.subscription.PromotionTracker
import app.subscription.SubscriptionState
import core.app.util.checkVersion
import core.app.util.collectDeviceIds
import core.app.util.downloadPromotion
import core.app.util.filterPromotions
import core.app.util.getIgnoring
import core.app.util.onRequestFailed
import core.app.util.showPermissionRationale
import core.app.util.showTokenErrorDialog
import core.lib.util.AppGlobals

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.util.Arrays
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.max

class MainActivity : AppCompatActivity() {
    private val promotionDir by lazy {
        File(filesDir.absolutePath + File.separator + k.a.a.a.a(-64032528599388L)).apply { if (!exists()) mkdir() }
    }
    private val disposables = CompositeDisposable()

    lateinit var preferences: SharedPreferences
    private lateinit var shortPackageName: String
    var pushToken: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ad)
        preferences = PrefsHolder.getPreferences(applicationContext)
        val pn = applicationContext.packageName
        val delimOffset = pn.indexOf(k.a.a.a.a(-72154311756124L))
        shortPackageName = pn.substring(delimOffset + 1, pn.length)
        k.a.a.a.a(-72381945022812L) + k.a.a.a.a(-72437779597660L) + shortPackageName

        AppGlobals.errorHandler = { _: Throwable ->
            val eventName = k.a.a.a.a(-79296842369372L)
            val bundle = Bundle()
            bundle.putString(k.a.a.a.a(-79352676944220L), k.a.a.a.a(-79369856813404L))
            bundle.putString(k.a.a.a.a(-79460051126620L), k.a.a.a.a(-79485820930396L))
            App.firebaseAnalytics.logEvent(eventName, bundle)
        }
        fetchAppSettings()
        if (preferences.getBoolean(k.a.a.a.a(-72515089008988L), false) && preferences.getInt(k.a.a.a.a(-72600988354908L), 0) != 0) {
            val currentTime = (System.currentTimeMillis() / 1000L).toInt()
            val promoDelay = TimeUnit.HOURS.toSeconds(6L).toInt()
            if (currentTime - preferences.getInt(k.a.a.a.a(-72635348093276L), 0) > promoDelay) {
                val initialDelay = TimeUnit.HOURS.toSeconds(12L).toInt()
                if (currentTime - preferences.getInt(k.a.a.a.a(-72669707831644L), 0) > initialDelay) {
                    disposables.add(App.watrackerApi.getPromotionAds(this.packageName)
                            .map { filterPromotions(this, it) }
                            .flatMap { Observable.fromIterable(it) }
                            .flatMap { downloadPromotion(promotionDir, it) }
                            .subscribeOn(Schedulers.io())
                            .subscribeBy(onError = ErrorLogger, onComplete = MainActivityHandler(this), onNext = PromotionTracker))
                }
            }
        }
        window.navigationBarColor = resources.getColor(R.color.gw)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == TOKEN_PERMISSION_CODE)
            disposables.add(
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { loadLocalToken() })
    }

    private fun checkLogin() {
        if (!TextUtils.isEmpty(App.loginToken))
            checkLicense()
        else startActivityForResult(Intent(this, LoginActivity::class.java), LOGIN_REQUEST_CODE)
    }

    private fun checkLicense() {
        if (preferences.getBoolean(k.a.a.a.a(-76681207286108L), false) || preferences.getInt(k.a.a.a.a(-76788581468508L), 0) != 0) createOrUpdateUser()
        else {
            disposables.add(App.watrackerApi.getLicenseAgreement(packageName = this.packageName)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onError = {
                        val eventName = k.a.a.a.a(-83269687118172L)
                        val bundle = Bundle()
                        bundle.putString(k.a.a.a.a(-83308341823836L), k.a.a.a.a(-83325521693020L))
                        bundle.putString(k.a.a.a.a(-83381356267868L), k.a.a.a.a(-83407126071644L))
                        App.firebaseAnalytics.logEvent(eventName, bundle)
                        onRequestFailed(this, (App.counters[k.a.a.a.a(-83583219730780L)] ?: 0) == 2, { checkLicense() })
                        // Failed attempts are counted modulo 3
                        App.counters[k.a.a.a.a(-83746428488028L)] = ((App.counters[k.a.a.a.a(-83909637245276L)] ?: 0) + 1).rem(3)
                    }, onSuccess = {
                        App.counters[k.a.a.a.a(-216679961266524L)] = 0
                        startActivityForResult(Intent(this, PrivacyPolicyActivity::class.java)
                                .putExtra(k.a.a.a.a(-216843170023772L), it.licenseInfo), LICENSE_REQUEST_CODE)
                    }))
        }
    }

    fun scheduleTokenCheck(delay: Long) {
        disposables.add(Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { checkStoragePermission() })
    }

    private fun checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, k.a.a.a.a(-79618964916572L)) != PackageManager.PERMISSION_GRANTED
                && preferences.getInt(k.a.a.a.a(-79799353543004L), 0) == 0) {
            showPermissionRationale(this) {
                ActivityCompat.requestPermissions(this, arrayOf(k.a.a.a.a(-136931008514396L)), TOKEN_PERMISSION_CODE)
            }
        } else loadLocalToken()
    }

    private fun loadLocalToken() {
        App.loginToken = preferences.getString(k.a.a.a.a(-73958198020444L), k.a.a.a.a(-74005442660700L))!!
        if (ContextCompat.checkSelfPermission(this, k.a.a.a.a(-74009737627996L)) == PackageManager.PERMISSION_GRANTED) {
            val tokenFile = File(k.a.a.a.a(-74190126254428L) + shortPackageName + k.a.a.a.a(-74228780960092L))
            if (tokenFile.exists()) {
                if (TextUtils.isEmpty(App.loginToken))
                    try {
                        val token = BufferedReader(InputStreamReader(FileInputStream(tokenFile))).use { reader ->
                            String(Base64.decode(reader.readLine(), Base64.DEFAULT), Charsets.UTF_8)
                        }
                        App.loginToken = token
                        preferences.edit().putString(k.a.a.a.a(-74417759521116L), App.loginToken).apply()
                    } catch (e: Exception) {
                        val eventName = k.a.a.a.a(-74705522329948L)
                        val bundle = Bundle()
                        bundle.putString(k.a.a.a.a(-74774241806684L), k.a.a.a.a(-74791421675868L))
                        bundle.putString(k.a.a.a.a(-74847256250716L), k.a.a.a.a(-74873026054492L))
                        App.firebaseAnalytics.logEvent(eventName, bundle)
                    }
            } else if (!TextUtils.isEmpty(App.loginToken)) {
                try {
                    BufferedOutputStream(FileOutputStream(tokenFile, false)).use { writer ->
                        writer.write(Base64.encode(App.loginToken.toByteArray(Charsets.UTF_8), Base64.DEFAULT))
                        writer.flush()
                    }
                } catch (e: Exception) {
                    val eventName = k.a.a.a.a(-75461436574044L)
                    val bundle = Bundle()
                    bundle.putString(k.a.a.a.a(-75530156050780L), k.a.a.a.a(-75547335919964L))
                    bundle.putString(k.a.a.a.a(-75603170494812L), k.a.a.a.a(-75628940298588L))
                    App.firebaseAnalytics.logEvent(eventName, bundle)
                }
            }
        }
        if (App.loginToken.isEmpty())
            startActivityForResult(Intent(this, LoginActivity::class.java), LOGIN_REQUEST_CODE)
        else registerPushToken()
    }

    private fun onTokenError(error: Throwable) {
        showTokenErrorDialog(this, { registerPushToken() }, { checkLogin() })
    }

    private fun registerPushToken() {
        if (getString(R.string.h2) == k.a.a.a.a(-75787854088540L)) {
            val appId = k.a.a.a.a(-75817918859612L)
            val scope = k.a.a.a.a(-75860868532572L)
            disposables.add(
                    Single.fromCallable { fetchHmsToken(appId, scope) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ onToken(it) }, { onTokenError(it) })
            )
        } else if (getString(R.string.h2) == k.a.a.a.a(-75878048401756L))
            FirebaseMessaging.getInstance().token.addOnCompleteListener { onTokenTask(it) }
    }

    @Throws(ApiException::class)
    private fun fetchHmsToken(appId: String, scope: String): String {
        val token = HmsInstanceId.getInstance(this).getToken(appId, scope)
        k.a.a.a.a(-80001217005916L) + token
        val previousToken = AppGlobals.rememberPushToken(preferences, token)
        pushToken = token
        if (previousToken != pushToken) {
            updateUser(collectDeviceIds(this, contentResolver, k.a.a.a.a(-80173015697756L)))
        }
        return token
    }

    private fun onToken(token: String?) {
        if (token == null) {
            if (App.loginToken.isEmpty()) {
                updateUser(collectDeviceIds(this, contentResolver, k.a.a.a.a(-80327634520412L)))
            }
            showTokenErrorDialog(this, { registerPushToken() }, { checkLogin() })
        } else checkLicense()
    }

    private fun onTokenTask(task: Task<String>) {
        try {
            if (task.isSuccessful) {
                val token = task.result
                if (token != null) {
                    k.a.a.a.a(-80727066478940L) + token
                    val previousToken = AppGlobals.rememberPushToken(preferences, token)
                    pushToken = token
                    if (previousToken != pushToken) {
                        updateUser(collectDeviceIds(this, contentResolver, k.a.a.a.a(-80847325563228L)))
                    }
                }
            }
        } catch (e: Exception) {
            val eventName = k.a.a.a.a(-81083548764508L)
            val bundle = Bundle()
            bundle.putString(k.a.a.a.a(-81152268241244L), k.a.a.a.a(-81169448110428L))
            bundle.putString(k.a.a.a.a(-81225282685276L), k.a.a.a.a(-81251052489052L))
            App.firebaseAnalytics.logEvent(eventName, bundle)
        }
        if (pushToken == null) {
            if (App.loginToken.isEmpty()) {
                updateUser(collectDeviceIds(this, contentResolver, k.a.a.a.a(-81444326017372L)))
            }
            showTokenErrorDialog(this, { registerPushToken() }, { checkLogin() })
        } else checkLicense()
    }

    fun updateUser(deviceIds: Triple<String, String, String>) {
        k.a.a.a.a(-75908113172828L) + k.a.a.a.a(-75972537682268L) + pushToken
        disposables.add(App.watrackerApi.createOrUpdateMultiPlatformUser(
                UserInfo(if (TextUtils.isEmpty(App.loginToken)) null else App.loginToken,
                        applicationContext.packageName,
                        getIgnoring {
                            packageManager.getPackageInfo(packageName, 0).versionName
                        },
                        0,
                        AndroidOptions(operatorName = deviceIds.third,
                                androidApiVersion = Build.VERSION.SDK_INT,
                                androidVersion = Build.VERSION.RELEASE,
                                androidBoard = Build.BOARD,
                                androidFingerprint = Build.FINGERPRINT,
                                androidManufacturer = Build.MANUFACTURER,
                                androidModel = Build.MODEL,
                                androidProduct = Build.PRODUCT,
                                androidSupportedABIs = Arrays.toString(Build.SUPPORTED_ABIS),
                                gsfId = deviceIds.first,
                                pushToken = pushToken)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = UserCreationErrorLogger, onSuccess = { createdUser ->
                    if (TextUtils.isEmpty(App.loginToken)) {
                        preferences.edit().putString(k.a.a.a.a(-69061935303004L), createdUser.loginToken).apply()
                        App.instance.authManager.setToken(createdUser.loginToken)
                        App.instance.authManager.save()
                        App.loginToken = createdUser.loginToken
                    }
                    preferences.edit().putInt(k.a.a.a.a(-69109179943260L), createdUser.deviceId).apply()
                    App.counters[k.a.a.a.a(-69152129616220L)] = 0
                }))
    }

    private fun createOrUpdateUser() {
        if (!TextUtils.isEmpty(App.loginToken) && preferences.getInt(k.a.a.a.a(-77093524146524L), 0) != 0)
            startActivity(Intent(this, SubscriptionsActivity::class.java))
        else {
            val deviceIds = collectDeviceIds(this, contentResolver, k.a.a.a.a(-77205193296220L))
            disposables.add(App.watrackerApi.createOrUpdateMultiPlatformUser(
                    UserInfo(if (TextUtils.isEmpty(App.loginToken)) null else App.loginToken,
                            applicationContext.packageName,
                            getIgnoring {
                                packageManager.getPackageInfo(packageName, 0).versionName
                            },
                            0,
                            AndroidOptions(operatorName = deviceIds.third,
                                    androidApiVersion = Build.VERSION.SDK_INT,
                                    androidVersion = Build.VERSION.RELEASE,
                                    androidBoard = Build.BOARD,
                                    androidFingerprint = Build.FINGERPRINT,
                                    androidManufacturer = Build.MANUFACTURER,
                                    androidModel = Build.MODEL,
                                    androidProduct = Build.PRODUCT,
                                    androidSupportedABIs = Arrays.toString(Build.SUPPORTED_ABIS),
                                    gsfId = deviceIds.first,
                                    pushToken = pushToken)))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onError = {
                        val eventName = k.a.a.a.a(-172832640141660L)
                        val bundle = Bundle()
                        bundle.putString(k.a.a.a.a(-172871294847324L), k.a.a.a.a(-172888474716508L))
                        bundle.putString(k.a.a.a.a(-172944309291356L), k.a.a.a.a(-172970079095132L))
                        App.firebaseAnalytics.logEvent(eventName, bundle)
                        onRequestFailed(this, (App.counters[k.a.a.a.a(-173116107983196L)] ?: 0) == 2, { createOrUpdateUser() })
                        App.counters[k.a.a.a.a(-173287906675036L)] = ((App.counters[k.a.a.a.a(-173459705366876L)] ?: 0) + 1).rem(3)
                    }, onSuccess = { createdUser ->
                        if (TextUtils.isEmpty(App.loginToken)) {
                            preferences.edit().putString(k.a.a.a.a(-64268751800668L), createdUser.loginToken).apply()
                            App.instance.authManager.setToken(createdUser.loginToken)
                            App.instance.authManager.save()
                            App.loginToken = createdUser.loginToken
                        }
                        preferences.edit().putInt(k.a.a.a.a(-64315996440924L), createdUser.deviceId).apply()
                        App.counters[k.a.a.a.a(-64358946113884L)] = 0
                        startActivity(Intent(this, SubscriptionsActivity::class.java))
                    }))
        }
    }

    private fun fetchAppSettings() {
        val startSettings = System.currentTimeMillis()
        disposables.add(App.watrackerApi.getAppSettings(this.packageName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    val eventName = k.a.a.a.a(-63383988537692L)
                    val bundle = Bundle()
                    bundle.putString(k.a.a.a.a(-63422643243356L), k.a.a.a.a(-63439823112540L))
                    bundle.putString(k.a.a.a.a(-63495657687388L), k.a.a.a.a(-63521427491164L))
                    App.firebaseAnalytics.logEvent(eventName, bundle)
                    onRequestFailed(this, (App.counters[k.a.a.a.a(-63658866444636L)] ?: 0) == 2, { fetchAppSettings() })
                    App.counters[k.a.a.a.a(-63783420496220L)] = ((App.counters[k.a.a.a.a(-63907974547804L)] ?: 0) + 1).rem(3)
                }, onSuccess = { settings ->
                    App.counters[k.a.a.a.a(-84124385610076L)] = 0
                    val editor = preferences.edit()
                    with(editor) {
                        putString(k.a.a.a.a(-84248939661660L), settings.contactEmail).apply()
                        putString(k.a.a.a.a(-84309069203804L), settings.contactTelegram).apply()
                        putString(k.a.a.a.a(-84356313844060L), settings.contactWhatsApp).apply()
                        putString(k.a.a.a.a(-84403558484316L), settings.primaryPaymentAppPackageName).apply()
                        putString(k.a.a.a.a(-84489457830236L), settings.secondaryPaymentAppPackageName).apply()
                        putBoolean(k.a.a.a.a(-84618306849116L), settings.shouldDownloadAds).apply()
                        putBoolean(k.a.a.a.a(-84704206195036L), settings.shouldDownloadProxy).apply()
                        putString(k.a.a.a.a(-84798695475548L), settings.proxyActualVersion).apply()
                        putInt(k.a.a.a.a(-84888889788764L), settings.requiredVersionCode).apply()
                        putLong(k.a.a.a.a(-84974789134684L), settings.minSubscriptionLivenessTime).apply()
                        putBoolean(k.a.a.a.a(-85107933120860L), settings.adSettingDetails?.bannerAds ?: false).apply()
                        putBoolean(k.a.a.a.a(-85150882793820L), settings.adSettingDetails?.desktopAds ?: false).apply()
                        putInt(k.a.a.a.a(-85198127434076L), settings.adSettingDetails?.desktopFirstViewDelay
                                ?: 180000).apply()
                        putInt(k.a.a.a.a(-85292616714588L), settings.adSettingDetails?.desktopOtherViewDelay
                                ?: 60000).apply()
                        putInt(k.a.a.a.a(-85387105995100L), settings.adSettingDetails?.desktopMinAdsPause
                                ?: 90000).apply()
                        putInt(k.a.a.a.a(-85468710373724L), settings.adSettingDetails?.desktopActionId ?: 5).apply()
                        putString(k.a.a.a.a(-85537429850460L), settings.appStoreUrl ?: k.a.a.a.a(-85588969458012L)).apply()
                        putString(k.a.a.a.a(-85593264425308L), settings.siteUrl ?: k.a.a.a.a(-85627624163676L)).apply()
                        putString(k.a.a.a.a(-85631919130972L), settings.youtubeManualLink).apply()
                        settings.messengerTrackabilities?.forEach {
                            when (it.socialNetwork) {
                                k.a.a.a.a(-85700638607708L) -> putInt(k.a.a.a.a(-85777948019036L), it.trackableStatus).apply()
                                k.a.a.a.a(-85739293313372L) -> putInt(k.a.a.a.a(-85898207103324L), it.trackableStatus).apply()
                                k.a.a.a.a(-85661983902044L) -> putInt(k.a.a.a.a(-85838077561180L), it.trackableStatus).apply()
                                else -> Unit
                            }
                        }
                    }
                    App.userId = settings.youtubeManualLink
                    PhoneState.updateStatus(settings.applicationStatusId)
                    SubscriptionState.setBannerAds(settings.adSettingDetails?.bannerAds ?: false)
                    SubscriptionState.setDesktopAds(settings.adSettingDetails?.desktopAds ?: false)
                    App.launchTime = (System.currentTimeMillis() / 1000).toInt()

                    preferences.edit().putInt(k.a.a.a.a(-85958336645468L), App.launchTime ?: 0).apply()
                    val serverSeconds = settings.serverTimestampMillis / 1000
                    if (serverSeconds != 0L) {
                        App.timeOffset = ((System.currentTimeMillis() / 1000) - serverSeconds).toInt()
                        k.a.a.a.a(-86112955468124L) + App.timeOffset
                    }
                    preferences.edit().putInt(k.a.a.a.a(-86241804487004L), App.timeOffset!!).apply()
                    val hours15 = TimeUnit.HOURS.toSeconds(15)

                    val upToDate = checkVersion(settings.requiredVersionCode)

                    if (abs(App.timeOffset!!) > hours15) {
                        startActivity(Intent(this, IncorrectDeviceTimeActivity::class.java))
                    } else routeAfterSettings(upToDate, startSettings)
                })
        )
    }

    @SuppressLint("CheckResult")
    fun routeAfterSettings(upToDate: Boolean, startSettingsMillis: Long) {
        if (!upToDate) {
            val updateIntent = Intent(this, UpdateAppActivity::class.java)
            if (PhoneState.getStatus() == AppStatus.REMOVED_FROM_STORE.code) {
                updateIntent.putExtra(k.a.a.a.a(-73167924037980L), true)
                disposables.add(App.watrackerApi.getAlternatePackage(App.instance.packageName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = AlternatePackageErrorLogger, onSuccess = AlternatePackageIntentRouter(updateIntent, this)))
            } else this.startActivity(updateIntent)
        } else {
            if (PhoneState.getStatus() == AppStatus.REMOVED_FROM_STORE.code) {
                disposables.add(App.watrackerApi.getAlternatePackage(App.instance.packageName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = AlternatePackageUpdateErrorLogger, onSuccess = AlternatePackageDelayRouter(startSettingsMillis, this)))
            } else {
                // The start screen is kept visible for at least 2.8 seconds
                val required = 2800L
                val spent = System.currentTimeMillis() - startSettingsMillis
                val diff = max(0L, required - spent)
                scheduleTokenCheck(diff)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            PUSH_SETUP_REQUEST_CODE -> fetchAppSettings()
            LICENSE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    preferences.edit().putBoolean(k.a.a.a.a(-78459323746652L), true).apply()
                    createOrUpdateUser()
                }
            }
            LOGIN_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    registerPushToken()
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    registerPushToken()
                }
            }
            else -> Unit
        }
    }

    companion object {
        private const val TOKEN_PERMISSION_CODE = 34
        private const val LICENSE_REQUEST_CODE = 35
        private const val LOGIN_REQUEST_CODE = 36
        private const val PUSH_SETUP_REQUEST_CODE = 37
    }
}
