package com.selravik.kompis.lanleza

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.sdk.SdkBackend
import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.utils.AppResult
import kotlinx.coroutines.runBlocking
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.ipssdk.base.di.di
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapManagersTest {

    @Test
    fun signInThenTheBuildingItsPrimaryFloorAndThatFloorsPlan() = runBlocking {
        val backend = SdkBackend.start()
        DiRepository.putDi(di.id, di)
        Di.initialize(ApplicationProvider.getApplicationContext())

        assertTrue(Di.loginManager.login().isSuccess)
        // The cast to AppResult.Success fails the test with a ClassCastException if the fetch
        // returns any other result.
        val buildings = (Di.buildingManager.fetchBuildings() as AppResult.Success).value
        assertEquals(listOf("building-1"), buildings.map { it.id })

        val building = (Di.buildingManager.fetchBuilding("building-1") as AppResult.Success).value
        // Fetching a building makes its primary floor the current floor; selectFloor(1) then
        // switches it, and the check goes by the floor's order.
        assertEquals(building.primaryFloor, Di.buildingManager.currentFloor.value)
        Di.buildingManager.selectFloor(1)
        assertEquals(1, Di.buildingManager.currentFloor.value!!.order)

        val map = (Di.buildingManager.fetchMap("building-1", building.primaryFloor) as AppResult.Success).value
        assertTrue(map.widthMeters > 0 && map.pixelToMeter > 0)
        backend.stop()
    }
}
