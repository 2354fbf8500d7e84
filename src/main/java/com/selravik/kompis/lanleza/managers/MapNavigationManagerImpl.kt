package com.selravik.kompis.lanleza.managers

import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.Route
import com.selravik.kompis.lanleza.model.WayPoint
import com.selravik.kompis.lanleza.model.region.IkeaRegion
import com.selravik.kompis.lanleza.ui.map.content.MapContent
import com.selravik.kompis.lanleza.utils.AppError
import com.selravik.kompis.lanleza.utils.EventFlow
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Keeps the destination and the items to visit. The route stays null: the SDK's source offers no
 * navigation call that the app side reaches.
 */
class MapNavigationManagerImpl : MapNavigationManager {
    override val errors = EventFlow<AppError>()
    override val route = MutableStateFlow<Route?>(null)
    override val finalWayPoint = MutableStateFlow<WayPoint?>(null)
    override val navigationItems = MutableStateFlow<List<MapContent>>(emptyList())

    private var selectedRegion: IkeaRegion? = null

    /** Without a building shown there is nowhere to go, so the waypoint is left as it was. */
    override fun setFinalWayPoint(coordinate: IkeaCoordinate, floorOrder: Int) {
        val buildingId = Di.buildingManager.currentBuilding.value?.buildingId ?: return
        finalWayPoint.value = WayPoint(UUID.randomUUID().toString(), coordinate, buildingId, floorOrder)
    }

    override fun cleanFinalWayPoint() {
        finalWayPoint.value = null
    }

    /** An item already listed under the same id is replaced. */
    override fun addItem(item: MapContent) {
        navigationItems.update { items -> items.filter { it.id != item.id } + item }
    }

    override fun removeItem(id: String) {
        navigationItems.update { items -> items.filter { it.id != id } }
    }

    override fun getSelectedRegion(): IkeaRegion? = selectedRegion

    override fun setSelectedRegion(region: IkeaRegion?) {
        selectedRegion = region
    }
}
