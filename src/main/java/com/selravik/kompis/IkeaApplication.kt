/*
 * Application entry point that initialises analytics, push messaging, configuration and data
 * singletons at process start. It also routes CleverTap notification clicks back to the splash
 * screen. onCreate registers the Adobe extensions and the Firebase token listener before
 * super.onCreate, then gives secondary processes their own WebView data directory. It then calls a
 * fixed sequence of init methods, with a background coroutine storing the advertising ID. The
 * static context accessor works once onCreate has set the instance, and subclasses must supply
 * initLogTools, which runs midway through that sequence.
 */
package com.selravik.kompis

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.WebView

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex

import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.bumptech.glide.request.target.ViewTarget
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.AppPreferenceManager
import com.selravik.kompis.base.CleverTapManager
import com.selravik.kompis.base.Foreground
import com.selravik.kompis.base.IkeaAppManager
import com.selravik.kompis.base.LibConfig
import com.selravik.kompis.base.ModelPreferences
import com.selravik.kompis.base.aep.AdobeECIDManager
import com.selravik.kompis.base.analytics.Analytics
import com.selravik.kompis.base.analytics.FirebaseAnalyticsController
import com.selravik.kompis.base.galdalio.GaldalioManager
import com.selravik.kompis.base.config.ConfigManager
import com.selravik.kompis.base.killswitch.KillSwitchManager
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.SecureUtil
import com.selravik.kompis.lanleza.R
import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.providers.shoppinglist.ScanAndShopCart
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository

import dagger.hilt.android.HiltAndroidApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltAndroidApp
abstract class IkeaApplication() : Hilt_IkeaApplication(), CTPushNotificationListener {

    /**
     * SupervisorJob keeps one failing child from cancelling the scope, so later launches
     * (advertising ID fetch, payload save) still run.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {
        // Assigned at the start of onCreate; reading context earlier throws
        // UninitializedPropertyAccessException.
        private lateinit var instance: IkeaApplication


        private const val KILO_BYTES = 1024
        // 35 * 1024 * 1024 = 36,700,160 bytes, computed as Int and widened to Long for
        // RetrofitHelper.
        private const val RETROFIT_CACHE_SIZE = (35 * 1024 * KILO_BYTES).toLong() //35 mb

        val context: Context
            get() = instance.applicationContext
    }

    /**
     * Reset to false when a notification click restarts the app and in onTerminate.
     */
    var isHasUserVisitedWelcomeScreen = false

