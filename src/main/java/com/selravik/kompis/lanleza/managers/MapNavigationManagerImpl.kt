package com.selravik.kompis.lanleza.managers

import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.model.FloorTransition
import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.Route
import com.selravik.kompis.lanleza.model.WayPoint
import com.selravik.kompis.lanleza.model.region.IkeaRegion
import com.selravik.kompis.lanleza.model.toIkeaCoordinate
import com.selravik.kompis.lanleza.model.toIkeaCoordinateInBuilding
import com.selravik.kompis.lanleza.model.toWayPoint
import com.selravik.kompis.lanleza.ui.map.content.MapContent
import com.selravik.kompis.lanleza.utils.AppError
import com.selravik.kompis.lanleza.utils.EventFlow
import com.selravik.kompis.lanleza.utils.toAppError
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import me.lanleza.ipssdk.api.listeners.IPSLiveNavigationListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.api.models.IPSNavigationInstruction
import me.lanleza.ipssdk.api.models.IPSTurn
import me.lanleza.ipssdk.realtime.ips.Navigation
import me.lanleza.ipssdk.realtime.ips.SdkRoute

/**
 * Keeps the destination and the items to visit, and navigates through the SDK's live navigation to
 * the items in their order, then to the destination; the route is the SDK's latest, null while
 * there is nowhere to go.
 */
class MapNavigationManagerImpl : MapNavigationManager {
    override val errors = EventFlow<AppError>()
    override val route = MutableStateFlow<Route?>(null)
    override val finalWayPoint = MutableStateFlow<WayPoint?>(null)
    override val navigationItems = MutableStateFlow<List<MapContent>>(emptyList())

    private var selectedRegion: IkeaRegion? = null

    /** The ids of the waypoints navigated through, in their order. */
    @Volatile
    private var waypointIds = emptyList<String>()

    init {
        Navigation.addLiveNavigationListener(LiveNavigationListener())
    }

    /** Without a building shown there is nowhere to go, so the waypoint is left as it was. */
    override fun setFinalWayPoint(coordinate: IkeaCoordinate, floorOrder: Int) {
        val buildingId = Di.buildingManager.currentBuilding.value?.buildingId ?: return
        finalWayPoint.value = WayPoint(UUID.randomUUID().toString(), coordinate, buildingId, floorOrder)
        navigate()
    }

    override fun cleanFinalWayPoint() {
        finalWayPoint.value = null
        navigate()
    }

    /** An item already listed under the same id is replaced. */
    override fun addItem(item: MapContent) {
        navigationItems.update { items -> items.filter { it.id != item.id } + item }
        navigate()
    }

    override fun removeItem(id: String) {
        navigationItems.update { items -> items.filter { it.id != id } }
        navigate()
    }

    override fun getSelectedRegion(): IkeaRegion? = selectedRegion

    override fun setSelectedRegion(region: IkeaRegion?) {
        selectedRegion = region
    }

    /** The items are visited in the building shown, each at its own place and floor. */
    private fun navigate() {
        val buildingId = Di.buildingManager.currentBuilding.value?.buildingId
        val items = if (buildingId == null) emptyList() else navigationItems.value.map { WayPoint(it.id, it.coordinate, buildingId, it.floorOrder) }
        val waypoints = items + listOfNotNull(finalWayPoint.value)
        waypointIds = waypoints.map { it.getId() }
        if (waypoints.isEmpty()) {
            Navigation.stopLiveNavigation()
            route.value = null
        } else {
            Navigation.startLiveNavigation(waypoints)
        }
    }

    private inner class LiveNavigationListener : IPSLiveNavigationListener {
        /**
         * A route through other waypoints than the last ones asked for (one computed before they
         * changed, or after navigation stopped) is dropped; reached waypoints leave the route.
         */
        override fun onNavigationUpdate(route: SdkRoute) {
            val ids = route.waypoints.map { it.id }
            if (ids.isEmpty() || waypointIds.takeLast(ids.size) != ids) return
            this@MapNavigationManagerImpl.route.value = route.toRoute()
        }

        override fun onNavigationInstructionsUpdate(instructions: List<IPSNavigationInstruction>) = Unit

        override fun onNavigationTurnsUpdate(turns: List<IPSTurn>) = Unit

        override fun onError(error: IPSError) {
            errors.tryEmit(error.toAppError())
        }
    }

    private fun SdkRoute.toRoute() = Route(
        coordinatesFromFirstWaypoint.map { it.toIkeaCoordinateInBuilding() },
        coordinatesToFirstWaypoint.map { it.toIkeaCoordinateInBuilding() },
        floorTransitionsFromFirstWaypoint.map { it.toFloorTransition() },
        floorTransitionsToFirstWaypoint.map { it.toFloorTransition() },
        waypoints.map { it.toWayPoint() },
    )

    private fun SdkRoute.FloorTransition.toFloorTransition() =
        FloorTransition(id, coordinate.toIkeaCoordinate(), FloorTransition.Type.from(type), floorOrder, destinationFloorOrder)
}
