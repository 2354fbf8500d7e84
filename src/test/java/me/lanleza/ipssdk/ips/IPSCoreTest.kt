/*
 * Exercises the public IPSCore, IPSDataManager, IPSContent and IPSProximity entry points against a
 * local test backend that is started before each test and stopped after it. Callback APIs are
 * turned into blocking calls: the listener completes a CompletableFuture and the test waits on it
 * with a timeout, so a callback that never fires ends in a timeout rather than a hang. Most tests
 * log in first. TestPosition feeds hand-made positions straight into the local proximity engine.
 */
package me.lanleza.ipssdk.ips

import backend.sdk.SdkBackend
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.ipssdk.api.listeners.IPSBuildingListener
import me.lanleza.ipssdk.api.listeners.IPSBuildingsSearchListener
import me.lanleza.ipssdk.api.listeners.IPSGetByIdListener
import me.lanleza.ipssdk.api.listeners.IPSListener
import me.lanleza.ipssdk.api.listeners.IPSLoginListener
import me.lanleza.ipssdk.api.models.IPSBuilding
import me.lanleza.ipssdk.api.models.IPSBuildingsSearchResult
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.api.models.IPSFloorImageData
import me.lanleza.ipssdk.api.models.IPSRectangularShape
import me.lanleza.ipssdk.api.models.IPSRegion
import me.lanleza.ipssdk.api.models.IPSSpace
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.realtime.coroutines.refreshCaches
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IPSCoreTest {
    private lateinit var backend: SdkBackend

    @Before
    fun setUp() {
        backend = SdkBackend.start()
        DiRepository.putDi(di.id, di)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Returns the spaces list on success or the IPSError on failure, so callers cast or type-check
     * the result to tell them apart.
     */
    private fun login(apiKey: String): Any {
        val result = CompletableFuture<Any>()
        IPSCore.login("tester", apiKey, "ips.lanleza.me", object : IPSLoginListener {
            override fun onLogin(spaces: List<IPSSpace>) { result.complete(spaces) }
            override fun onError(error: IPSError) { result.complete(error) }
        })
        return result.get(20, TimeUnit.SECONDS)
    }

    /**
     * Throws inside the listener with the error's code and message, so the future is never
     * completed and the waiting get() fails with a timeout. The generic return type lets it stand
     * in any complete() call.
     */
    private fun <T> IPSError.fail(): T = throw AssertionError("${code}: $message")

    @Test
    fun loginThenBuildingsFloorsAndPlans() {
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("space-1"), (login("YOUR_API_KEY") as List<IPSSpace>).map { it.id })

        val found = CompletableFuture<List<IPSBuildingsSearchResult>>()
        // An empty name matches the building the backend serves, and single() requires exactly one
        // result.
        IPSCore.searchBuildingsByName("", object : IPSBuildingsSearchListener {
            override fun onBuildingsSearchReceived(buildings: List<IPSBuildingsSearchResult>) { found.complete(buildings) }
            override fun onError(error: IPSError) { found.complete(error.fail()) }
        })
        val result = found.get(20, TimeUnit.SECONDS).single()
        assertEquals("building-1", result.id)

        val building = CompletableFuture<IPSBuilding>()
        IPSCore.getBuildingById(result.id, object : IPSBuildingListener {
            override fun onBuildingReceived(b: IPSBuilding) { building.complete(b) }
            override fun onError(error: IPSError) { building.complete(error.fail()) }
        })
        val floors = building.get(20, TimeUnit.SECONDS)
        // Floors come back in order 0 then 1; the primary floor is floor-0, with exactly one main
        // entrance.
        assertEquals(listOf(0, 1), floors.floors.map { it.order })
        assertEquals("floor-0", floors.primaryFloor.id)
        assertEquals("main", floors.primaryFloor.entrances.single { it.isMain }.id)

        val plan = CompletableFuture<IPSFloorImageData>()
        IPSCore.getFloorImageDataById(result.id, "floor-0", object : IPSListener<IPSFloorImageData> {
            override fun onSuccess(data: IPSFloorImageData) { plan.complete(data) }
            override fun onError(error: IPSError) { plan.complete(error.fail()) }
        })
        // The 400 x 300 px plan at 0.1 m per px.
        assertEquals(40.0, plan.get(20, TimeUnit.SECONDS).widthInMeters, 1e-6)
        // The future has already completed, so get() needs no timeout here.
        assertEquals(30.0, plan.get().heightInMeters, 1e-6)

        // A floor the building doesn't have is an error for the app.
        val missing = CompletableFuture<IPSError>()
        IPSCore.getFloorImageDataById(result.id, "floor-9", object : IPSListener<IPSFloorImageData> {
            override fun onSuccess(data: IPSFloorImageData) { missing.complete(null) }
            override fun onError(error: IPSError) { missing.complete(error) }
        })
        // The same code 6 comes back for building-9 in the preparation test below.
        assertEquals(6, missing.get(20, TimeUnit.SECONDS).code)
    }

    @Test
    fun preparedDataReportsPreparingThenReady() {
        login("YOUR_API_KEY")
        val statuses = LinkedBlockingQueue<Int>()
        IPSDataManager.addDataStatusObserver(object : IPSDataStatusObserver {
            override fun onDataStatusChanged(buildingId: String, newStatus: Int) { statuses.add(newStatus) }
            // Failures are queued as negated error codes, so one queue keeps statuses and errors
            // in arrival order without mixing them up.
            override fun onDataPreparationFailed(buildingId: String, error: IPSError) { statuses.add(-error.code) }
        })
        IPSDataManager.prepareData("building-1")
        assertEquals(2, statuses.poll(20, TimeUnit.SECONDS))
        assertEquals(1, statuses.poll(30, TimeUnit.SECONDS))
        // Preparation must also have fetched map-1's grid from the backend.
        assertTrue(backend.dataRequests.any { it.endsWith("/maps/map-1/map-grid") })
        // An unknown building fails and goes back to requiring preparation.
        IPSDataManager.prepareData("building-9")
        // Expected: status 2 on start, then status 0, then the failure callback's code 6 negated.
        assertEquals(listOf(2, 0, -6), listOf(statuses.poll(20, TimeUnit.SECONDS), statuses.poll(20, TimeUnit.SECONDS), statuses.poll(20, TimeUnit.SECONDS)))
    }

    @Test
    fun regionsDriveLocalProximityEvents() {
        login("YOUR_API_KEY")
        val regions = CompletableFuture<List<IPSRegion>>()
        IPSContent.getRegions("building-1", object : IPSGetByIdListener<IPSRegion> {
            override fun onResults(results: List<IPSRegion>) { regions.complete(results) }
            override fun onError(error: IPSError) { regions.complete(error.fail()) }
        })
        val kitchens = regions.get(20, TimeUnit.SECONDS).single { it.id == "kitchens" }
        val placement = kitchens.placements.single()
        val shape = placement.shape as IPSRectangularShape
        val fired = mutableListOf<String>()
        // The rectangle of the kitchens placement becomes the event area, and the events take
        // their building and floor from that placement.
        val area = IPSLocalProximityLocationDefinition.areaRectangle(shape.topRight, shape.bottomLeft)
        fun event(name: String, trigger: IPSLocalProximityEventTrigger, repetition: IPSLocalProximityEventRepetitionStrategy) =
            IPSLocalProximityEvent(name, placement.buildingId, placement.floorOrder, trigger, area, repetition) { fired.add(name) }
        IPSProximity.setLocalProximityEvents(listOf(
            event("enter-once", IPSLocalProximityEventTrigger.onEnter(), IPSLocalProximityEventRepetitionStrategy.once()),
            event("enter", IPSLocalProximityEventTrigger.onEnter(), IPSLocalProximityEventRepetitionStrategy.infinite(0.0)),
            event("exit", IPSLocalProximityEventTrigger.onExit(), IPSLocalProximityEventRepetitionStrategy.infinite(0.0)),
        ))
        // In, still in, out (other floor), in again.
        listOf(15.0 to 0, 16.0 to 0, 15.0 to 1, 15.0 to 0).forEach { (x, floor) ->
            me.lanleza.ipssdk.realtime.ips.Proximity.localEvents.onNewPosition(TestPosition(x, 15.0, "building-1", floor))
        }
        // Traced: x 15 on floor 0 enters, so enter-once and enter fire; x 16 stays inside, so
        // nothing fires; floor 1 is off the area's floor, so exit fires; back at x 15 enter fires
        // again, but enter-once does not, having had its single firing.
        assertEquals(listOf("enter-once", "enter", "exit", "enter"), fired)
    }

    @Test
    fun cacheRefreshReadsBuildingsAnewAndReloadsTheConfig() {
        login("YOUR_API_KEY")
        fun fetchBuilding() = CompletableFuture<IPSBuilding>().also { building ->
            IPSCore.getBuildingById("building-1", object : IPSBuildingListener {
                override fun onBuildingReceived(b: IPSBuilding) { building.complete(b) }
                override fun onError(error: IPSError) { building.complete(error.fail()) }
            })
        }.get(20, TimeUnit.SECONDS)
        // Counts backend reads of the building, which shows whether a fetch hit the network or the
        // SDK's cache.
        fun buildingReads() = backend.dataRequests.count { it == "/v1/buildings/building-1" }
        fetchBuilding()
        val reads = buildingReads()
        fetchBuilding()
        // A second fetch adds no read, so the building came from cache.
        assertEquals(reads, buildingReads())
        val config = CoreLogic.configManager.config.value
        runBlocking { CoreLogic.refreshCaches() }
        // The refresh must replace the config object, so the reference differs.
        assertNotSame(config, CoreLogic.configManager.config.value)
        fetchBuilding()
        // After the refresh exactly one new read is made, so the cached building was dropped.
        assertEquals(reads + 1, buildingReads())
    }
}

/**
 * Minimal position for the proximity engine. The floor id is built from the order as floor-N, z is
 * 0, heading and orientation are null, and accuracy and lock progress are fixed at 1.0.
 */
private class TestPosition(private val x: Double, private val y: Double, private val buildingId: String, private val floorOrder: Int) :
    me.lanleza.ipssdk.api.models.IPSPosition {
    override fun getX() = x
    override fun getY() = y
    override fun getZ() = 0.0
    override fun getBuildingId() = buildingId
    override fun getFloorOrder() = floorOrder
    override fun getFloorId() = "floor-$floorOrder"
    override fun getHeading() = null
    override fun getMainOrientation() = null
    override fun getAccuracy() = 1.0
    override fun getLockProgress() = 1.0
}
