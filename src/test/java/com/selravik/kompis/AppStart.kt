package com.selravik.kompis

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.app.BackendServer
import backend.sdk.SdkBackend
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.config.ConfigManager
import com.selravik.kompis.base.model.stores.StoreRef
import com.selravik.kompis.base.store.StoreManager
import com.google.android.material.tabs.TabLayout
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Locale
import kotlin.math.abs

/**
 * The start command (the host's part, see the README): starts the backend stand-ins, lets
 * Robolectric create the application from the manifest, launches the manifest's launcher
 * activity, follows the activities the app starts until it settles, and prints what the screen
 * shows. Run with `mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(AppStart.Host::class)
@Config(shadows = [AppStart.DeviceGeocoder::class])
class AppStart {

    /**
     * Robolectric as the host, creating the manifest's content providers before the Application as
     * Android does (Firebase's init provider makes the default FirebaseApp the Application uses).
     * Its tests get a sandbox of their own, so the managers the Application sets up once per
     * process don't carry other tests' state; Glide starts each test as in a new process (the
     * Application sets Glide's view tag id, which Glide refuses once a request was made).
     */
    class Host(test: Class<*>) : RobolectricTestRunner(test) {
        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(Host::class.java.name).build()

        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val environment = (sandbox as AndroidSandbox).testEnvironment
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
                .invoke(environment, true)
            sandbox.robolectricClassLoader.loadClass("com.bumptech.glide.request.target.ViewTarget")
                .getDeclaredField("isTagUsedAtLeastOnce").apply { isAccessible = true }.setBoolean(null, false)
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }
    }

    @Test
    fun start() {
        deviceIn("AE")
        println(screen(launch(Intent())))
        close()
    }

    /** The device's geocoder: the country of the place below that the asked location lies at. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            places.filterValues { abs(it.second - latitude) < 2 && abs(it.third - longitude) < 2 }.entries.take(maxResults)
                .map { Address(Locale.ENGLISH).apply { countryCode = it.key; countryName = it.value.first } }

        companion object {
            @JvmStatic
            @Implementation
            fun isPresent() = true
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackends() {
            BackendServer.startForApp()
            SdkBackend.start()
        }

        /** Where the host can put the device: a country's name and a point in it, by its code. */
        private val places = mapOf("AE" to Triple("United Arab Emirates", 25.20, 55.27), "OM" to Triple("Oman", 23.59, 58.41))

        /**
         * A first start on a device in the country: the app holds no earlier choice (the tests of a
         * class share the process's managers), location is allowed and the device last was there.
         */
        fun deviceIn(countryCode: String) {
            val app = ApplicationProvider.getApplicationContext<Application>()
            AppConfigManager.setTestMockAppConfigManager(null)
            AppConfigManager.init(app)
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
            val place = places.getValue(countryCode)
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.NETWORK_PROVIDER)
                .apply { latitude = place.second; longitude = place.third; time = System.currentTimeMillis() })
        }

        /**
         * The user chose the country the app asks for and its first store at an earlier start (the
         * tests that start from the welcome screen; a first start is [deviceIn]'s).
         */
        fun returningUser(countryCode: String = "ae") {
            ConfigManager.getInstance().loadConfig()
            AppWithBackend.awaitMain("config") { ConfigManager.getInstance().cachedConfig != null }
            val country = ConfigManager.getInstance().cachedConfig!!.countries.first { it.countryCode == countryCode }
            AppConfigManager.getInstance().updateSelectedConfig(country, null, "English", "en", "dd/MM/yyyy")
            val stores = AppWithBackend.call<ArrayList<StoreRef>>("stores") { StoreManager.getInstance().getStores(it) }
            AppConfigManager.getInstance().saveFavStore(stores!!.first())
        }

        /**
         * Launches the launcher activity with the given intent's data and extras, then follows
         * the app (see [follow]). Returns the activity in front.
         */
        fun launch(intent: Intent): Activity {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // the user allows notifications when the splash asks (it may ask while starting)
            shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val info = app.packageManager.resolveActivity(main, 0)!!.activityInfo
            intent.setAction(Intent.ACTION_MAIN).component = ComponentName(app.packageName, info.name)
            return follow(start(info.targetActivity ?: info.name, intent))!!
        }

        /**
         * Keeps the main looper running (the stand-ins answer on their own threads) and starts each
         * activity the app asks for, until nothing new happens for five seconds or a minute has
         * passed. The user allows notifications when asked. Returns the activity in front.
         */
        fun follow(first: Activity? = null): Activity? {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
            var front = first
            var quietSince = System.currentTimeMillis()
            val end = quietSince + 60_000
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 5_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
                val next = shadowOf(app).nextStartedActivity ?: continue
                val target = app.packageManager.resolveActivity(next, 0)?.activityInfo ?: continue
                front = start(target.targetActivity ?: target.name, next)
                quietSince = System.currentTimeMillis()
            }
            return front
        }

        private val started = mutableListOf<ActivityController<Activity>>()

        @Suppress("UNCHECKED_CAST")
        private fun start(className: String, intent: Intent): Activity =
            Robolectric.buildActivity(Class.forName(className) as Class<Activity>, intent).setup()
                .also { started += it }.get()

        /** Destroys the activities started, as closing the app does (they unregister from the managers). */
        fun close() {
            started.asReversed().filter { !it.get().isDestroyed }.forEach { controller ->
                runCatching { controller.pause() }
                runCatching { controller.stop() }
                controller.destroy()
            }
            started.clear()
            shadowOf(Looper.getMainLooper()).idle() // the managers drop their listeners on the main thread
        }

        /** The visible texts of the activity and of any dialog shown on it, and its selected tab. */
        fun screen(activity: Activity): String {
            val lines = mutableListOf("screen: ${activity.javaClass.simpleName}")
            collect(activity.window.decorView, lines)
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
                lines += "dialog:"
                dialog.window?.decorView?.let { collect(it, lines) }
            }
            return lines.joinToString("\n")
        }

        private fun collect(view: View, lines: MutableList<String>) {
            if (!view.isShown) return
            if (view is TextView && !view.text.isNullOrBlank()) lines += "  " + view.text.toString().replace('\n', ' ')
            if (view is TabLayout) {
                val tab = view.getTabAt(view.selectedTabPosition)
                lines += "  [selected tab: ${tab?.tag ?: view.selectedTabPosition}]"
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), lines)
        }
    }
}
