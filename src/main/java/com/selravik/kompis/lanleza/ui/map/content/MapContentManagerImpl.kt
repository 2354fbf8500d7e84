/*
 * Keeps the map's drawable content in observable state flows and builds content objects from
 * domain models when callers push new data. The user marker, route, final waypoint and restricted
 * area each sit in a single slot that is replaced outright, and null clears it. Pins, product
 * billboards and placements build up in one list, and each change publishes a new list. setNewMap
 * must be called before addProduct or createCluster, because both read the lateinit
 * mapDisplayData. The lookup methods map clicked content ids back to list entries or to route
 * floor transitions.
 */
package com.selravik.kompis.lanleza.ui.map.content

import com.selravik.kompis.lanleza.R
import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.managers.BuildingManager
import com.selravik.kompis.lanleza.model.FloorTransition
import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.IkeaImageProvider
import com.selravik.kompis.lanleza.model.IkeaRestrictedArea
import com.selravik.kompis.lanleza.model.Route
import com.selravik.kompis.lanleza.model.WayPoint
import com.selravik.kompis.lanleza.model.region.Placement
import com.selravik.kompis.lanleza.ui.map.MapDisplayData
import com.selravik.kompis.lanleza.ui.map.UiUser
import com.selravik.kompis.lanleza.utils.getM
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.models.PixelSize
import me.lanleza.ui.contentview.utils.getDg
import me.lanleza.ui.contentview.utils.getPx

class MapContentManagerImpl: MapContentManager {

    override val userContent: MutableStateFlow<UserContent?> = MutableStateFlow(null)
    override val routeContent: MutableStateFlow<RouteContent?> = MutableStateFlow(null)
    override val finalWaypointContent: MutableStateFlow<IkeaImageContent?> = MutableStateFlow(null)
    override val mapContent: MutableStateFlow<List<MapContent>> = MutableStateFlow(emptyList())
    override val restrictedAreaContent: MutableStateFlow<IkeaRestrictedAreaContent?> =
        MutableStateFlow(null)

    private val imageProvider: IkeaImageProvider = Di.imageProvider
    private val buildingManager: BuildingManager = Di.buildingManager
    private lateinit var mapDisplayData: MapDisplayData

    /**
     * Only the user marker is cleared when the map changes; the route, waypoint, restricted area
     * and list content keep their values.
     */
    override fun setNewMap(mapDisplayData: MapDisplayData) {
        this.mapDisplayData = mapDisplayData
        userContent.value = null
    }

    override fun setUser(uiUser: UiUser?) {
        if(uiUser == null) {
            userContent.value = null
            return
        }
        // The lambda ignores the previous value, so the marker is rebuilt from uiUser on every
        // call.
        userContent.update {
            UserContent(
                floorOrder = uiUser.floorOrder,
                coordinate = uiUser.coordinate,
                headingDegrees = uiUser.heading.degrees.getDg(),
                accuracy = uiUser.accuracyMeters.getM(),
                colorResId = when(uiUser.userState){
                    // The marker colour depends on the lock state, while the heading colour is
                    // always the locked colour.
                    UiUser.UserState.LOCKED -> R.color.badge_color
                    UiUser.UserState.LOST_LOCK -> R.color.action_bar_bg
                },
                accuracyColorResId = R.color.bg_bottom_sheet,
                headingColorResId = R.color.badge_color,
                accuracyResistScale = uiUser.accuracyResistScale,
                userDisplayStyle = uiUser.displayStyle,
                configBlock = {
                    zOrder = DisplayOrder.USER.value
                }
            )
        }
    }

    override fun setRestrictedArea(restrictedArea: IkeaRestrictedArea?) {
        // A null area clears the slot; otherwise the area is drawn with the 0.2 m dash inset from
        // the companion.
        restrictedAreaContent.value = restrictedArea?.let {
            IkeaRestrictedAreaContent(restrictedArea = restrictedArea, dashInsetMeters = RESTRICTED_AREA_DASH_INSET_METERS)
        }
    }

    override fun setRoute(route: Route?, floorOrder: Int) {
        if(route == null) {
            routeContent.value = null
            return
        }
        routeContent.value = RouteContent(route = route, floorOrder = floorOrder, buildingManager = buildingManager)
    }

    override fun setFinalWaypoint(waypoint: WayPoint?) {
        // The slot is cleared both for a null waypoint and for a waypoint that has no coordinate.
        finalWaypointContent.value = waypoint?.let { wp ->
            wp.coordinate?.let { targetCoordinate ->
                IkeaImageContent(
                    id = wp.id,
                    floorOrder = wp.floorOrder,
                    coordinate = targetCoordinate,
                    imageIdentifier = "LanlezaPinContent",
                    anchor = PixelCoordinate(x = 0.5.getPx(), y = 0.5.getPx())
                )
            }
        }
    }

