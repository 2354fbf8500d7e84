/*
 * Interface for the building state the map reads. The fetch calls report failure as an AppResult
 * error value instead of throwing. The current building and floor are mutable state flows that
 * observers collect and that the floor selectors change.
 */
package com.selravik.kompis.lanleza.managers

import com.selravik.kompis.lanleza.model.Floor
import com.selravik.kompis.lanleza.model.IkeaBuilding
import com.selravik.kompis.lanleza.model.IkeaBuildingSearchResult
import com.selravik.kompis.lanleza.model.IkeaMap
import com.selravik.kompis.lanleza.utils.AppError
import com.selravik.kompis.lanleza.utils.AppResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** The buildings of the space, the one shown and its selected floor. */
interface BuildingManager {
    /** Name of the store the user picked, for screen names. */
    var selectedStore: String

    val currentBuilding: MutableStateFlow<IkeaBuilding?>
    val currentFloor: MutableStateFlow<Floor?>
    /**
     * A shared flow, so each preload failure arrives once as an event. It is separate from the
     * AppResult errors the fetch calls return.
     */
    val positioningDataPreloadingError: MutableSharedFlow<AppError>
    val isPositioningDataPreloading: MutableStateFlow<Boolean>

    /**
     * The list gives search results, lighter than the full IkeaBuilding that fetchBuilding returns
     * for one id.
     */
    suspend fun fetchBuildings(): AppResult<List<IkeaBuildingSearchResult>, AppError>
    suspend fun fetchBuilding(buildingId: String): AppResult<IkeaBuilding, AppError>
    suspend fun preloadBuilding(buildingId: String)
    /**
     * A map belongs to one floor of one building, so both are required.
     */
    suspend fun fetchMap(buildingId: String, floor: Floor): AppResult<IkeaMap, AppError>

    /**
     * A floor can be selected by id, by order or by the Floor itself.
     */
    fun selectFloor(floorId: String)
    fun selectFloor(floorOrder: Int)
    fun selectFloor(floor: Floor)
    /**
     * May return null, as when no floor has that order.
     */
    fun getFloorName(floorOrder: Int): String?
}
