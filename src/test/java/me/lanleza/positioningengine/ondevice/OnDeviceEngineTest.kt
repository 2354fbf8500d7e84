/*
 * Exercises the on-device positioning engine directly through EngineManagerImpl, feeding it
 * synthetic game-rotation-vector and accelerometer readings through Robolectric's shadow
 * SensorManager. Each test calls preparedEngine first: it registers di, initialises the engine's
 * dependencies, adds the two shadow sensors and prepares the engine. The tests then get a session
 * from the manager, collect positioningUpdates or calibrationUpdates on an IO coroutine, and use
 * hold to simulate turning and stepping. The positioning tests start their own SdkBackend, log in,
 * and clear the floor metadata cache before stopping it; the calibration test uses no backend.
 */
package me.lanleza.positioningengine.ondevice

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.test.core.app.ApplicationProvider
import backend.sdk.SdkBackend
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.internal.services.auth.AuthManager
import me.lanleza.internal.services.auth.Credentials
import me.lanleza.internal.services.dataManager.floorMetadata.FloorMetadataRepository
import me.lanleza.ipssdk.base.auth.ApiKey
import me.lanleza.ipssdk.base.auth.Domain
import me.lanleza.ipssdk.base.auth.Username
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfig
import me.lanleza.ipssdk.base.rest.SdkLanlezaApiProvider
import me.lanleza.positioningengine.common.CalibrationContext
import me.lanleza.positioningengine.common.EngineStopReason
import me.lanleza.positioningengine.common.InitiatedBy
import me.lanleza.positioningengine.common.PositioningContext
import me.lanleza.positioningengine.common.PositioningEngine
import me.lanleza.positioningengine.common.PositioningEngineState
import me.lanleza.positioningengine.common.PositioningUpdate
import me.lanleza.positioningengine.common.initializePositioningEngineDi
import me.lanleza.positioningengine.support.engineManager.EngineManagerImpl
import me.lanleza.positioningengine.support.engineManager.PositioningEngineCredentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnDeviceEngineTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * These same shadow sensor instances are registered with the SensorManager and named as the
     * source of every synthetic event.
     */
    private val rotation = ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR)
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)

    private suspend fun preparedEngine(): Pair<EngineManagerImpl, PositioningEngine> {
        DiRepository.putDi(di.id, di)
        // Sets up the engine's own dependencies on the shared di container before
        // EngineManagerImpl is taken from it.
        initializePositioningEngineDi(di, context)
        shadowOf(sensorManager).addSensor(rotation)
        shadowOf(sensorManager).addSensor(accelerometer)
        val manager = di.get<EngineManagerImpl>()
        val credentials = PositioningEngineCredentials(ApiKey("YOUR_API_KEY"), Domain("ips.lanleza.me"), "space-1", "session-1", Username("tester"))
        assertTrue(manager.prepareEngine(credentials, RemoteConfig()).isSuccess())
        // manager.engine holds the prepared engine; !! fails the test if preparation succeeded
        // without setting one.
        return manager to manager.engine.value!!
    }

    /** Holds the device turned to the yaw (degrees) and accelerating by the magnitude for a while. */
    private fun hold(yawDegrees: Double, acceleration: Float = 9.8f) {
        // A game rotation vector is a unit quaternion, and a turn by the yaw about the vertical z
        // axis is (0, 0, sin(yaw/2), cos(yaw/2)); for yaw 0 that is (0, 0, 0, 1).
        val half = Math.toRadians(yawDegrees) / 2
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(rotation, floatArrayOf(0f, 0f, sin(half).toFloat(), cos(half).toFloat())).build()
        )
        // All of the acceleration lies on z: 9.8 m/s² is about gravity at rest, and 12 stands for
        // the peak of a step.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, acceleration)).build())
        // The pause gives the engine time to take in each pair of readings before the next one is
        // sent.
        Thread.sleep(60)
    }

    @Test
    fun positioningStartsAtTheStartPositionAndFollowsTheSteps() = runBlocking {
        val backend = SdkBackend.start()
        val (manager, engine) = preparedEngine()
        di.get<SdkLanlezaApiProvider>().setDomain(Domain("ips.lanleza.me"))
        di.get<AuthManager>().login(Credentials("YOUR_API_KEY", "tester")).successOrNull()!!
        // provideRelevantEngine returns the session the engine runs in, and the same session goes
        // into each PositioningContext below.
        val session = manager.provideRelevantEngine(engine, null).successOrNull()!!.session
        val updates = CopyOnWriteArrayList<PositioningUpdate>()
        // Collection runs on Dispatchers.IO because the test thread blocks in Thread.sleep;
        // CopyOnWriteArrayList lets the collector append while the test thread reads.
        val collecting = launch(Dispatchers.IO) { engine.positioningUpdates.collect { updates += it } }
        // Gives the collector time to subscribe before positioning starts, so the first update is
        // not missed.
        Thread.sleep(100)

        val startPosition = StartPosition(10.0, 12.0, 3.0, null, true)
        engine.startPositioning(PositioningContext(session, InitiatedBy.CLIENT, "building-1", listOf("floor-0"), startPosition, 0L, false, null))
        assertTrue(engine.state.value is PositioningEngineState.Positioning)
        withTimeout(10_000) { while (updates.isEmpty()) Thread.sleep(50) }
        // The first update is the start position itself, already fully locked.
        assertEquals(listOf(10.0, 12.0, 1.0), updates.first().let { listOf(it.x, it.y, it.lockProgress) })
        assertEquals("floor-0", updates.first().floorId)

        // Facing along the plan's y axis, one step (the acceleration rises through 11 m/s² after 10).
        hold(0.0)
        hold(0.0, 12f)
        hold(0.0)
        withTimeout(10_000) { while (updates.size < 2) Thread.sleep(50) }
        // One step moved y from 12 to 12.7 at yaw 0, a step of 0.7 m along y with x unchanged.
        assertEquals(12.7, updates.last().y, 0.01)
        assertEquals(10.0, updates.last().x, 0.01)

        engine.stop(EngineStopReason.Client())
        // The state is already Idle when stop returns.
        assertTrue(engine.state.value is PositioningEngineState.Idle)
        // A floor the building doesn't have ends the session at its start.
        engine.startPositioning(PositioningContext(session, InitiatedBy.CLIENT, "building-1", listOf("floor-9"), null, 0L, false, null))
        // This start fails asynchronously, and its end is seen as a return to Idle.
        withTimeout(10_000) { while (engine.state.value !is PositioningEngineState.Idle) Thread.sleep(50) }
        collecting.cancel()
        // The floor metadata kept names this server's plan URLs: dropped for the tests that start another server.
        di.get<FloorMetadataRepository>().cleanCache()
        backend.stop()
    }

    @Test
    fun aStartWaitsForTheSessionStartingBeforeItWhichItReplaces() = runBlocking {
        val backend = SdkBackend.start()
        val (manager, engine) = preparedEngine()
        di.get<SdkLanlezaApiProvider>().setDomain(Domain("ips.lanleza.me"))
        di.get<AuthManager>().login(Credentials("YOUR_API_KEY", "tester")).successOrNull()!!
        di.get<FloorMetadataRepository>().cleanCache()
        val session = manager.provideRelevantEngine(engine, null).successOrNull()!!.session
        val updates = CopyOnWriteArrayList<PositioningUpdate>()
        val collecting = launch(Dispatchers.IO) { engine.positioningUpdates.collect { updates += it } }
        Thread.sleep(100)

        // The app starts at (5, 5) while an automatic start (from the middle of the floor) is still starting.
        val automatic = launch(Dispatchers.IO) {
            engine.startPositioning(PositioningContext(session, InitiatedBy.AUTO_START, "building-1", listOf("floor-0"), null, 0L, false, null))
        }
        // Waits only until the automatic start has set the Positioning state, so the client start
        // arrives while the automatic one is still starting.
        withTimeout(10_000) { while (engine.state.value !is PositioningEngineState.Positioning) Thread.sleep(1) }
        val startPosition = StartPosition(5.0, 5.0, 3.0, null, true)
        engine.startPositioning(PositioningContext(session, InitiatedBy.CLIENT, "building-1", listOf("floor-0"), startPosition, 0L, false, null))
        // join makes sure the automatic start has returned before any steps are sent.
        automatic.join()
        withTimeout(10_000) { while (updates.none { it.x == 5.0 && it.y == 5.0 }) Thread.sleep(50) }

        // Five steps along the plan's y axis move the user 3.5 m: each counted once.
        repeat(5) { hold(0.0); hold(0.0, 12f) }
        // A final rest reading closes the fifth step.
        hold(0.0)
        // Leaves time for the last step's update to arrive before it is read.
        Thread.sleep(500)
        // Rounded to two decimals: five steps of 0.7 m take y from 5.0 to 8.5, and a step counted
        // twice would overshoot it.
        assertEquals(listOf(5.0, 8.5), updates.last().let { listOf(it.x, it.y) }.map { Math.round(it * 100) / 100.0 })
        engine.stop(EngineStopReason.Client())
        collecting.cancel()
        di.get<FloorMetadataRepository>().cleanCache()
        backend.stop()
    }

    @Test
    fun turningTheDeviceAllAroundCompletesTheCalibration() = runBlocking {
        val (manager, engine) = preparedEngine()
        // Takes a session for calibration; the non-null calibrationNeeded shows the engine asks
        // for calibration before any reading arrives.
        val session = manager.provideRelevantEngineInCalibration(engine, null).successOrNull()!!.session
        assertTrue(engine.calibrationNeeded.value != null)
        val progress = CopyOnWriteArrayList<Double>()
        val collecting = launch(Dispatchers.IO) { engine.calibrationUpdates.collect { progress += it.progressPercent } }
        Thread.sleep(100)
        engine.startCalibration(CalibrationContext(session, InitiatedBy.CLIENT))

        // Half a turn is half the calibration; the whole turn completes it.
        (0 until 6).forEach { hold(15.0 + 30 * it) }
        withTimeout(10_000) { while ((progress.lastOrNull() ?: 0.0) < 50.0) Thread.sleep(50) }
        assertEquals(50.0, progress.last(), 0.01)
        (6 until 12).forEach { hold(15.0 + 30 * it) }
        withTimeout(10_000) { while (engine.calibrationNeeded.value != null) Thread.sleep(50) }
        assertEquals(100.0, progress.last(), 0.01)
        assertNull(engine.calibrationNeeded.value)
        collecting.cancel()
        engine.stop(EngineStopReason.Client())
    }
}