    override fun addPin(id: String, coordinate: IkeaCoordinate, floorOrder: Int) {
        // An entry with the same id is not removed first, so adding one id twice leaves two pins,
        // and findContent returns the earlier one.
        addContent(PinContent(
            id = id,
            coordinate = coordinate,
            floorOrder = floorOrder)
        )
    }

    override fun addProduct(
        id: String,
        coordinate: IkeaCoordinate,
        floorOrder: Int,
        productImageId: String,
        url: String
    ) {
        // The image is registered with the provider before the billboard that names productImageId
        // joins the list.
        imageProvider.addDynamicImage(productImageId, url)
        addContent(
            RoundBillboardContent(
                id = id,
                floorOrder = floorOrder,
                coordinate = coordinate,
                itemSize = PixelSize(
                    RoundBillboardContent.TOTAL_DEFAULT_SIZE,
                    RoundBillboardContent.TOTAL_DEFAULT_SIZE
                ),
                clusterSize = PixelSize(
                    ClusterBillboardContent.DEFAULT_BACKGROUND_WIDTH,
                    ClusterBillboardContent.DEFAULT_BACKGROUND_HEIGHT
                ),
                backgroundImageId = "billboard_background",
                imageId = productImageId,
                mapDisplayMetrics = mapDisplayData
            )
        )
    }

    override fun createCluster(
        id: String,
        coordinate: IkeaCoordinate,
        floorOrder: Int,
        productImageId: String,
        url: String,
        clusteredItems: List<RoundBillboardContent>
    ): ClusterBillboardContent {
        // The cluster is returned but not added to mapContent, and the clustered items stay in the
        // list unless the caller removes them.
        return ClusterBillboardContent(
            id = id,
            floorOrder = floorOrder,
            coordinate = coordinate,
            itemSize = PixelSize(
                RoundBillboardContent.TOTAL_DEFAULT_SIZE,
                RoundBillboardContent.TOTAL_DEFAULT_SIZE
            ),
            clusterSize = PixelSize(
                ClusterBillboardContent.DEFAULT_BACKGROUND_WIDTH,
                ClusterBillboardContent.DEFAULT_BACKGROUND_HEIGHT
            ),
            backgroundImageId = "cluster_background",
            imageId = "coffee",
            itemsInside = clusteredItems,
            mapDisplayMetrics = mapDisplayData
        )
    }

    override fun updatePlacement(placementContent: PlacementContent) {
        // The entry with the same id is removed and the new one is appended, so its position moves
        // to the end: updating P in [A, P, B] gives [A, B, P].
        val newMapContent = mapContent.value.filter { it.id != placementContent.id } + placementContent
        mapContent.value = newMapContent
    }

    override fun addOrUpdatePlacement(placement: Placement, forceDraw: Boolean) {
        // This uses the same replace-by-id rule as updatePlacement but builds the content from the
        // model, placing it at the shape's centre and showing the title only when shouldShowName()
        // allows.
        val newMapContent = mapContent.value.filter { it.id != placement.id }.toMutableList()

        with(placement) {
            newMapContent.add(
                PlacementContent(
                    id = id,
                    floorOrder = floorOrder,
                    coordinate = shape.center,
                    minZoom = minZoom,
                    maxZoom = maxZoom,
                    title = if (shouldShowName()) name else null,
                    iconUrl = icon?.url,
                    shape = shape,
                    forceDraw = forceDraw
                )
            )
        }

        mapContent.value = newMapContent
    }

    private fun addContent(mapContent: MapContent) {
        // update applies the lambda with compare-and-set and retries if another writer changed the
        // list in between.
        this.mapContent.update { currentContentList ->
            currentContentList + mapContent
        }
    }

    override fun findContent(contentIds: List<ContentId>): MapContent? {
        // The first entry whose isInside accepts any of the ids wins, so list order decides
        // between overlapping matches.
        return this.mapContent.value.find { it.isInside(contentIds) }
    }

    override fun findFloorTransition(contentIds: List<ContentId>): FloorTransition? {
        // Returns null when no route is set.
        return routeContent.value?.findFloorTransition(contentIds)
    }

    override fun removeContent(toRemove: MapContent) {
        // List minus drops only the first element equal to toRemove under its equals, and leaves
        // the list unchanged if none matches.
        this.mapContent.update { currentContentList ->
            currentContentList - toRemove
        }
    }

    companion object {
        private const val TAG = "MapContentManager"
        /**
         * Inset in metres applied to the restricted-area dash outline.
         */
        private const val RESTRICTED_AREA_DASH_INSET_METERS = .2f
    }
}
