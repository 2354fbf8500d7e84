/*
 * Wraps the positioning SDK's callback-based building lookups as suspend functions that return
 * AppResult, and keeps the selected building and floor in two state flows. Only a successful
 * fetchBuilding(buildingId) sets currentBuilding, and it also resets currentFloor to that
 * building's primary floor. The floor selectors change only currentFloor. The id and order
 * variants do nothing until a building with a floor list has been fetched.
 */
package com.selravik.kompis.lanleza.managers

import android.util.Log
import com.selravik.kompis.lanleza.model.Floor
import com.selravik.kompis.lanleza.model.IkeaBuilding
import com.selravik.kompis.lanleza.model.IkeaBuildingSearchResult
import com.selravik.kompis.lanleza.model.toBuildingSearchResult
import com.selravik.kompis.lanleza.model.toIkeaBuilding
import com.selravik.kompis.lanleza.utils.AppError
import com.selravik.kompis.lanleza.utils.AppResult
import com.selravik.kompis.lanleza.utils.toAppError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import me.lanleza.ipssdk.api.listeners.IPSBuildingListener
import me.lanleza.ipssdk.api.listeners.IPSBuildingsSearchListener
import me.lanleza.ipssdk.api.models.IPSBuilding
import me.lanleza.ipssdk.api.models.IPSBuildingsSearchResult
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.ips.IPSCore
import me.lanleza.ipssdk.ips.IPSDataManager

class IkeaBuildingManagerImpl : IkeaBuildingManager {

    /**
     * Stays null until the first successful fetch by id; the floor selectors and getFloorName read
     * their floor list from here.
     */
    override val currentBuilding: MutableStateFlow<IkeaBuilding?> = MutableStateFlow(null)
    override val currentFloor: MutableStateFlow<Floor?> = MutableStateFlow(null)
    val TAG = "IkeaBuildingManager"

    override suspend fun preloadBuilding(buildingId: String) {
        // Cancels any preparation already running for this id before asking the SDK to prepare the
        // same building's data again.
        IPSDataManager.cancelDataPreparation(buildingId)
        IPSDataManager.prepareData(buildingId)
    }

    /**
     * Suspends until the SDK calls one of the two listener methods. An error becomes a Failure
     * holding the converted error, and each search result is mapped into an
     * IkeaBuildingSearchResult; neither state flow is touched.
     */
    override suspend fun fetchBuilding(): AppResult<List<IkeaBuildingSearchResult>, AppError> = suspendCoroutine {
        IPSCore.searchBuildingsByName("", object : IPSBuildingsSearchListener {
            override fun onError(error: IPSError) {
                it.resume(AppResult.Failure(error.toAppError()))
            }

            override fun onBuildingsSearchReceived(buildings: List<IPSBuildingsSearchResult>) {
                Log.d(TAG, "fetchBuildings onBuildingsSearchReceived() called with: buildings = $buildings")
                val result = buildings.map { it.toBuildingSearchResult() }
                it.resume(AppResult.Success(result))
            }
        })
    }

    override suspend fun fetchBuilding(buildingId: String): AppResult<IkeaBuilding, AppError> = suspendCoroutine {
        IPSCore.getBuildingById(buildingId, object : IPSBuildingListener {
            override fun onError(error: IPSError) {
                it.resume(AppResult.Failure(error.toAppError()))
            }

            override fun onBuildingReceived(ipsBuilding: IPSBuilding) {
                Log.d(TAG, "fetchBuilding onBuildingReceived() called with: ipsBuilding = $ipsBuilding")
                
                val ikeaBuilding = ipsBuilding.toIkeaBuilding()
                // Both flows are written before resuming, so a caller reading them after the call
                // returns sees the new building. Any floor chosen for the previous building is
                // replaced by the primary floor.
                currentBuilding.value = ikeaBuilding
                currentFloor.value = ikeaBuilding.primaryFloor
                it.resume(AppResult.Success(ikeaBuilding))
            }
        })
    }

    override fun selectFloor(floorId: String) {
        selectFloor { it.id == floorId }
    }

    override fun selectFloor(floorOrder: Int) {
        selectFloor { it.order == floorOrder }
    }
    
    override fun selectFloor(floor: Floor) {
        // Unlike the id and order variants, this sets the floor without checking that it belongs
        // to currentBuilding.
        currentFloor.value = floor
    }

    /**
     * Returns silently when there is no building or floor list, and keeps the current floor when
     * nothing matches. For example, with floor orders 0, 1 and 2, selecting order 3 leaves the
     * floor unchanged.
     */
    private fun selectFloor(predicate: (Floor) -> Boolean) {
        val building = currentBuilding.value ?: return
        val floorList = building.floorList ?: return
        // Select the first floor matching the predicate, if any
        val floor = floorList.firstOrNull(predicate)
        if (floor != null) {
            currentFloor.value = floor
        }
    }

    override fun getFloorName(floorOrder: Int): String? {
        // Returns the name of the first floor with this order, or null when there is no building,
        // no floor list or no match.
        return currentBuilding.value?.floorList?.firstOrNull { it.order == floorOrder }?.name
    }
}
