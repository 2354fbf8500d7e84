package com.selravik.kompis.lanleza

import android.Manifest
import android.app.Application
import android.content.Intent
import android.hardware.Sensor
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import backend.app.BackendServer
import backend.sdk.SdkBackend
import com.selravik.kompis.PhoneSensors
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.CleverTapManager
import com.selravik.kompis.base.config.ConfigManager
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.IkeaCoordinateInBuilding
import com.selravik.kompis.lanleza.utils.getM
import com.selravik.kompis.lanleza.ui.locationpermission.LocationPermissionActivity
import com.selravik.kompis.lanleza.ui.map.MapPositioningActivity
import com.selravik.kompis.lanleza.ui.search.ItemSearchActivity
import kotlinx.coroutines.runBlocking
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.internal.infra.utils.android.ContextProvider
import me.lanleza.internal.services.dataManager.floorMetadata.FloorMetadataRepository
import me.lanleza.ipssdk.api.listeners.IPSLiveNavigationListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.api.models.IPSNavigationInstruction
import me.lanleza.ipssdk.api.models.IPSTurn
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.realtime.ips.Navigation
import me.lanleza.ipssdk.realtime.ips.SdkRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The store map (app J19): the location-permission screen opens it once location is on and allowed
 * all the time; it shows the floors of the store signed in to through the SDK stand-in and the plan
 * of the chosen floor; a category found by the item search is pinned on its region; a destination
 * gives the route from the user, drawn on the map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapScreenTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun awaitMain(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // Compose draws a frame
            Thread.sleep(20)
        }
    }

    /** What the application does at its start: the app's services, its user and its country. */
    private fun startTheApp() {
        BackendServer.startForApp()
        AppRemoteConfig.init(app)
        AppConfigManager.init(app)
        ConfigManager.init(app)
        UserService.init(app)
        CleverTapManager.init(app)
        ConfigManager.getInstance().loadConfig()
        awaitMain("config") { ConfigManager.getInstance().cachedConfig != null }
        val emirates = ConfigManager.getInstance().cachedConfig!!.countries.first { it.countryCode == "ae" }
        AppConfigManager.getInstance().updateSelectedConfig(emirates, null, "English", "en", "dd/MM/yyyy")
        RetrofitHelper.init(app, app.cacheDir, 1024 * 1024)
    }

    /** What the welcome screen does before the map opens: sign in to the SDK and load the store. */
    private fun signInToTheStore(): SdkBackend {
        val backend = SdkBackend.start()
        DiRepository.putDi(di.id, di)
        Di.initialize(app)
        runBlocking {
            assertTrue(Di.loginManager.login().isSuccess)
            // Floor data an earlier test kept links the plans to that test's stand-in, gone since.
            di.get(FloorMetadataRepository::class).cleanCache()
            Di.buildingManager.fetchBuilding("building-1")
        }
        return backend
    }

    private fun allowLocation(vararg permissions: String) {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app).grantPermissions(*permissions)
    }

    @Test
    fun permissionScreenOpensTheMapWithTheStoresFloorsAndTheChosenFloorsPlan() {
        startTheApp()
        val backend = signInToTheStore()
        allowLocation(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        val permissionScreen = Robolectric.buildActivity(LocationPermissionActivity::class.java).setup().get()
        val mapIntent = shadowOf(permissionScreen).nextStartedActivity
        assertEquals(MapPositioningActivity::class.java.name, mapIntent.component!!.className)

        val viewModel = Robolectric.buildActivity(MapPositioningActivity::class.java, mapIntent).setup().get().viewModel
        awaitMain("the primary floor's plan") { viewModel.currentMap.value != null }
        assertEquals(listOf("G", "1"), viewModel.availableFloors.value.map { it.appFloor.name })
        assertEquals("floor-0", viewModel.currentMap.value!!.map.image.floorId)

        viewModel.onFloorSelected(viewModel.availableFloors.value.first { it.appFloor.order == 1 })
        awaitMain("the first floor's plan") { viewModel.currentMap.value?.map?.image?.floorId == "floor-1" }
        backend.stop()
    }

    @Test
    fun theMapWaitsForLocationServicesAndLocationAllowedAllTheTime() {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val controller = Robolectric.buildActivity(LocationPermissionActivity::class.java).setup()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(controller.get()).nextStartedActivity)

        // Back from the settings with location on, but allowed only while the app is in use.
        allowLocation(Manifest.permission.ACCESS_FINE_LOCATION)
        controller.pause().resume()
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun aCategoryChosenInTheMapsSearchIsPinnedOnItsRegion() {
        startTheApp()
        val backend = signInToTheStore()
        awaitMain("the store's regions") { Di.regionsManager.regions.value.isNotEmpty() }
        val map = Robolectric.buildActivity(MapPositioningActivity::class.java, Intent(app, MapPositioningActivity::class.java)).setup().get()

        // The kitchens region spans (10, 10) to (20, 20) on the ground floor, lighting (22, 2) to (30, 8); the pin
        // stands 0.6 m above the centre of the chosen category's region.
        for ((query, category, centre) in listOf(Triple("kitchen", "Kitchen & dining", 15.0 to 15.0), Triple("light", "Lighting", 26.0 to 5.0))) {
            clickText(map.window.decorView, app.getString(R.string.search))
            val asked = shadowOf(map).nextStartedActivityForResult
            val searchScreen = Robolectric.buildActivity(ItemSearchActivity::class.java, asked.intent).setup()
            val search = searchScreen.get()
            val field = find(composeRoot(search.window.decorView)!!) { it.config.contains(SemanticsActions.SetText) }!!
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(query))
            awaitMain("the search's results") { findText(composeRoot(search.window.decorView)!!, category) != null }
            clickText(search.window.decorView, category)
            assertTrue(search.isFinishing)
            shadowOf(map).receiveResult(asked.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
            searchScreen.pause().stop().destroy() // its field's cursor would keep blinking for the next tests

            val pin = Di.navigationManager.finalWayPoint.value!!
            assertEquals(0, pin.getFloorOrder())
            assertEquals(centre.first, pin.coordinate.x.value, 0.01)
            assertEquals(centre.second + 0.6, pin.coordinate.y.value, 0.01)
        }
        backend.stop()
    }

    @Test
    fun navigatingToADestinationDrawsTheRouteFromTheUserAndGivesInstructions() {
        startTheApp()
        val backend = signInToTheStore()
        // The SDK keeps the application it started with: the start reads its last location (inside the
        // store's geofence here; an earlier test may have left one outside).
        val sdkApp = di.get(ContextProvider::class).context as Application
        shadowOf(sdkApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(sdkApp.getSystemService(LocationManager::class.java)).run {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 25.2225; longitude = 55.3520; accuracy = 10f; time = System.currentTimeMillis() })
        }
        val instructions = mutableListOf<IPSNavigationInstruction>()
        val listener = object : IPSLiveNavigationListener {
            override fun onNavigationUpdate(route: SdkRoute) {}
            override fun onNavigationInstructionsUpdate(list: List<IPSNavigationInstruction>) { instructions += list }
            override fun onNavigationTurnsUpdate(turns: List<IPSTurn>) {}
            override fun onError(error: IPSError) {}
        }
        Navigation.addLiveNavigationListener(listener)
        val mapIntent = Intent(app, MapPositioningActivity::class.java)
        val viewModel = Robolectric.buildActivity(MapPositioningActivity::class.java, mapIntent).setup().get().viewModel
        awaitMain("the ground floor's plan") { viewModel.currentMap.value != null }

        // The cafe on the first floor, then positioning on the ground floor gives the user's position.
        viewModel.onAddFinalWaypointSelected(IkeaCoordinate(30.0.getM(), 18.0.getM()), 1)
        val building = Di.buildingManager.currentBuilding.value!!
        Di.positioningManager.startPositioning(building, building.floorList.first { it.order == 0 })
        // The user walks on (a step: the acceleration falls, then rises) until navigation has a
        // position of theirs: the first may come before it listens.
        var waits = 0
        awaitMain("the route on the map") {
            if (waits++ % 5 == 0) {
                val acceleration = if (waits % 10 == 1) 9f else 12f
                PhoneSensors.feel(Sensor.TYPE_ACCELEROMETER, 0f, 0f, acceleration)
            }
            viewModel.routeContent.value != null
        }

        val route = Di.navigationManager.route.value!!
        assertEquals(IkeaCoordinateInBuilding(IkeaCoordinate(30.0.getM(), 18.0.getM()), 1), route.coordinatesToFirstWaypoint.last())
        assertEquals(0 to 1, route.floorTransitionsToFirstWaypoint.single().let { it.floorOrder to it.destFloorOrder })
        awaitMain("an instruction") { instructions.isNotEmpty() }

        // Removing the destination takes the route off the map.
        viewModel.onRemoveFinalWaypointSelected()
        awaitMain("the route gone") { viewModel.routeContent.value == null }
        Di.positioningManager.stopPositioning()
        Navigation.removeLiveNavigationListener(listener)
        backend.stop()
    }
}
