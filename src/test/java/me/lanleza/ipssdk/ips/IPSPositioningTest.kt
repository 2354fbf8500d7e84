/*
 * Runs positioning sessions end to end under Robolectric. A test backend serves the building data,
 * simulated GPS locations drive geofence-based auto-start and stop, and PhoneSensors.feel injects
 * accelerometer and rotation readings that the engine turns into steps. setUp logs in, grants fine
 * location, enables the GPS provider, attaches one listener that queues engine states and
 * positions, and switches automatic calibration off. tearDown detaches the listener and stops the
 * backend. Tests read from the shared queues, so most first call stop() to end any session a
 * previous test left running.
 */
package me.lanleza.ipssdk.ips

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.hardware.Sensor
import backend.sdk.SdkBackend
import com.selravik.kompis.PhoneSensors
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.internal.infra.utils.android.ContextProvider
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.api.listeners.IPSCurrentRestrictedAreaListener
import me.lanleza.ipssdk.api.listeners.IPSLoginListener
import me.lanleza.ipssdk.api.listeners.IPSPositioningListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.api.models.IPSFloor
import me.lanleza.ipssdk.api.models.IPSPosition
import me.lanleza.ipssdk.api.models.IPSRestrictedArea
import me.lanleza.ipssdk.api.models.IPSSpace
import me.lanleza.ipssdk.api.models.IPSStartingPosition
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.ips.Positioning
import me.lanleza.positioningengine.common.InitiatedBy
import me.lanleza.positioningengine.common.PositioningEngineState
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
class IPSPositioningTest {
    private lateinit var backend: SdkBackend
    private val locationManager get() = sdkApplication.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // The SDK keeps the application it started with; its location service is the one it listens to.
    private val sdkApplication get() = di.get(ContextProvider::class).context as android.app.Application
    /**
     * Every engine state reported, in order; 0 shows up between others, which is why several
     * readers skip it.
     */
    private val states = LinkedBlockingQueue<Int>()
    private val positions = LinkedBlockingQueue<IPSPosition>()
    private val listener = object : IPSPositioningListener {
        override fun onPositionUpdate(position: IPSPosition) { positions.add(position) }
        override fun onFloorChanged(floor: IPSFloor) {}
        override fun onPositioningEngineStateChanged(state: Int) { states.add(state) }
        @Deprecated("") override fun onCalibrationGestureNeeded(needed: Boolean) {}
        override fun onCalibrationGestureNeeded(needed: Boolean, currentFloorOrder: Int?) {}
        override fun onCalibrationProgress(progress: Double) {}
        override fun onError(error: IPSError) {}
    }

    @Before
    fun setUp() {
        backend = SdkBackend.start()
        DiRepository.putDi(di.id, di)
        // Permission and GPS provider are set on the SDK's application, which is what moveTo
        // feeds.
        shadowOf(sdkApplication).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val login = CompletableFuture<Any>()
        IPSCore.login("tester", "YOUR_API_KEY", "ips.lanleza.me", object : IPSLoginListener {
            override fun onLogin(spaces: List<IPSSpace>) { login.complete(spaces) }
            override fun onError(error: IPSError) { login.complete(error) }
        })
        assertTrue(login.get(20, TimeUnit.SECONDS) is List<*>)
        IPSPositioning.addPositioningListener(listener)
        // No background calibration comes between (an app test may have switched it on).
        IPSPositioning.setAutomaticCalibrationEnabled(false)
        // Cleared last, so states reported during login and listener setup don't leak into the
        // test.
        states.clear()
    }

    @After
    fun tearDown() {
        IPSPositioning.removePositioningListener(listener)
        backend.stop()
    }

    /**
     * Blocks up to 30 s; returns null when the start completes, or the error it reported.
     */
    private fun start(floorOrder: Int?, startingPosition: IPSStartingPosition? = null): IPSError? {
        val result = CompletableFuture<IPSError?>()
        IPSPositioning.startPositioning("building-1", floorOrder, startingPosition, object : IPSCompletionListener {
            override fun onCompleted() { result.complete(null) }
            override fun onError(error: IPSError) { result.complete(error) }
        })
        return result.get(30, TimeUnit.SECONDS)
    }

