package com.selravik.kompis

import android.content.Intent
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.welcomescreen.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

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
}
