/*
 * Interface of the navigation state. Errors come as a shared flow of one-off events. Route,
 * destination and the items to visit are state flows holding the latest value.
 */
package com.selravik.kompis.lanleza.managers

import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.Route
import com.selravik.kompis.lanleza.model.WayPoint
import com.selravik.kompis.lanleza.model.region.IkeaRegion
import com.selravik.kompis.lanleza.ui.map.content.MapContent
import com.selravik.kompis.lanleza.utils.AppError
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** The user's destination, the items to visit on the way and the route through them. */
interface MapNavigationManager {
    val errors: SharedFlow<AppError>
    val route: StateFlow<Route?>
    val finalWayPoint: StateFlow<WayPoint?>
    val navigationItems: StateFlow<List<MapContent>>

    /**
     * The floor is passed as an order number beside the coordinate, which carries only x and y.
     * The implementation ignores the call while no building is shown.
     */
    fun setFinalWayPoint(coordinate: IkeaCoordinate, floorOrder: Int)
    fun cleanFinalWayPoint()
    fun addItem(item: MapContent)
    fun removeItem(id: String)
    /**
     * The selected region is read and set through plain methods, not a flow, so its changes cannot
     * be observed.
     */
    fun getSelectedRegion(): IkeaRegion?
    fun setSelectedRegion(region: IkeaRegion?)
}
