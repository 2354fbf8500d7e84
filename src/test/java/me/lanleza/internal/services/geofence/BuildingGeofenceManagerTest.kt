/*
 * Tests BuildingGeofenceManager's circular strategy, with Robolectric's LocationManager as the
 * source of fixes. setUp builds a fresh DI container, turns location throttling off, grants fine
 * location with GPS enabled and resolves the manager. Each test then sets one building, enables
 * the strategy and feeds GPS fixes with moveTo, while waitUntil runs the main looper until the
 * building's status matches. Tests that change the config do so before setBuildings. One test
 * installs DeviceFusedLocation so that the fused-provider path reads the same simulated fixes.
 */
package me.lanleza.internal.services.geofence

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import me.lanleza.internal.di.initializeInternalDi
import me.lanleza.internal.infra.di.DependencyInjectionImpl
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.internal.services.config.InternalConfig
import me.lanleza.internal.services.config.InternalConfigManager
import me.lanleza.internal.services.dataManager.common.WorldCoordinate
import me.lanleza.internal.services.dataModel.geofence.GeofenceConfigResponse
import me.lanleza.internal.services.geofence.models.BuildingGeofenceStatus
import me.lanleza.internal.services.geofence.models.GeofenceBuilding
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildingGeofenceManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * The geofence is a 100 m circle around this point.
     */
    private val building = GeofenceBuilding("demo-building", WorldCoordinate(59.3293, 18.0686), geofenceRadiusMeters = 100.0)
    private lateinit var manager: BuildingGeofenceManager

    @Before
    fun setUp() {
        val container = DependencyInjectionImpl("geofence-test", isDefault = true)
        DiRepository.putDi(container.id, container)
        initializeInternalDi(container, app)
        container.get(InternalConfigManager::class)
            .update(InternalConfig(geofenceConfig = GeofenceConfigResponse(locationThrottlingDurationSeconds = 0.0, useOldGeofencing = true).toGeofenceConfig()))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Switches on the GPS provider, the one moveTo reports its fixes on.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager = container.get(BuildingGeofenceManager::class)
    }

    private fun moveTo(latitude: Double, longitude: Double) {
        // Each call delivers one GPS fix, accurate to 10 m and stamped with the current time.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 10f
            time = System.currentTimeMillis()
        })
    }

    /**
     * Returns the final check instead of asserting, so callers wrap it in assertTrue. Idling the
     * main looper runs the callbacks posted there.
     */
    private fun waitUntil(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return condition()
    }

    @Test
    fun circularStatusChangesWhenTheLocationEntersTheBuilding() = runBlocking {
        manager.setBuildings(listOf(building))
        manager.enableCircularStrategy("test", true)

        // 59.40 is about 0.07° of latitude north of the building, roughly 7.8 km at about 111 km
        // per degree, so well outside 100 m. The fix is sent again on every poll in case the
        // manager starts listening after the first one.
        assertTrue(waitUntil { moveTo(59.40, 18.0686); manager.circularStatus.value[building] is BuildingGeofenceStatus.Outside })
        // 0.0001° north is about 11 m, inside the circle.
        assertTrue(waitUntil { moveTo(59.3294, 18.0686); manager.circularStatus.value[building] is BuildingGeofenceStatus.Inside })
        // The overall status also ends up considered inside.
        assertTrue(waitUntil { manager.generalStatus.value.isConsideredInside() })
    }

    @Test
    fun theLastLocationOfAThrottlingPeriodStillGivesTheStatus() = runBlocking {
        // Gets the container that setUp registered and replaces its config with a 3 s throttling
        // period, before the buildings are set.
        DiRepository.getDi("geofence-test")!!.get(InternalConfigManager::class)
            .update(InternalConfig(geofenceConfig = GeofenceConfigResponse(locationThrottlingDurationSeconds = 3.0, useOldGeofencing = true).toGeofenceConfig()))
        manager.setBuildings(listOf(building))
        manager.enableCircularStrategy("test", true)

        assertTrue(waitUntil { moveTo(59.40, 18.0686); manager.circularStatus.value[building] is BuildingGeofenceStatus.Outside })
        // The user walks in within the period and the fixes stop: the newest fix is passed when the period ends.
        moveTo(59.3294, 18.0686)
        // Only one fix is sent here. The 3 s period ends within waitUntil's 5 s, so Inside has to
        // come from that single fix.
        assertTrue(waitUntil { manager.circularStatus.value[building] is BuildingGeofenceStatus.Inside })
    }

    @Test
    @Config(shadows = [DeviceFusedLocation::class])
    fun theFusedProviderFollowsTheLocationWithCoarsePermissionOnly() = runBlocking {
        val configManager = DiRepository.getDi("geofence-test")!!.get(InternalConfigManager::class)
        // Copies the current config, so throttling stays at 0 s, and switches to the fused
        // provider.
        configManager.update(configManager.config.value.copy(useFusedLocationProvider = true))
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Fine location is denied and only coarse location is granted, which this path must
        // accept.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        manager.setBuildings(listOf(building))
        manager.enableCircularStrategy("test", true)

        assertTrue(waitUntil { moveTo(59.3294, 18.0686); manager.circularStatus.value[building] is BuildingGeofenceStatus.Inside })
    }

    /** Play services' fused location on the phone: it hands on the fixes of the device's location service. */
    @Implements(LocationServices::class)
    class DeviceFusedLocation {
        /**
         * This static method replaces LocationServices.getFusedLocationProviderClient, and every
         * client call goes through the proxy below.
         */
        companion object {
            @JvmStatic
            @Implementation
            fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
                Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
                    val callback = args?.firstOrNull { it is LocationCallback } as LocationCallback?
                    if (method.name == "requestLocationUpdates" && callback != null) {
                        // A requestLocationUpdates call carrying a LocationCallback registers a
                        // GPS listener on the main looper. The listener wraps each fix in a
                        // LocationResult, so moveTo's fixes reach the callback.
                        context.getSystemService(LocationManager::class.java).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f,
                            LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }, Looper.getMainLooper())
                    }
                    // Methods that return Task get an already completed Task; all other methods
                    // return null.
                    if (method.returnType == Task::class.java) Tasks.forResult(null) else null
                } as FusedLocationProviderClient
        }
    }
}
