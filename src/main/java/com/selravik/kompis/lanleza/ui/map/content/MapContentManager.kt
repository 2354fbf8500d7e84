/*
 * Declares the contract for what the map shows besides the floor plan. Each overlay is exposed as
 * a StateFlow for observers to collect, and the set, add, update and remove calls are the inputs
 * that change it. The user, route, final waypoint and restricted area are each a single nullable
 * flow, while mapContent holds a list of MapContent. findContent and findFloorTransition go the
 * other way, resolving ContentIds taken from the map view back to a model object.
 */
package com.selravik.kompis.lanleza.ui.map.content

import com.selravik.kompis.lanleza.model.FloorTransition
import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.IkeaRestrictedArea
import com.selravik.kompis.lanleza.model.Route
import com.selravik.kompis.lanleza.model.WayPoint
import com.selravik.kompis.lanleza.model.region.Placement
import com.selravik.kompis.lanleza.ui.map.MapDisplayData
import com.selravik.kompis.lanleza.ui.map.UiUser
import kotlinx.coroutines.flow.StateFlow
import me.lanleza.ui.contentview.models.ContentId

/** What the map shows besides the floor plan: the user, the route, the destination, pins, products and regions. */
interface MapContentManager {
    val userContent: StateFlow<UserContent?>
    val routeContent: StateFlow<RouteContent?>
    val finalWaypointContent: StateFlow<IkeaImageContent?>
    val mapContent: StateFlow<List<MapContent>>
    val restrictedAreaContent: StateFlow<IkeaRestrictedAreaContent?>

    fun setNewMap(mapDisplayData: MapDisplayData)
    fun setUser(uiUser: UiUser?)
    fun setRestrictedArea(restrictedArea: IkeaRestrictedArea?)
    fun setRoute(route: Route?, floorOrder: Int)
    fun setFinalWaypoint(waypoint: WayPoint?)
    fun addPin(id: String, coordinate: IkeaCoordinate, floorOrder: Int)
    fun addProduct(id: String, coordinate: IkeaCoordinate, floorOrder: Int, productImageId: String, url: String)
    /**
     * Unlike addPin and addProduct, this returns what it builds: a cluster over billboards that
     * already exist.
     */
    fun createCluster(
        id: String,
        coordinate: IkeaCoordinate,
        floorOrder: Int,
        productImageId: String,
        url: String,
        clusteredItems: List<RoundBillboardContent>
    ): ClusterBillboardContent
    /**
     * Takes an already built PlacementContent, while addOrUpdatePlacement below starts from the
     * model Placement.
     */
    fun updatePlacement(placementContent: PlacementContent)
    fun addOrUpdatePlacement(placement: Placement, forceDraw: Boolean)
    /**
     * The nullable result lets ids that belong to no known content resolve to nothing.
     */
    fun findContent(contentIds: List<ContentId>): MapContent?
    fun findFloorTransition(contentIds: List<ContentId>): FloorTransition?
    fun removeContent(toRemove: MapContent)
}
