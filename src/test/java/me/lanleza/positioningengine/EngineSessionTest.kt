/*
 * Drives whole positioning sessions through the public IPSCore and IPSPositioning API while
 * PositioningDebuggingManager feeds in a scripted walk. The test then checks the positions the
 * listener receives and the documents uploaded to a local SdkBackend. setUp starts the backend,
 * grants fine location to the SDK's application and logs in, then turns automatic calibration off
 * and registers the listener. walk arms the script, starts positioning in building-1 on floor
 * order 0, runs the test body, and then always disarms the script and stops positioning. After
 * that, awaitUpload polls the backend for that session's upload of a given kind.
 */
package me.lanleza.positioningengine

import android.Manifest
import backend.sdk.SdkBackend
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.internal.infra.utils.android.ContextProvider
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.api.listeners.IPSLoginListener
import me.lanleza.ipssdk.api.listeners.IPSPositioningListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.api.models.IPSFloor
import me.lanleza.ipssdk.api.models.IPSPosition
import me.lanleza.ipssdk.api.models.IPSSpace
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.ips.IPSCore
import me.lanleza.ipssdk.ips.IPSPositioning
import me.lanleza.positioningengine.ondevice.debugging.PositioningDebuggingManager
import me.lanleza.positioningengine.ondevice.debugging.PositioningDebuggingWalk
import me.lanleza.positioningengine.ondevice.debugging.PositioningDebuggingWalkSegment
import me.lanleza.positioningengine.ondevice.debugging.PositioningDebuggingWalkSegment.AcquireLockAt
import me.lanleza.positioningengine.ondevice.debugging.PositioningDebuggingWalkSegment.MoveTo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EngineSessionTest {
    private lateinit var backend: SdkBackend
    /**
     * The Application the SDK was given through ContextProvider; the permission is granted on its
     * Robolectric shadow, so the SDK's own permission checks see it.
     */
    private val sdkApplication get() = di.get(ContextProvider::class).context as android.app.Application
    /**
     * Listener callbacks can arrive on other threads, so positions go into a blocking queue that
     * the tests poll with a timeout.
     */
    private val positions = LinkedBlockingQueue<IPSPosition>()
    private val listener = object : IPSPositioningListener {
        override fun onPositionUpdate(position: IPSPosition) { positions.add(position) }
        override fun onFloorChanged(floor: IPSFloor) {}
        override fun onPositioningEngineStateChanged(state: Int) {}
        @Deprecated("") override fun onCalibrationGestureNeeded(needed: Boolean) {}
        override fun onCalibrationGestureNeeded(needed: Boolean, currentFloorOrder: Int?) {}
        override fun onCalibrationProgress(progress: Double) {}
        override fun onError(error: IPSError) {}
    }

    @Before
    fun setUp() {
        backend = SdkBackend.start()
        DiRepository.putDi(di.id, di)
        shadowOf(sdkApplication).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val login = CompletableFuture<Any>()
        IPSCore.login("tester", "YOUR_API_KEY", "ips.lanleza.me", object : IPSLoginListener {
            override fun onLogin(spaces: List<IPSSpace>) { login.complete(spaces) }
            override fun onError(error: IPSError) { login.complete(error) }
        })
        // Fails setup unless onLogin fired, since an IPSError result is not a List.
        assertTrue(login.get(20, TimeUnit.SECONDS) is List<*>)
        IPSPositioning.setAutomaticCalibrationEnabled(false)
        IPSPositioning.addPositioningListener(listener)
    }

    @After
    fun tearDown() {
        IPSPositioning.removePositioningListener(listener)
        backend.stop()
    }

    /**
     * Turns an IPSCompletionListener call into a blocking result: null on onCompleted, the error
     * on onError. A call that never completes fails with a TimeoutException after 30 seconds.
     */
    private fun completed(call: (IPSCompletionListener) -> Unit): IPSError? {
        val result = CompletableFuture<IPSError?>()
        call(object : IPSCompletionListener {
            override fun onCompleted() { result.complete(null) }
            override fun onError(error: IPSError) { result.complete(error) }
        })
        return result.get(30, TimeUnit.SECONDS)
    }

    /** The session's upload of the kind, as the stand-in received it. */
    private fun awaitUpload(dataType: String, sessionId: String): JsonObject {
        // Polls every 50 ms for up to 20 seconds. An upload matches only if both the path prefix
        // and metadata.sessionId match, so uploads of other kinds or other sessions are skipped.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            // Each upload is a (path, document) pair; the first match returns its document
            // straight out of awaitUpload.
            backend.uploads.firstOrNull { (path, document) ->
                path.startsWith("/v1/uploads/$dataType/") && document["metadata"]?.jsonObject?.get("sessionId")?.jsonPrimitive?.content == sessionId
            }?.let { return it.second }
            Thread.sleep(50)
        }
        // error throws an IllegalStateException, failing the test with the kind and session that
        // never arrived.
        error("no $dataType upload of session $sessionId")
    }

    private fun walk(vararg segments: PositioningDebuggingWalkSegment, during: () -> Unit) {
        val debugging = di.get(PositioningDebuggingManager::class)
        // The script is set and switched on before startPositioning, so the session begins on it.
        debugging.walk = PositioningDebuggingWalk(false, segments.toList())
        debugging.active = true
        try {
            // assertNull fails the test if starting positioning reports an error.
            assertNull(completed { IPSPositioning.startPositioning("building-1", 0, null, it) })
            during()
        } finally {
            debugging.active = false
            // The stop's result is not checked; stopping ends the session whose uploads the tests
            // then wait for.
            completed { IPSPositioning.stopPositioning(it) }
        }
    }

    @Test
    fun positionsOfAStoppedSessionAreUploadedWithItsMetadata() {
        // Set inside the walk body, because the session id is read while the session is still
        // running, before walk stops it.
        lateinit var sessionId: String
        // The session stops a round after the lock at (4, 6), which has been handed on meanwhile.
        walk(AcquireLockAt(4.0, 6.0, 3.0, 1000), MoveTo(8.0, 9.0, 2.0, 36.0)) {
            sessionId = IPSPositioning.getCurrentSessionId()!!
            // poll returns null after 30 seconds without a position, which ends the sequence, so
            // first throws NoSuchElementException if (8, 9) is never reached.
            generateSequence { positions.poll(30, TimeUnit.SECONDS) }.first { it.x == 8.0 && it.y == 9.0 }
        }
        val document = awaitUpload("session-positions", sessionId)
        val records = document["records"]!!.jsonArray.map { it.jsonObject }
        // Coordinates are compared as their JSON text, so 4 has to be serialised as "4.0".
        assertTrue(records.any { it["x"]!!.jsonPrimitive.content == "4.0" && it["y"]!!.jsonPrimitive.content == "6.0" })
        assertTrue(records.all { it["floorOrder"]!!.jsonPrimitive.content == "0" })
        assertEquals("building-1", document["metadata"]!!.jsonObject["buildingId"]!!.jsonPrimitive.content)
    }

    @Test
    fun withDebuggingActiveASessionWalksTheScriptedWalk() {
        // The lock is taken in a second at (4, 6); then a walk at 36 km/h reaches (8, 9) in the next round.
        walk(AcquireLockAt(4.0, 6.0, 3.0, 1000), MoveTo(8.0, 9.0, 2.0, 36.0)) {
            // Each position becomes [x, y, lockProgress]; keeping only full lock progress leaves
            // the lock point and then the first move's end.
            val walked = generateSequence { positions.poll(30, TimeUnit.SECONDS) }.map { listOf(it.x, it.y, it.lockProgress) }
            assertEquals(listOf(listOf(4.0, 6.0, 1.0), listOf(8.0, 9.0, 1.0)), walked.filter { it[2] == 1.0 }.take(2).toList())
        }
    }

    @Test
    fun aValidationInARestrictedAreaIsNotUploadedUnlessSwitchedOn() {
        lateinit var sessionId: String
        // Into the stock room (32..40, 22..30), out of it, and a round further before the session stops.
        walk(AcquireLockAt(36.0, 26.0, 3.0, 1000), MoveTo(20.0, 15.0, 2.0, 72.0), MoveTo(18.0, 15.0, 2.0, 72.0)) {
            sessionId = IPSPositioning.getCurrentSessionId()!!
            generateSequence { positions.poll(30, TimeUnit.SECONDS) }.first { it.x == 18.0 && it.y == 15.0 }
        }
        val records = awaitUpload("session-validation", sessionId)["records"]!!.jsonArray.map { it.jsonObject }
        // Exactly one record, with isValid true, is expected in the upload.
        assertEquals(listOf("true"), records.map { it["isValid"]!!.jsonPrimitive.content })
    }

    @Test
    fun aWalkThatBeginsWithAMoveWalksItsNextMoveAtItsSpeed() {
        // The first move puts the user at (4, 6); at 3.6 km/h the next goes a meter a round towards (8, 6).
        walk(MoveTo(4.0, 6.0, 3.0, 3.6), MoveTo(8.0, 6.0, 2.0, 3.6)) {
            // Filtering on lockProgress 1.0 skips positions that are still acquiring; take(2)
            // stops after the first two fully locked ones.
            val walked = generateSequence { positions.poll(30, TimeUnit.SECONDS) }.filter { it.lockProgress == 1.0 }.take(2).toList()
            assertEquals(listOf(4.0, 6.0), listOf(walked[0].x, walked[0].y))
            // 3.6 km/h is 1 m/s, so one round from x 4 gives about 5; the 0.9 tolerance accepts
            // anything from 4.1 to 5.9.
            assertEquals(5.0, walked[1].x, 0.9)
        }
    }
}
