/*
 * Builds a common base for activities: the base context is wrapped with the configured language
 * before creation, and onCreate builds the decor view, then stacks a hidden progress overlay and a
 * full-screen Compose overlay on it, in that order. Galdalio events are collected only while the
 * activity is started and handed to an overridable hook. The sleep sensor manager is created in
 * onCreate and registered in onStart only when a positive "time_in_ms" value is stored;
 * onSensorChanged ends that session after a minute. The class also routes screen-view analytics to
 * three destinations and launches the chatbot with user and app details.
 */
package com.selravik.kompis.base.activities

import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.adobe.marketing.mobile.MobileCore
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.AppPreferenceManager
import com.selravik.kompis.base.CleverTapManager
import com.selravik.kompis.base.R
import com.selravik.kompis.base.aep.AdobeEventLogger
import com.selravik.kompis.base.analytics.Analytics
import com.selravik.kompis.base.galdalio.GaldalioEvent
import com.selravik.kompis.base.galdalio.GaldalioManager
import com.selravik.kompis.base.sensor.MotionListener
import com.selravik.kompis.base.sensor.SleepSensorManager
import com.selravik.kompis.base.sensor.SleepSensorManagerImpl
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.base.util.LocaleUtil
import com.pelvedor.orichat.OriChatBot

import java.util.HashMap

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * Base for locale-aware screens. It applies the configured language, adds a shared progress
 * overlay and a Galdalio overlay to the decor view, and manages the sleep sensor listener.
 */