    override fun attachBaseContext(base: Context) {
        MultiDex.install(this)
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        // Set first so the companion context getter works for anything the following calls
        // trigger.
        instance = this
        WebView.setWebContentsDebuggingEnabled(false)

        ActivityLifecycleCallback.register(this)
        //Configure Adobe (AEP) SDK Mobile Core extensions
        MobileCore.setApplication(this)
        MobileCore.setLogLevel(LoggingMode.DEBUG)
        MobileCore.setSmallIconResourceID(R.mipmap.ic_launcher_round)
        MobileCore.setLargeIconResourceID(R.mipmap.ic_launcher_round)
        val extensions = listOf(
            com.adobe.marketing.mobile.Lifecycle.EXTENSION,
            com.adobe.marketing.mobile.Signal.EXTENSION,
            com.adobe.marketing.mobile.UserProfile.EXTENSION,
            com.adobe.marketing.mobile.Edge.EXTENSION,
            com.adobe.marketing.mobile.Assurance.EXTENSION,
            com.adobe.marketing.mobile.optimize.Optimize.EXTENSION,
            com.adobe.marketing.mobile.edge.consent.Consent.EXTENSION,
            com.adobe.marketing.mobile.Messaging.EXTENSION,
            com.adobe.marketing.mobile.Identity.EXTENSION,
            com.adobe.marketing.mobile.edge.identity.Identity.EXTENSION,
            com.adobe.marketing.mobile.Campaign.EXTENSION,
            com.adobe.marketing.mobile.Places.EXTENSION
        )
        // Configuration and lifecycle start inside this block wait until extension registration
        // completes.
        com.adobe.marketing.mobile.MobileCore.registerExtensions(extensions) {
            MobileCore.configureWithAppID("null")
            MobileCore.lifecycleStart(null)
            Timber.d("AEP Mobile SDK is initialized")
        }
        try {
            // The token arrives asynchronously; a failed task is only logged and leaves the push
            // identifier unset. The catch handles an IllegalArgumentException thrown while
            // obtaining the instance or its token task.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.d("Fetching FCM registration token failed : %s", task.exception)
                    return@addOnCompleteListener
                }
                // Get new FCM registration tokens
                val token = task.result
                MobileCore.setPushIdentifier(token)
            }
        } catch (illegalArgumentException: IllegalArgumentException) {
            Timber.d(
                "IllegalArgumentException - Check if google-services.json is added and is correctly configured. \nError message: %s", illegalArgumentException.localizedMessage
            )
        }
        MobileCore.lifecycleStart(null)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        CleverTapAPI.setDebugLevel(-1)
        CleverTapAPI.setAppForeground(true)
        // Hilt injects this application during super.onCreate, after the SDK setup above.
        super.onCreate()

        // for manage WebView storage from API level 28
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later, processes must not share a WebView data directory. A secondary
            // process named, for example, pkg:remote gets that name as its suffix. The main
            // process, whose name equals the package name, and a null name keep the default.
            val processName = getProcessName(this)
            if (processName != null && packageName != processName) { // The package name shall be the default
                WebView.setDataDirectorySuffix(processName)
            }
        }
        CleverTapManager.init(this)
        // Registers this application as the push listener, so clicks arrive in
        // onNotificationClickedPayloadReceived.
        CleverTapManager.getInstance()!!
            .setCTPushNotificationListener(this) // here 'this' is the application class which implements CTPushNotificationListener
        AdobeECIDManager.getECID()
        SecureUtil.init(this)
        ViewTarget.setTagId(com.selravik.alfuttaim.store.R.id.glide_tag)
        FirebaseApp.initializeApp(this)
        Foreground.init(this)
        Analytics.getInstance().initialize(this)
        FirebaseAnalyticsController.initialize(this)
        AppConfigManager.init(applicationContext)
        KillSwitchManager.init(applicationContext)
        ConfigManager.init(applicationContext)
        // Abstract; the concrete subclass decides what logging is set up, after the config
        // managers and before remote config.
        initLogTools()
        AppRemoteConfig.init(this)
        LibConfig.getInstance().init(this)
        ShoppingListRepository.init(this, false)
        ShoppingCartManager.init(this)
        ScanAndShopCart.init(this)
        // The HTTP cache lives in the app cache directory with the size computed above.
        RetrofitHelper.init(this, cacheDir, RETROFIT_CACHE_SIZE)
        IkeaAppManager.init(this)
        ModelPreferences.init(this)
        AppPreferenceManager.init(this)
        Di.initialize(this)
        // getAdvertisingIdInfo blocks and cannot run on the main thread, hence the IO launch. A
        // null id is stored as an empty string, and any exception leaves gaid unwritten.
        applicationScope.launch(Dispatchers.IO) {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
                val advertisingId = adInfo.id
                AppPreferenceManager.putString(
                    "gaid", advertisingId ?: ""
                )
            } catch (_: Exception) {
                // Advertising ID unavailable; ignored
            }
        }
        GaldalioManager.init(this)
    }

    /**
     * Clears the welcome flag, saves the payload, then restarts at SplashActivity in a fresh task.
     * NEW_TASK is required when starting from an application context, and CLEAR_TASK drops
     * existing activities. The payload write is launched, not awaited, so it may finish after the
     * activity starts.
     */
    override fun onNotificationClickedPayloadReceived(payload: HashMap<String, Any>) {
        Timber.d("onNotificationClickedPayloadReceived called from Application: %s", payload)
        isHasUserVisitedWelcomeScreen = false
        applicationScope.launch{
            ModelPreferences.putObject("payload", payload)
        }
        val intent = Intent(this, SplashActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Matches this process's pid against runningAppProcesses. Returns null for a null context, a
     * null or empty list, or no match.
     */
    private fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val processes = manager.runningAppProcesses
        if (processes != null && processes.isNotEmpty()) {
            for (processInfo in processes) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName
                }
            }

        }
        return null
    }
    abstract fun initLogTools()
    /**
     * onTerminate is only called in emulated environments, not on production devices; here it
     * releases the GaldalioManager call and pauses Adobe lifecycle tracking.
     */
    override fun onTerminate() {
        isHasUserVisitedWelcomeScreen = false
        GaldalioManager.getGaldalioCall().release()
        super.onTerminate()
        MobileCore.lifecyclePause()
    }
}
