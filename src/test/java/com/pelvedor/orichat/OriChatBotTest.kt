/*
 * Robolectric tests of the chat bot SDK against a local ChatBackend started for each test instance
 * and stopped after each test. The first test covers WebView availability, launching the bot
 * activity, sending events and turning events off. The second covers error logs posted by
 * ErrorHandler. awaitPost polls the backend because posts can arrive after the calls that cause
 * them have returned.
 */
package com.pelvedor.orichat

import android.app.Application
import android.content.pm.PackageInfo
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import backend.chat.ChatBackend
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OriChatBotTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val backend = ChatBackend.start()

    @After
    fun stop() = backend.stop()

    @Test
    fun launchedBotSendsItsEventsToTheBotServiceUnlessTurnedOff() {
        // With no WebView package set, the bot is reported unavailable. Setting an empty
        // PackageInfo is enough to make it available.
        assertTrue(!OriChatBot.isAvailable())
        ShadowWebView.setCurrentWebViewPackage(PackageInfo())
        assertTrue(OriChatBot.isAvailable())
        OriChatBot(context).apply {
            setUserData("""{"userId":"u-1"}""")
            launchBot()
        }
        // A bot launched without a bot id starts no activity.
        assertNull(shadowOf(context).nextStartedActivity)
        val bot = OriChatBot(context).apply {
            setBotId("http://legacy.chatbot.example/bot/42")
            setUserData("""{"userId":"u-1"}""")
        }
        bot.launchBot()
        // The activity is built from the intent that launchBot started, and its page is the first
        // child of the content view.
        val activity = Robolectric.buildActivity(OriChatActivity::class.java, shadowOf(context).nextStartedActivity).create().get()
        val page = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("http://legacy.chatbot.example/bot/42", shadowOf(page).lastLoadedUrl)
        EventSender().sendEvent("channel-1", JSONObject("""{"step":"greeting"}"""))
        // The event has to reach /androidSDK/events.
        val event = awaitPost("/androidSDK/events")
        // The legacy bot host is swapped for the current one.
        assertEquals("current.chatbot.example", event.host)
        assertEquals("greeting", JSONObject(event.body).getJSONObject("properties").getString("step"))

        // useEvents=FALSE turns event sending off. After waiting 300 ms the backend still holds
        // only the first event.
        bot.setBotId("http://legacy.chatbot.example/bot/42?useEvents=FALSE")
        bot.launchBot()
        Robolectric.buildActivity(OriChatActivity::class.java, shadowOf(context).nextStartedActivity).create()
        EventSender().sendEvent("channel-1", JSONObject())
        Thread.sleep(300)
        assertEquals(1, backend.received().size)
    }

    @Test
    fun exceptionsAreLoggedToTheBotServiceUnderTheirTopFrame() {
        // The ApiClient is created with this URL and key before any error is handled, and the
        // apiKey assertion below relies on that key.
        ApiClient("http://bot.example/bot/42", "key-1")
        ErrorHandler.handleException(IllegalStateException("boom"))
        val log = JSONObject(awaitPost("/api/errorLogs").body)
        // The tag has to be the method name of the exception's top frame, which is this test
        // method.
        assertEquals("exceptionsAreLoggedToTheBotServiceUnderTheirTopFrame", log.getString("tag"))
        assertTrue(log.getString("message").contains("IllegalStateException  Message : boom"))
        // Without a stack trace the exception's text goes under a fixed tag.
        ErrorHandler.handleException(Exception("no frames").apply { stackTrace = arrayOf() })
        // Waits for the second errorLogs post.
        awaitPost("/api/errorLogs", 2)
        val second = backend.received().single { JSONObject(it.body).getString("tag") == "handleException" }
        assertEquals("key-1", second.apiKey)
    }

    private fun awaitPost(path: String, count: Int = 1): ChatBackend.Received {
        // Up to 300 rounds 10 ms apart, about three seconds. The post returned is the count-th one
        // to the path.
        repeat(300) {
            val posts = backend.received().filter { it.path == path }
            if (posts.size >= count) return posts[count - 1]
            Thread.sleep(10)
        }
        throw AssertionError("nothing posted to $path")
    }
}