    private fun groundFloorAt(x: Double, y: Double) = object : IPSStartingPosition {
        override fun getX() = x
        override fun getY() = y
        override fun getZ() = 0.0
        override fun getBuildingId() = "building-1"
        override fun getFloorOrder() = 0
    }

    private fun stop() {
        val stopped = CompletableFuture<Unit>()
        IPSPositioning.stopPositioning(object : IPSCompletionListener {
            override fun onCompleted() { stopped.complete(Unit) }
            override fun onError(error: IPSError) {}
        })
        stopped.get(30, TimeUnit.SECONDS)
    }

    /**
     * Returns the next non-zero state, or null if 30 s pass with nothing queued.
     */
    private fun nextState(): Int? {
        while (true) {
            val state = states.poll(30, TimeUnit.SECONDS) ?: return null
            if (state != 0) return state
        }
    }

    /**
     * Each location is stamped with the current time and 10 m accuracy.
     */
    private fun moveTo(latitude: Double, longitude: Double) = shadowOf(locationManager).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.accuracy = 10f
            it.time = System.currentTimeMillis()
        }
    )

    /**
     * Waits for the state while the device keeps reporting the place, running what the location
     * manager posts meanwhile; a geofence status counts once it has lasted (10 s in the config).
     */
    private fun awaitStateAt(state: Int, latitude: Double, longitude: Double): Boolean {
        // Each round re-sends the location, runs the main looper and waits up to 200 ms. States
        // other than the wanted one are taken from the queue and dropped, and the 45 s deadline
        // leaves room for the 10 s dwell.
        val deadline = System.currentTimeMillis() + 45_000
        while (System.currentTimeMillis() < deadline) {
            moveTo(latitude, longitude)
            shadowOf(Looper.getMainLooper()).idle()
            if (states.poll(200, TimeUnit.MILLISECONDS) == state) return true
        }
        return false
    }

    @Test
    fun sessionOnTheEngineDeliversPositionsUntilStopped() {
        assertNull(start(0))
        // 2 is awaited as the running-session state, which the auto-start test checks against
        // PositioningEngineState.Positioning.
        assertEquals(2, nextState())
        val first = positions.poll(30, TimeUnit.SECONDS)!!
        assertEquals("building-1" to 0, first.buildingId to first.floorOrder)

        // A step (the acceleration falls, then rises) moves the user on.
        listOf(9f, 12f).forEach {
            PhoneSensors.feel(Sensor.TYPE_ACCELEROMETER, 0f, 0f, it)
            Thread.sleep(100)
        }
        // Positions are drained until one differs from the first; the lock progress must have
        // grown by then.
        val moved = generateSequence { positions.poll(30, TimeUnit.SECONDS) }.first { it.x != first.x || it.y != first.y }
        assertTrue(moved.lockProgress > first.lockProgress)

        stop()
        // Waits for state 0 after the stop, dropping any other states, and then no session id
        // remains.
        assertEquals(0, generateSequence { states.poll(30, TimeUnit.SECONDS) }.first { it == 0 })
        assertNull(IPSPositioning.getCurrentSessionId())
    }

    @Test
    fun enteringTheBuildingStartsPositioningAndLeavingStopsIt() {
        // Neither a session nor a pause after a client start (another test's) may hold auto-start back.
        stop()
        // Clearing the pause lets auto-start act on the next geofence entry.
        Positioning.automaticPositioningStarterDelegate.value.autoStartPausedUntilMillis.value = null
        assertTrue(awaitStateAt(2, 25.2225, 55.3520))
        val session = CoreLogic.engineManager.engine.value!!.state.value as PositioningEngineState.Positioning
        assertEquals(InitiatedBy.AUTO_START to "building-1", session.context.initiatedBy to session.context.buildingId)

        // A location at a higher latitude is outside the geofence, and after the dwell the
        // auto-started session stops.
        assertTrue(awaitStateAt(0, 25.2400, 55.3520))
    }

    @Test
    fun anAutoStartedSessionStopsWhenTheUserWalksIntoTheStockRoom() {
        stop()
        Positioning.automaticPositioningStarterDelegate.value.autoStartPausedUntilMillis.value = null
        assertTrue(awaitStateAt(2, 25.2225, 55.3520))
        // Facing north-east (yaw -45°), steps lead from the middle of the floor (20, 15) into the stock room (32..40, 22..30).
        repeat(30) {
            listOf(9f, 12f).forEach {
                PhoneSensors.feel(Sensor.TYPE_GAME_ROTATION_VECTOR, 0f, 0f, -0.3827f, 0.9239f)
                PhoneSensors.feel(Sensor.TYPE_ACCELEROMETER, 0f, 0f, it)
                Thread.sleep(100)
            }
        }
        // Walking into the stock room ends the auto-started session, seen as state 0.
        assertEquals(0, generateSequence { states.poll(30, TimeUnit.SECONDS) }.first { it == 0 })
        // Auto-start pauses, so it doesn't start the session again at once.
        assertTrue(Positioning.automaticPositioningStarterDelegate.value.autoStartPausedUntilMillis.value!! > System.currentTimeMillis())
    }

    @Test
    fun aSessionInTheStockRoomTellsTheRestrictedAreaListener() {
        stop()
        // (36, 26) on the ground floor lies inside the stock room's 32..40 by 22..30 box, so the
        // first position is already restricted.
        val inStockRoom = groundFloorAt(36.0, 26.0)
        val area = CompletableFuture<IPSRestrictedArea?>()
        val areaListener = IPSCurrentRestrictedAreaListener { area.complete(it) }
        IPSPositioning.addCurrentRestrictedAreaListener(areaListener)
        try {
            assertNull(start(0, inStockRoom))
            assertEquals("Stock room", area.get(30, TimeUnit.SECONDS)!!.name)
        } finally {
            // Removed straight from Positioning's listener set in finally, so the listener doesn't
            // outlive the test when an assertion fails.
            Positioning.restrictedAreaListeners.remove(areaListener)
            stop()
        }
    }

    @Test
    fun aLocalEventFiresOnPositionsInItsArea() {
        stop()
        val kitchens = groundFloorAt(15.0, 15.0)
        val fired = CompletableFuture<String>()
        // A 3 m circle around the start point, so the first position already lies inside it and
        // fires the once-only event.
        val area = IPSLocalProximityLocationDefinition.areaCircle(kitchens, 3.0)
        IPSProximity.setLocalProximityEvents(listOf(IPSLocalProximityEvent("kitchens", "building-1", 0, IPSLocalProximityEventTrigger.onEnter(),
            area, IPSLocalProximityEventRepetitionStrategy.once()) { fired.complete("kitchens") }))
        try {
            assertNull(start(0, kitchens))
            assertEquals("kitchens", fired.get(30, TimeUnit.SECONDS))
        } finally {
            // Events are cleared in finally, so later tests start with none.
            IPSProximity.removeAllLocalProximityEvents()
            stop()
        }
    }

    @Test
    fun withAutomaticCalibrationOnTheIdleEngineCalibratesInTheBackground() {
        stop()
        // Switched off again in finally, so calibration doesn't run into later tests.
        IPSPositioning.setAutomaticCalibrationEnabled(true)
        try {
            // The calibrator checks every 30 s (the config's default).
            assertEquals(1, generateSequence { states.poll(45, TimeUnit.SECONDS) }.first { it != 0 })
            val calibration = CoreLogic.engineManager.engine.value!!.state.value as PositioningEngineState.Calibrating
            assertEquals(InitiatedBy.AUTO_START, calibration.context.initiatedBy)
        } finally {
            IPSPositioning.setAutomaticCalibrationEnabled(false)
            stop()
        }
    }

    @Test
    fun aFloorTheBuildingLacksStartsNoSession() {
        // The engine's state stays what it was (a session another test's screen started may still run).
        val before = Positioning.positioningEngineState
        // Floor order 7 is refused with code 4; the engine state is compared with what it was
        // before rather than assumed idle.
        assertEquals(4, start(7)!!.code)
        assertEquals(before, Positioning.positioningEngineState)
    }

    @Test
    fun aFloorTheBuildingLacksAfterASessionEndedStartsNoNewOne() {
        stop()
        assertNull(start(0))
        assertEquals(2, nextState())
        stop()
        // Cleared after the stop, so only states that follow the refusal are examined.
        states.clear()
        assertEquals(4, start(7)!!.code)
        // The engine reports no new state: nothing started after the refusal.
        assertNull(generateSequence { states.poll(5, TimeUnit.SECONDS) }.firstOrNull { it != 0 })
        // With no further state and a positioning state of 0, no session started.
        assertEquals(0, Positioning.positioningState)
    }
}
