package me.lanleza.ipssdk.ips

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.test.core.app.ApplicationProvider
import backend.sdk.SdkBackend
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.api.listeners.IPSLoginListener
import me.lanleza.ipssdk.api.listeners.IPSPositioningListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.api.models.IPSFloor
import me.lanleza.ipssdk.api.models.IPSPosition
import me.lanleza.ipssdk.api.models.IPSSpace
import me.lanleza.ipssdk.base.di.di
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
class IPSPositioningTest {
    private lateinit var backend: SdkBackend
    private val sensorManager = ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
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
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR))
        shadowOf(sensorManager).addSensor(accelerometer)
        val login = CompletableFuture<Any>()
        IPSCore.login("tester", "YOUR_API_KEY", "ips.lanleza.me", object : IPSLoginListener {
            override fun onLogin(spaces: List<IPSSpace>) { login.complete(spaces) }
            override fun onError(error: IPSError) { login.complete(error) }
        })
        assertTrue(login.get(20, TimeUnit.SECONDS) is List<*>)
        IPSPositioning.addPositioningListener(listener)
    }

    @After
    fun tearDown() {
        IPSPositioning.removePositioningListener(listener)
        backend.stop()
    }

    private fun start(floorOrder: Int?): IPSError? {
        val result = CompletableFuture<IPSError?>()
        IPSPositioning.startPositioning("building-1", floorOrder, null, object : IPSCompletionListener {
            override fun onCompleted() { result.complete(null) }
            override fun onError(error: IPSError) { result.complete(error) }
        })
        return result.get(30, TimeUnit.SECONDS)
    }

    private fun nextState(): Int? {
        while (true) {
            val state = states.poll(30, TimeUnit.SECONDS) ?: return null
            if (state != 0) return state
        }
    }

    @Test
    fun aFloorTheBuildingLacksStartsNoSession() {
        assertEquals(4, start(7)!!.code)
        assertEquals(0, me.lanleza.ipssdk.realtime.ips.Positioning.positioningEngineState)
    }
}
