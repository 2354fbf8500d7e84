/*
 * A narrower building interface with the same current building and floor flows and floor
 * selection. It has no store name, no map fetch and no preload state flows.
 */
package com.selravik.kompis.lanleza.managers

import com.selravik.kompis.lanleza.model.Floor
import com.selravik.kompis.lanleza.model.IkeaBuilding
import com.selravik.kompis.lanleza.model.IkeaBuildingSearchResult
import com.selravik.kompis.lanleza.utils.AppError
import com.selravik.kompis.lanleza.utils.AppResult
import kotlinx.coroutines.flow.MutableStateFlow

/** The buildings of the space and the one shown, with its selected floor. */
interface IkeaBuildingManager {
    val currentBuilding: MutableStateFlow<IkeaBuilding?>
    val currentFloor: MutableStateFlow<Floor?>

    suspend fun preloadBuilding(buildingId: String)
    /**
     * This parameterless overload returns the list of building search results. The overload taking
     * an id returns one full building.
     */
    suspend fun fetchBuilding(): AppResult<List<IkeaBuildingSearchResult>, AppError>
    suspend fun fetchBuilding(buildingId: String): AppResult<IkeaBuilding, AppError>

    /**
     * A floor can be selected by id, by order or by the Floor object.
     */
    fun selectFloor(floorId: String)
    fun selectFloor(floorOrder: Int)
    fun selectFloor(floor: Floor)
    fun getFloorName(floorOrder: Int): String?
}
