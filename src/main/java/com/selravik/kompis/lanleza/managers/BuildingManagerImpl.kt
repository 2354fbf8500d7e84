/*
 * Wraps the IPS SDK's callback-based building search, building lookup, floor image and
 * data-preparation calls as suspend functions that return AppResult, and keeps the current
 * building and floor in state flows. fetchBuilding stores the received building and makes its
 * primary floor current. The selectFloor overloads that take an id or an order, and getFloorName,
 * then search that stored building's floor list, so they have no effect or return null until a
 * building has been fetched. An observer registered at construction turns data status changes and
 * preparation failures into the preloading flag and the error event flow.
 */
package com.selravik.kompis.lanleza.managers

import android.util.Log
import com.selravik.kompis.lanleza.model.Floor
import com.selravik.kompis.lanleza.model.IkeaBuilding
import com.selravik.kompis.lanleza.model.IkeaBuildingSearchResult
import com.selravik.kompis.lanleza.model.IkeaMap
import com.selravik.kompis.lanleza.model.toIkeaBuilding
import com.selravik.kompis.lanleza.model.toIkeaMap
import com.selravik.kompis.lanleza.model.toBuildingSearchResult
import com.selravik.kompis.lanleza.utils.AppError
import com.selravik.kompis.lanleza.utils.AppResult
import com.selravik.kompis.lanleza.utils.EventFlow
import com.selravik.kompis.lanleza.utils.toAppError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import me.lanleza.ipssdk.api.listeners.IPSBuildingListener
import me.lanleza.ipssdk.api.listeners.IPSBuildingsSearchListener
import me.lanleza.ipssdk.api.listeners.IPSListener
import me.lanleza.ipssdk.api.models.IPSBuilding
import me.lanleza.ipssdk.api.models.IPSBuildingsSearchResult
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.api.models.IPSFloorImageData
import me.lanleza.ipssdk.ips.IPSCore
import me.lanleza.ipssdk.ips.IPSDataManager
import me.lanleza.ipssdk.ips.IPSDataStatusObserver
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BuildingManagerImpl : BuildingManager {
    companion object{
        val TAG = "BuildingManager"

    }

    override var selectedStore: String  = ""

    override val currentFloor: MutableStateFlow<Floor?> = MutableStateFlow(null)

    override val currentBuilding: MutableStateFlow<IkeaBuilding?>  = MutableStateFlow(null)


    /**
     * Gets one event for each preparation failure reported to DataStatusObserver; the value is
     * emitted with tryEmit, which does not suspend.
     */
    override val positioningDataPreloadingError: MutableSharedFlow<AppError> = EventFlow<AppError>()

    override val isPositioningDataPreloading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val dataStatusObserver = DataStatusObserver()

    init {
        IPSDataManager.addDataStatusObserver(dataStatusObserver)
    }

    /**
     * Suspends until one of the listener methods resumes the continuation. suspendCoroutine cannot
     * be cancelled, and resuming it a second time throws IllegalStateException.
     */
    override suspend fun fetchBuildings(): AppResult<List<IkeaBuildingSearchResult>, AppError> =
        suspendCoroutine { continuation ->
            IPSCore.searchBuildingsByName(
                "",
                object : IPSBuildingsSearchListener {
                    override fun onError(error: IPSError) {
                        continuation.resume(AppResult.Failure(error.toAppError()))
                    }

                    override fun onBuildingsSearchReceived(buildings: List<IPSBuildingsSearchResult>) {
                        val result = buildings.map(IPSBuildingsSearchResult::toBuildingSearchResult)
                        continuation.resume(AppResult.Success(result))
                    }
                }
            )
        }

    /**
     * Cancels any earlier preparation for this building before requesting a new one; progress and
     * failures arrive through DataStatusObserver, not through this call.
     */
    override suspend fun preloadBuilding(buildingId: String) {
        IPSDataManager.cancelDataPreparation(buildingId)
        IPSDataManager.prepareData(buildingId)
    }

    private inner class DataStatusObserver : IPSDataStatusObserver {
        /**
         * The status of every building writes to one shared flag, so when two buildings are
         * preparing, whichever status is reported last decides the value.
         */
        override fun onDataStatusChanged(buildingId: String, newStatus: Int) {
            Log.d(TAG, "onDataStatusChanged() called with: buildingId = $buildingId, newStatus = $newStatus")
            // Only status 2 counts as preloading; every other status clears the flag
            isPositioningDataPreloading.value =
                when(newStatus) {
                    0 -> false
                    1 -> false
                    2 -> true
                    else -> false
                }
        }

        override fun onDataPreparationFailed(buildingId: String, error: IPSError) {
            Log.d(TAG, "onDataPreparationFailed() called with: buildingId = $buildingId, error = $error")
            // The flag is cleared before the error is emitted, so a collector reacting to the
            // error already sees preloading as stopped.
            isPositioningDataPreloading.value = false
            positioningDataPreloadingError.tryEmit(error.toAppError())
        }
    }

    override fun selectFloor(floorId: String) =
        selectFloor { floor -> floor.id == floorId }

    override fun selectFloor(floorOrder: Int) =
        selectFloor { floor -> floor.order == floorOrder }

    /**
     * Keeps the current floor when no building is loaded or no floor matches. The first match in
     * floorList wins, so with two floors of order 1 the earlier one is chosen.
     */
    private fun selectFloor(predicate: (Floor) -> Boolean) {
        currentBuilding.value
            ?.floorList
            ?.firstOrNull(predicate)
            ?.let { floor -> currentFloor.value = floor }
    }

    /**
     * Sets the floor as given, without checking that it belongs to currentBuilding.
     */
    override fun selectFloor(floor: Floor) {
        currentFloor.value = floor
    }

    /**
     * Both flows are updated before the continuation resumes, so the caller sees them set when the
     * result returns. On error, the previous building and floor stay in place.
     */
    override suspend fun fetchBuilding(buildingId: String): AppResult<IkeaBuilding, AppError> =
        suspendCoroutine { continuation ->
            IPSCore.getBuildingById(
                buildingId,
                object : IPSBuildingListener {
                    override fun onError(error: IPSError) {
                        continuation.resume(AppResult.Failure(error.toAppError()))
                    }

                    override fun onBuildingReceived(building: IPSBuilding) {
                        Log.d(TAG, "fetchBuilding onBuildingsSearchReceived() called with: buildings = $building")
                        val body = building.toIkeaBuilding()
                        currentBuilding.value = body
                        currentFloor.value = body.primaryFloor
                        continuation.resume(AppResult.Success(body))
                    }
                }
            )
        }

    /**
     * Uses only the floor's id and leaves currentFloor and currentBuilding unchanged.
     */
    override suspend fun fetchMap(buildingId: String, floor: Floor): AppResult<IkeaMap, AppError> =
        suspendCoroutine { continuation ->
            IPSCore.getFloorImageDataById(
                buildingId,
                floor.id,
                object : IPSListener<IPSFloorImageData> {
                    override fun onError(error: IPSError) {
                        continuation.resume(AppResult.Failure(error.toAppError()))
                    }

                    override fun onSuccess(floorImageData: IPSFloorImageData) {
                        val body = floorImageData.toIkeaMap()
                        continuation.resume(AppResult.Success(body))
                    }
                }
            )
        }

    /**
     * Returns null when no building is loaded or no floor has this order; with duplicate orders,
     * the first floor's name is returned.
     */
    override fun getFloorName(floorOrder: Int): String? =
        currentBuilding.value
            ?.floorList
            ?.firstOrNull { floor -> floor.order == floorOrder }
            ?.name
}
