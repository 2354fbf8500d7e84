package com.selravik.kompis

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.config.ConfigManager
import com.selravik.kompis.welcomescreen.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The first start of a new user (S0): the splash takes the country the device is in (the UAE's is the start command's). */
@Config(shadows = [AppStart.DeviceGeocoder::class])
class FirstStartTest : FromTheStart() {

    @Test
    fun aNewUserGoesOnWithTheCountryTheDeviceIsIn() {
        AppStart.deviceIn("OM")
        val front = AppStart.launch(Intent())
        val screen = AppStart.screen(front)
        assertTrue(screen, front is WelcomeActivity)
        assertEquals("om", AppConfigManager.getInstance().countryCode)
        assertTrue(screen, screen.contains("Muscat Grand"))
    }

    /** The device's geocoder, answering only after the main thread has had a pass (a slow geocode). */
    @Implements(Geocoder::class)
    class SlowGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
            val pass = CountDownLatch(1)
            Handler(Looper.getMainLooper()).post { pass.countDown() }
            pass.await(30, TimeUnit.SECONDS)
            return AppStart.DeviceGeocoder().getFromLocation(latitude, longitude, maxResults)
        }

        companion object {
            @JvmStatic
            @Implementation
            fun isPresent() = true
        }
    }

    /** The app's process already holds the config (its splash was open before), so the config comes before the country. */
    @Test
    @Config(shadows = [SlowGeocoder::class])
    fun aNewUserGoesOnWithTheCountryTheDeviceIsInFoundAfterTheConfig() {
        AppStart.deviceIn("OM")
        ConfigManager.getInstance().loadConfig()
        AppWithBackend.awaitMain("config") { ConfigManager.getInstance().cachedConfig != null }
        val front = AppStart.launch(Intent())
        val screen = AppStart.screen(front)
        assertTrue(screen, front is WelcomeActivity)
        assertEquals("om", AppConfigManager.getInstance().countryCode)
    }
}
