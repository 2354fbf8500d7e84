package com.selravik.kompis.lanleza

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.app.BackendServer
import backend.sdk.SdkBackend
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.CleverTapManager
import com.selravik.kompis.base.config.ConfigManager
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.util.APIStatus
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.ui.locationpermission.LocationPermissionActivity
import com.selravik.kompis.lanleza.ui.map.MapPositioningActivity
import com.selravik.kompis.lanleza.ui.search.ItemSearchViewModelImpl
import com.selravik.kompis.lanleza.ui.search.SearchDestination
import kotlinx.coroutines.runBlocking
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.ipssdk.base.di.di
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

/**
 * The store map (app J19): the location-permission screen opens it once location is on and allowed
 * all the time; it shows the floors of the store signed in to through the SDK stand-in and the plan
 * of the chosen floor; a category found by the item search is pinned on its region.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapScreenTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun awaitMain(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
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
    fun aCategoryFoundByItemSearchIsPinnedOnItsRegion() {
        startTheApp()
        val search = ItemSearchViewModelImpl()
        search.getInstantSearch("kitchen")
        awaitMain("the instant search") { search.instantSearchResult.value != null }
        val answer = search.instantSearchResult.value!!.peekContent()
        assertEquals(APIStatus.SUCCESS, answer.status)
        val category = SearchDestination(answer.data!!.result.first { it.category != null }).level!!

        val backend = signInToTheStore()
        awaitMain("the store's regions") { Di.regionsManager.regions.value.isNotEmpty() }
        val mapIntent = Intent(app, MapPositioningActivity::class.java).putExtra("PARAM_CATEGORY_ID", category)
        Robolectric.buildActivity(MapPositioningActivity::class.java, mapIntent).setup()

        // The kitchens region spans (10, 10) to (20, 20) on the ground floor; the pin stands 0.6 m
        // above its centre.
        val pin = Di.navigationManager.finalWayPoint.value!!
        assertEquals(0, pin.getFloorOrder())
        assertEquals(15.0, pin.coordinate.x.value, 0.01)
        assertEquals(15.6, pin.coordinate.y.value, 0.01)
        backend.stop()
    }
}
