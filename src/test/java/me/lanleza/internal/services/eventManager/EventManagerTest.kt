/*
 * Tests EventManagerImpl against the events endpoint of a local SdkBackend, after a login through
 * the shared di container. The test connects and waits for the ONLINE state, then subscribes to a
 * topic and waits for the subscription callback. Finally it publishes to the same topic and checks
 * that its own event comes back with the sender name and topic it was given.
 */
package me.lanleza.internal.services.eventManager

import backend.sdk.SdkBackend
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonPrimitive
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.internal.infra.serializerJson.Jsonable
import me.lanleza.internal.services.auth.AuthManager
import me.lanleza.internal.services.auth.Credentials
import me.lanleza.internal.services.eventManager.model.EventManagerContext
import me.lanleza.ipssdk.base.auth.Domain
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.rest.SdkLanlezaApiProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventManagerTest {
    private lateinit var backend: SdkBackend

    @Before
    fun setUp() = runBlocking {
        backend = SdkBackend.start()
        DiRepository.putDi(di.id, di)
        di.get<SdkLanlezaApiProvider>().setDomain(Domain("ips.lanleza.me"))
        di.get<AuthManager>().login(Credentials("YOUR_API_KEY", "tester")).successOrNull()!!
        // runBlocking returns its block's last value. Ending with Unit keeps setUp a void method,
        // which JUnit requires of a @Before method.
        Unit
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun connectsSubscribesAndReceivesTheEventsOfItsTopic() = runBlocking {
        val manager = EventManagerImpl(CoroutineScope(Dispatchers.IO))
        // The socket URL comes from the local backend. "Tester" is the sender name the received
        // event must carry.
        manager.connect(EventManagerContext("session-1", backend.events.url, "space-1", "sender-1", "Tester"))
        // Suspends until the state flow first emits ONLINE, and fails after 30 s.
        withTimeout(30_000) { manager.connectionState.first { it == EventManagerState.ONLINE } }

        val subscribed = CompletableDeferred<Unit>()
        // Either callback ends the wait: success completes the deferred, and failure makes await
        // rethrow the error.
        manager.subscribe("building-1", { subscribed.complete(Unit) }, { subscribed.completeExceptionally(it) })
        withTimeout(30_000) { subscribed.await() }

        // UNDISPATCHED starts collecting at once, on this thread, up to its first suspension. The
        // collector is therefore already listening when publish runs and cannot miss the event.
        val event = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(30_000) { manager.events.first() } }
        manager.publish("building-1", object : Jsonable {
            override fun toJsonElement() = JsonPrimitive("arrived")
        }, {}, {})
        // await can be called again and returns the same event.
        assertEquals("Tester", event.await().senderName)
        assertEquals("building-1", event.await().topic)
        manager.disconnect()
    }
}
