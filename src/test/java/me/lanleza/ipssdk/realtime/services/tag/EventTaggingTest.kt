/*
 * Checks, against a local SdkBackend started for each test, that event tags sent through IPSCore
 * are kept in the EventTaggingDatabase queue, uploaded, and removed from the queue once the server
 * has them. setUp starts the backend, registers the di container with DiRepository and logs in
 * before any tag is sent, and tearDown stops the backend. Uploads happen off the test thread, so
 * the test polls the backend's received tags and the queue with waitUntil rather than asserting at
 * once. The second half stops the backend, then checks that a failed upload stays queued with its
 * retry count raised and goes out after a fresh login.
 */
package me.lanleza.ipssdk.realtime.services.tag

import backend.sdk.SdkBackend
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.ipssdk.api.listeners.IPSLoginListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.api.models.IPSSpace
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.ips.IPSCore
import me.lanleza.ipssdk.realtime.services.tag.model.EventTagType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventTaggingTest {
    private lateinit var backend: SdkBackend
    /**
     * A getter, so each read looks the queue up in di again instead of keeping an instance from
     * construction time.
     */
    private val queue get() = di.get(EventTaggingDatabase::class)

    @Before
    fun setUp() {
        backend = SdkBackend.start()
        // Registers the test's di container with DiRepository under its own id before login.
        DiRepository.putDi(di.id, di)
        login()
    }

    private fun login() {
        // Either callback completes the future, so the wait ends on success or failure alike; the
        // login result itself is not checked here.
        val login = CompletableFuture<Any>()
        IPSCore.login("tester", "YOUR_API_KEY", "ips.lanleza.me", object : IPSLoginListener {
            override fun onLogin(spaces: List<IPSSpace>) { login.complete(spaces) }
            override fun onError(error: IPSError) { login.complete(error) }
        })
        // Throws a TimeoutException if neither callback fires within 20 seconds, which fails the
        // test during setup.
        login.get(20, TimeUnit.SECONDS)
    }

    @After
    fun tearDown() = backend.stop()

    private fun waitUntil(condition: () -> Boolean) {
        // waitUntil never fails by itself: after 15 seconds it just returns, and the assertion
        // that follows reports the state.
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    /**
     * queue.getAll is a suspend call, so runBlocking bridges it for use inside the polling
     * lambdas.
     */
    private fun stored() = runBlocking { queue.getAll() }

    @Test
    fun tagsAreQueuedThenUploadedAndAFailedUploadIsSentAgain() {
        IPSCore.sendEventTag(EventTagType.ProductScan, mapOf("barcode" to "4006381333931"))
        IPSCore.sendEventTag(EventTagType.Custom("shelfEmpty"), mapOf("aisle" to "7"))
        waitUntil { backend.eventTags.size == 2 }
        // Keys each uploaded tag by its eventType, so the assertions don't depend on upload order;
        // the two tags have different types, so neither is lost to a duplicate key.
        val sent = backend.eventTags.associateBy { it["eventType"]!!.jsonPrimitive.content }
        assertEquals("4006381333931", sent.getValue("productScan")["data"]!!.jsonObject["barcode"]!!.jsonPrimitive.content)
        // The tag's data map carries no spaceId, so the value is added from the logged-in session.
        assertEquals("space-1", sent.getValue("shelfEmpty")["spaceId"]!!.jsonPrimitive.content)
        waitUntil { stored().isEmpty() }
        assertEquals(0, stored().size)

        // The server can't be reached: the tag stays queued with its failed send counted, and goes at the next login.
        backend.stop()
        IPSCore.sendEventTag(EventTagType.ItemNotFound, mapOf("query" to "garden hose"))
        // retries == 1 means one failed upload was counted; singleOrNull keeps the wait going
        // while the queue holds zero rows or several.
        waitUntil { stored().singleOrNull()?.retries == 1 }
        assertEquals(1, stored().single().retries)
        // A newly started backend has an empty eventTags list, so single() below sees only the tag
        // that is sent again after login.
        backend = SdkBackend.start()
        login()
        waitUntil { backend.eventTags.isNotEmpty() }
        assertEquals("itemNotFound", backend.eventTags.single()["eventType"]!!.jsonPrimitive.content)
        waitUntil { stored().isEmpty() }
        assertEquals(0, stored().size)
    }
}
