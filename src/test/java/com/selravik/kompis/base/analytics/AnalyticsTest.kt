/*
 * Checks that usage events reach the analytics providers by reading what they print to the log
 * through Robolectric's ShadowLog. Setup runs before each test and waits for the named Tealium
 * instance, which is created on a background task. awaitLog then polls the log, idling the main
 * looper between tries, and returns the newest matching message so its other key and value pairs
 * can be asserted.
 */
package com.selravik.kompis.base.analytics

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.analytics.AppAnalytics
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.user.service.UserService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun initialize() {
        AppConfigManager.init(app)
        UserService.init(app)
        Analytics.getInstance().initialize(app)
        // Events sent before the Tealium instance exists are dropped; it is made on a background task.
        repeat(1000) {
            if (com.tealium.library.Tealium.getInstance("INSTANCE") != null) return
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun usageEventsReachTealiumWithTheAppState() {
        UsageTracker.i().viewLogin()
        val view = awaitLog("Tealium", "page_name=login")
        assertTrue(view.contains("tealium_event_type=view"))
        assertTrue(view.contains("visitor_type=anonymous"))
        assertTrue(view.contains("visit_in_store=none"))
        AppAnalytics.scannerButtonClicked()
        assertTrue(awaitLog("Tealium", "home_click=scanner").contains("tealium_event_type=link"))
        UsageTracker.i().smartLockEvent(true, false)
        awaitLog("Tealium", "page_event=function>login>smart lock")
        // The Adobe provider gets the event under its Adobe name.
        Analytics.LogEventGeneric.logEvent("chatbot_clicked", "chatbot", mapOf("source" to "menu"), listOf("adobe"))
        // The event is sent only to the provider listed, so only the AEP log is awaited.
        assertTrue(awaitLog("AEP", "eventType=chatbot_clicked").contains("source=menu"))
    }

    @Test
    fun exitLinksCarryTheInstallsTrackingIdAndBackIsReadOnce() {
        // An empty link comes back empty, with no tracking parameters added.
        assertEquals("", UsageTracker.i().appendTrackingIdToFamilyUri(""))
        val link = Uri.parse(UsageTracker.i().appendTrackingIdToFamilyUri("https://shop.example/family?lang=en"))
        assertEquals("en", link.getQueryParameter("lang"))
        // The tracking_id is the install's analytics customer id, added beside existing query
        // parameters such as lang.
        assertEquals(Analytics.getInstance().analyticsCustomerId, link.getQueryParameter("tracking_id"))
        assertEquals("signup_family", link.getQueryParameter("tracking_link"))
        UsageTracker.i().setBackPressed()
        assertTrue(UsageTracker.i().isBackPressed)
        // Reading isBackPressed also clears it, so a second read right after is false.
        assertFalse(UsageTracker.i().isBackPressed)
    }

    private fun awaitLog(tag: String, text: String): String {
        repeat(1000) {
            ShadowLog.getLogsForTag(tag).lastOrNull { it.msg.contains(text) }?.let { return it.msg }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Reached only after every try fails; the message names the tag and the text that were not
        // found.
        throw AssertionError("no $tag log with $text")
    }
}