abstract class BaseLocaleActivity() : AppCompatActivity(),
    MotionListener {

    /**
     * Cached decor view; the progress overlay and the bouncing-ball lookup both go through it.
     */
    private var rootView: ViewGroup? = null
    private var progressOverlay: View? = null
    /**
     * Non-null once the overlay is attached, which makes injectGaldalioOverlay a one-time
     * operation per activity.
     */
    private var galdalioComposeView: ComposeView? = null
    /**
     * Animation currently running in the progress overlay, kept so it can be cancelled before a
     * new one starts or when hiding.
     */
    private var bounceAnimator: ObjectAnimator? = null
    /**
     * Lets lifecycle callbacks skip sensor work if sleepSensorManager has not been assigned yet,
     * instead of throwing on the lateinit access.
     */
    protected val isSleepSensorManagerInitialized
        get() = ::sleepSensorManager.isInitialized
    protected lateinit var sleepSensorManager: SleepSensorManager
    abstract fun showStatusBarBG(show: Boolean)

    /**
     * Called for each collected Galdalio event while the activity is at least started; the default
     * ignores it.
     */
    protected open fun onGaldalioEvent(event: GaldalioEvent) {}

    /**
     * Inflation errors are logged and swallowed; locale strings are applied only after the layout
     * inflates without throwing.
     */
    override fun setContentView(layoutResID: Int) {
        try {
            super.setContentView(layoutResID)
            LocaleUtil.applyLocaleString(this)
        } catch (e: Exception) {
            Timber.e(e, "Set content view failed")
        }
    }

    protected open fun onAutoLogin(success: Boolean) {}

    /**
     * Every resource lookup of this activity goes through the wrapped context, so a non-null
     * language code selects which localized resources load; null keeps the system locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val languageToLoad =
            AppConfigManager.getInstance().languageCode
        if (languageToLoad != null) {
            super.attachBaseContext(LocaleUtil.updateBaseContextLocale(newBase, languageToLoad))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun onStart() {
        super.onStart()
        val context = LocalBroadcastManager.getInstance(this@BaseLocaleActivity)
        // Sensor listening resumes only while a sleep session is pending, marked by a positive
        // stored "time_in_ms" timestamp.
        if (context != null && AppPreferenceManager.getLong("time_in_ms") > 0) {
            if (isSleepSensorManagerInitialized) {
                sleepSensorManager.registerSensorListener()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        val context = LocalBroadcastManager.getInstance(this@BaseLocaleActivity)
        if (context != null) {
            // Unregisters whether or not a session is pending, so sensor updates stop whenever the
            // activity stops.
            if (isSleepSensorManagerInitialized) {
                sleepSensorManager.unregisterSensorListener()
            }
        }
    }

    override fun onBackPressed() {
        // The overlay is dismissed before default back handling so it is not left showing.
        hideProgressBar()
        super.onBackPressed()
    }

    protected fun setDarkStatusBarIcons(enabled: Boolean) {
        // Passing true sets the light-status-bar appearance, which draws dark icons for light
        // backgrounds.
        WindowCompat.getInsetsController(
            window,
            window.decorView,
        ).isAppearanceLightStatusBars = enabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading decorView makes the window build its decor and content root now, so the overlays
        // added below come after the content root and draw above it.
        window.decorView
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Assigned after super.onCreate and before onStart, so the isInitialized guards pass in
        // the normal lifecycle; this activity is also its motion listener.
        sleepSensorManager = SleepSensorManagerImpl(this, this)
        // The progress overlay is added first, so the Galdalio Compose overlay sits above it in
        // the decor.
        injectProgressLayout()
        injectGaldalioOverlay()
        observeGaldalioEvents()

    }

    private fun observeGaldalioEvents() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts on the
            // next start, so onGaldalioEvent does not run while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                GaldalioManager.events.collect { onGaldalioEvent(it) }
            }
        }
    }

    private fun injectGaldalioOverlay() {
        // Skips injection for an activity that is finishing or already destroyed.
        if (isFinishing || isDestroyed || lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        if (galdalioComposeView != null) { return }
        val root = window.decorView as ViewGroup
        val overlay = ComposeView(this).apply {
            id = View.generateViewId()
            setBackgroundColor(Color.TRANSPARENT)
            // The composition is disposed when the view detaches from the window, for example when
            // the decor is torn down.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            fitsSystemWindows = false
            setContent {
                GaldalioBubble()
            }
        }
        galdalioComposeView = overlay
        root.addView(overlay)
    }

    private fun injectProgressLayout() {
        val rootView = window.decorView as ViewGroup
        this.rootView = rootView
        val inflater = LayoutInflater.from(this)
        // Inflating with the decor as parent but attachToRoot false gives the overlay the decor's
        // layout params; addView then attaches it explicitly.
        progressOverlay = inflater.inflate(R.layout.progress_overlay, this.rootView, false)
        this.rootView!!.addView(progressOverlay)
        hideProgressBar()
    }

    fun showProgressBar() {
        // Does nothing when the overlay was never inflated.
        progressOverlay?.let {
            it.visibility = View.VISIBLE

            // Animate the bouncing ball if the layout has one
            val ball = rootView!!.findViewById<View>(R.id.bouncing_ball)
            ball?.let { view ->
                bounceAnimator?.cancel()
                // Moves the ball down 40 px and back over 600 ms, repeating until hideProgressBar
                // or onDestroy cancels it; the earlier animator is cancelled first so repeated
                // calls do not stack animations.
                val bounce = ObjectAnimator.ofFloat(view, "translationY", 0f, 40f, 0f).apply {
                    duration = 600
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                    interpolator = AccelerateDecelerateInterpolator()
                }
                bounceAnimator = bounce
                bounce.start()
            }
        }
    }

    fun hideProgressBar() {
        bounceAnimator?.cancel()
        bounceAnimator = null
        progressOverlay?.visibility = View.GONE
    }
    fun logScreenView(eventName: String, eventData: Map<String, Any?>?) {
        // Sends the same event name and data to Analytics, CleverTap and Adobe in turn.
        Analytics.ScreenViewEvents.logEvent(eventName, eventData)
        CleverTapManager.getInstance()!!.pushEvent(eventName, eventData)
        var jsonKey: String? = null
        if (eventData != null) {
            // Example: a map holding "notification_deeplink" yields "notification_info", any other
            // map yields "plp_info", and a null map leaves the key null.
            jsonKey = if (eventData.containsKey("notification_deeplink")) "notification_info" else "plp_info"
        }
        AdobeEventLogger.pushAdobeEvent(eventName, jsonKey, AdobeEventLogger.getAlfuttaimObjectGeneric(jsonKey,eventData as Map<String, Any>?))
    }

    private fun activityIsRunning(activityClass: Class<*>, context: Context): Boolean {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Looks only at the most recent task and compares its top activity's class name with the
        // given class.
        val task = activityManager.getRunningTasks(1)
        if (task.isNotEmpty()) {
            val componentInfo = task[0].topActivity
            if (componentInfo!!.className == activityClass.name) return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // The Adobe lifecycle start here pairs with lifecyclePause in onPause; locale strings are
        // reapplied each time the screen resumes.
        MobileCore.lifecycleStart(null)
        LocaleUtil.applyLocaleString(this)
    }

    override fun onPause() {
        super.onPause()
        MobileCore.lifecyclePause()
    }

    override fun onDestroy() {
        bounceAnimator?.cancel()
        bounceAnimator = null
        releaseInstance()
        super.onDestroy()
    }

    fun startChatbot(initiatedFrom: String?) {
        if (AppRemoteConfig.getInstance().isChatbotEnabled) {
            // chatbotID is required for initiating Pelvedor Chatbot.
            val chatbotID = AppRemoteConfig.getInstance().chatbotUrl
            // Returns before building any payload when the configured bot id is empty.
            if (chatbotID.isEmpty()) return

            var userData: JSONObject? = null
            var appData: JSONObject? = null
            try {
                // appData is created before the package lookup, so a failed lookup still leaves an
                // empty object to send as app details.
                appData = JSONObject()
                val pInfo = packageManager.getPackageInfo(packageName, 0)
                val versionName = pInfo.versionName
                appData.put("appVersion", versionName)
            } catch (e: JSONException) {
                Timber.e("JSONException while creating appData")
            } catch (e: PackageManager.NameNotFoundException) {
                Timber.e("JSONException while creating appData")
            }
            try {
                userData = JSONObject()
                // Any language code other than "en", including null, is sent as "ar"; the country
                // value is fixed.
                userData.put(
                    "language",
                    if (AppConfigManager.getInstance().languageCode != "en") "ar" else "en"
                )
                userData.put("country", "ae")
                // Prefers the signed-in user id, falls back to the guest session id, and omits
                // userId when both are null or empty.
                if (UserService.getInstance().getUser().userId != null && UserService.getInstance().getUser().userId != "") {
                    userData.put("userId", UserService.getInstance().getUser().userId)
                } else if (UserService.getInstance().getGuestSessionId() != null && UserService.getInstance().getGuestSessionId() != ""
                ) {
                    userData.put("userId", UserService.getInstance().getGuestSessionId())
                }
            } catch (e: JSONException) {
                Timber.e("JSONException while creating userData")
            }
            val isAvailable = OriChatBot.isAvailable()

            // Launch also needs the chatbot SDK to report itself available; analytics are sent
            // only after the bot launches.
            if (isAvailable && AppRemoteConfig.getInstance().chatbotUrl != null && AppRemoteConfig.getInstance().chatbotUrl != "") {
                val originObj = OriChatBot(this@BaseLocaleActivity)
                originObj.setBotId(AppRemoteConfig.getInstance().chatbotUrl)
                if (userData != null) {
                    originObj.setUserData(userData.toString())
                }
                if (appData != null) {
                    originObj.setAppDetails(appData.toString())
                }
                originObj.launchBot()
                sendAnalytics(initiatedFrom)
            }
        }
    }

    fun sendAnalytics(initiatedFrom: String?) {
        // Logs initiatedFrom as the event name, with no parameters, to the three named
        // destinations.
        Analytics.LogEventGeneric.logEvent(
            initiatedFrom,
            null,
            null,
            listOf(
                "firebase",
                "ct",
                "adobe"
            )
        )
    }

    override fun onSensorChanged(type: Int, value: Float) {
        if (AppPreferenceManager.getLong("time_in_ms") > 0) {
            // Example: with a stored start of 1,000,000 ms, a reading at 1,059,999 does nothing
            // and one at 1,060,000 ends the session; clearing the key first makes later readings
            // skip this block.
            if (System.currentTimeMillis() - AppPreferenceManager.getLong("time_in_ms") >= 60000 && isSleepSensorManagerInitialized) {//more than 1 min
                AppPreferenceManager.clear("time_in_ms")
                sleepSensorManager.unregisterSensorListener()
                // Builds the session-end payload from the current time and the stored NFC id.
                val analyticsData = HashMap<String?, Any?>()
                val endTime = Apputils.getCurrentTime(1)
                analyticsData["nfc_sleep_end_time"] = endTime
                analyticsData["nfc_id"] = AppPreferenceManager.getString("nfc_id")

                try {
                    // Any failure while logging is discarded, so the stored NFC id is still
                    // cleared afterward.
                    Analytics.LogEventGeneric.logEvent(
                        "nfc_sleep_end",
                        "nfc_data",
                        analyticsData,
                        listOf(
                            "firebase",
                            "ct",
                            "adobe"
                        )
                    )
                } catch (e: Throwable) {
                }
                AppPreferenceManager.clear("nfc_id")
            }
        }
    }

    override fun releaseInstance(): Boolean {
        // Delegates to the platform; onDestroy calls it before super.onDestroy.
        return super.releaseInstance()
    }
}
