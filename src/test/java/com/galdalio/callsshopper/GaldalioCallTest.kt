/*
 * Robolectric tests of the call SDK seen from the embedded page. JSON strings fed to
 * EmbedEventRouter act as page messages, and the controller's delegate records the events and
 * errors they cause. Answers to the page are read as the last script evaluated in the shadow
 * WebView, polled by awaitScript because they arrive through the main looper. The last test posts
 * tracking to a local CallsBackend, then points the service at an address where no endpoint
 * answers and expects TrackingFailed.
 */
package com.galdalio.callsshopper

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import backend.calls.CallsBackend
import com.galdalio.callsshopper.internal.EmbedEventRouter
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GaldalioCallTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val events = mutableListOf<GaldalioCallEvent>()
    private val errors = mutableListOf<GaldalioCallError>()
    /**
     * JUnit builds a new instance for each test, so the events and errors lists start empty in
     * every test. requireConnectivity = false lets the controller work without a network.
     */
    private val controller = GaldalioCallController(
        GaldalioCallConfiguration("org-1", GaldalioEnvironment.EU, requireConnectivity = false)
    ).apply {
        delegate = object : GaldalioCallDelegate {
            override fun onEmit(controller: GaldalioCallController, event: GaldalioCallEvent) { events += event }
            override fun onError(controller: GaldalioCallController, error: GaldalioCallError) { errors += error }
        }
    }
    private val router = EmbedEventRouter(controller)

    @Test
    fun pageMessagesDriveTheCallAndItsEvents() {
        // The call is shown first; the state messages below are checked against this shown call.
        controller.show("org-1", null, "queue-1")
        router.handle("""{"type":"callState","payload":{"state":"connected"}}""")
        assertTrue(controller.isCallActive)
        router.handle("""{"type":"tracking","payload":{"eventName":"call_started","eventData":{"callId":"c-7"}}}""")
        // The cast makes the test fail if the last event is not a TrackingEvent.
        val tracking = (events.last() as GaldalioCallEvent.TrackingEvent).event
        // The host parses eventData's text as JSON.
        assertEquals("c-7", JSONObject(tracking.eventData.toString()).getString("callId"))
        // The waiting time comes as the string "90" and has to come out as the number 90.
        router.handle("""{"type":"waitingTime","payload":{"estimatedWaitingTime":"90","agents":2.0,"place":3}}""")
        assertEquals(90, (events.last() as GaldalioCallEvent.WaitingTimeChanged).time.estimatedWaitingTime)
        router.handle("not json")
        router.handle("""{"type":"navigate","payload":{}}""")
        // Both the non-JSON text and a navigate message with an empty payload have to be reported
        // as InvalidMessage.
        assertEquals(2, errors.count { it is GaldalioCallError.InvalidMessage })
        controller.close()
        // Closing emits CallStateChanged(Ended) as the last event and leaves the controller
        // neither visible nor in a call.
        assertEquals(GaldalioCallEvent.CallStateChanged(CallState.Ended), events.last())
        assertFalse(controller.isVisible || controller.isCallActive)
    }

    @Test
    fun requestsAreAnsweredThroughTheHandlersOnThePage() {
        var searched: GaldalioSearchRequest? = null
        // The search handler records its request and replies with a call of currency("AED"). The
        // cart handler fails with missing-sku whenever the sku is empty.
        controller.handlers = GaldalioCallHandlers(
            provideSearchData = { request ->
                searched = request
                GaldalioReply.Reply(GaldalioFactorySpec(listOf(GaldalioFactoryCall.method("currency", listOf(jsonString("AED"))))))
            },
            shouldAddToCart = { intent -> if (intent.sku.isEmpty()) cartFailure("missing-sku") else cartSuccess },
        )
        val webView = WebView(context)
        // Attaching makes the controller evaluate its answers as scripts in this WebView, which
        // awaitScript reads.
        controller.attach(webView, context)
        // The page number 2.9 has to reach the handler as 2, as checked two lines below.
        router.handle("""{"type":"search","payload":{"callbackId":"s-1","term":"chair","page":2.9}}""")
        awaitScript(webView, "s-1")
        assertEquals(2, searched!!.page)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains(""""payload":[{"method":"currency","args":["AED"]}]"""))
        // This payload carries no sku, so the handler gets an empty one and answers with failure.
        router.handle("""{"type":"addToCart","payload":{"callbackId":"c-1","quantity":2}}""")
        assertTrue(awaitScript(webView, "c-1").contains(""""payload":{"success":false,"reason":"missing-sku"}"""))
        // Without a handler the request is skipped.
        router.handle("""{"type":"productData","payload":{"callbackId":"p-1","ref":"123","kind":"url"}}""")
        assertTrue(awaitScript(webView, "p-1").contains(""""skip":true"""))
    }

    @Test
    fun trackingReachesTheCallServiceAndFailsWhenNoEndpointAnswers() {
        val backend = CallsBackend.start()
        try {
            val sdk = GaldalioShopperSDK(context, GaldalioEnvironment.EU, "org-1")
            // The SDK's own set-up runs in the background beside the first call's, and while it rewrites the region
            // entry a call is skipped (null): such calls are made again.
            val sent = (1..50).firstNotNullOf { runBlocking { sdk.track("purchase", mapOf("transaction" to mapOf("id" to jsonString("t-1")))) } }
            // single() also checks that exactly one request reached the backend.
            val posted = JSONObject(backend.received().single().body)
            assertEquals("/eu/events", backend.received().single().path)
            assertEquals("t-1", posted.getJSONObject("transaction").getString("id"))
            // The userId in the map that track returns has to match the one that was posted.
            assertEquals(sent["userId"], posted.getString("userId"))
            assertEquals("purchase", posted.getString("eventType"))
        } finally {
            backend.stop()
        }
        // The service URL property is set to a local address where no endpoint answers.
        System.setProperty(CallsBackend.URL_PROPERTY, "http://127.0.0.1:9")
        try {
            val sdk = GaldalioShopperSDK(context, GaldalioEnvironment.EU, "org-1")
            (1..50).firstNotNullOf { runBlocking { sdk.track("purchase", emptyMap()) } }
            // This line runs only if track returns a result; catching TrackingFailed is how the
            // test passes.
            fail("all endpoints failed, so tracking must throw")
        } catch (expected: GaldalioCallError.TrackingFailed) {
        } finally {
            // Cleared so that later tests use the default service URL.
            System.clearProperty(CallsBackend.URL_PROPERTY)
        }
    }

    /** Runs the main looper until the page has been sent the answer to callbackId. */
    private fun awaitScript(webView: WebView, callbackId: String): String {
        // Up to 200 rounds 10 ms apart, about two seconds, idling the main looper each time. The
        // whole last script is returned.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val script = shadowOf(webView).lastEvaluatedJavascript ?: ""
            if (script.contains(""""callbackId":"$callbackId"""")) return script
            Thread.sleep(10)
        }
        throw AssertionError("no answer to $callbackId")
    }
}
