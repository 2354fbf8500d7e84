package me.lanleza.positioningengine

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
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
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EngineSessionTest {
    private lateinit var backend: SdkBackend
    private val sdkApplication get() = di.get(ContextProvider::class).context as android.app.Application
    private val sensorManager get() = sdkApplication.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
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
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR))
        shadowOf(sensorManager).addSensor(accelerometer)
        shadowOf(sdkApplication).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val login = CompletableFuture<Any>()
        IPSCore.login("tester", "YOUR_API_KEY", "ips.lanleza.me", object : IPSLoginListener {
            override fun onLogin(spaces: List<IPSSpace>) { login.complete(spaces) }
            override fun onError(error: IPSError) { login.complete(error) }
        })
        assertTrue(login.get(20, TimeUnit.SECONDS) is List<*>)
        IPSPositioning.setAutomaticCalibrationEnabled(false)
        IPSPositioning.addPositioningListener(listener)
    }

    @After
    fun tearDown() {
        IPSPositioning.removePositioningListener(listener)
        backend.stop()
    }

    private fun completed(call: (IPSCompletionListener) -> Unit): IPSError? {
        val result = CompletableFuture<IPSError?>()
        call(object : IPSCompletionListener {
            override fun onCompleted() { result.complete(null) }
            override fun onError(error: IPSError) { result.complete(error) }
        })
        return result.get(30, TimeUnit.SECONDS)
    }

    @Test
    fun positionsOfAStoppedSessionAreUploadedWithItsMetadata() {
        assertNull(completed { IPSPositioning.startPositioning("building-1", 0, null, it) })
        val sessionId = IPSPositioning.getCurrentSessionId()!!
        val first = positions.poll(30, TimeUnit.SECONDS)!!
        // A step (the acceleration falls, then rises) gives a second position.
        listOf(9f, 12f).forEach {
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, it)).build())
            Thread.sleep(100)
        }
        generateSequence { positions.poll(30, TimeUnit.SECONDS) }.first { it.x != first.x || it.y != first.y }
        assertNull(completed { IPSPositioning.stopPositioning(it) })

        val deadline = System.currentTimeMillis() + 20_000
        var upload: Pair<String, JsonObject>? = null
        while (upload == null && System.currentTimeMillis() < deadline) {
            upload = backend.uploads.firstOrNull { (_, document) -> document["metadata"]?.jsonObject?.get("sessionId")?.jsonPrimitive?.content == sessionId }
            Thread.sleep(50)
        }
        val (path, document) = checkNotNull(upload) { "no upload of the session" }
        assertTrue(path.startsWith("/v1/uploads/session-positions/"))
        val records = document["records"]!!.jsonArray.map { it.jsonObject }
        assertEquals(2, records.size)
        assertTrue(records.all { it["floorOrder"]!!.jsonPrimitive.content == "0" })
        assertEquals("building-1", document["metadata"]!!.jsonObject["buildingId"]!!.jsonPrimitive.content)
    }

    @Test
    fun withDebuggingActiveASessionWalksTheScriptedWalk() {
        val debugging = di.get(PositioningDebuggingManager::class)
        // The lock is taken in a second at (4, 6); then a walk at 36 km/h reaches (8, 9) in the next round.
        debugging.walk = PositioningDebuggingWalk(false, listOf(AcquireLockAt(4.0, 6.0, 3.0, 1000), MoveTo(8.0, 9.0, 2.0, 36.0)))
        debugging.active = true
        try {
            assertNull(completed { IPSPositioning.startPositioning("building-1", 0, null, it) })
            val walked = generateSequence { positions.poll(30, TimeUnit.SECONDS) }.map { listOf(it.x, it.y, it.lockProgress) }
            assertEquals(listOf(listOf(4.0, 6.0, 1.0), listOf(8.0, 9.0, 1.0)), walked.filter { it[2] == 1.0 }.take(2).toList())
        } finally {
            debugging.active = false
            completed { IPSPositioning.stopPositioning(it) }
        }
    }
}
