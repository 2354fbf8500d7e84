/*
 * Drives the in-store map screen: it turns the positioning, building, navigation, focus and region
 * managers from Di into state flows the map view observes, and turns the view's touch and menu
 * callbacks back into calls on those managers and on mapContentManager. Collectors started in init
 * follow building, floor, position and errors for the whole life of the view model. onNewMap
 * restarts a second set of collectors, kept in mapSubscriptions, each time currentMap emits. A
 * floor change runs onFloorChanged first, then onNewFloor, which loads that floor's map. onStart
 * and onCleared register and drop this object as the proximity listener's positioning callback,
 * and addPinToRegion and onDestinationVisit share the category id kept on that listener.
 */
package com.selravik.kompis.lanleza.ui.map

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.aep.AdobeEventLogger
import com.selravik.kompis.base.analytics.Analytics
import com.selravik.kompis.base.user.model.User
import com.selravik.kompis.base.user.service.SsoService
import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.managers.PositioningManager
import com.selravik.kompis.lanleza.model.Floor
import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.IkeaPosition
import com.selravik.kompis.lanleza.model.IkeaRestrictedArea
import com.selravik.kompis.lanleza.model.MapFocus
import com.selravik.kompis.lanleza.model.UnavailableFeature
import com.selravik.kompis.lanleza.model.region.IkeaRegion
import com.selravik.kompis.lanleza.model.region.toIkeaRegion
import com.selravik.kompis.lanleza.services.IkeaProximityListener
import com.selravik.kompis.lanleza.ui.map.content.ClusterBillboardContent
import com.selravik.kompis.lanleza.ui.map.content.IkeaImageContent
import com.selravik.kompis.lanleza.ui.map.content.IkeaRestrictedAreaContent
import com.selravik.kompis.lanleza.ui.map.content.MapContent
import com.selravik.kompis.lanleza.ui.map.content.MapContentManager
import com.selravik.kompis.lanleza.ui.map.content.MapContentManagerImpl
import com.selravik.kompis.lanleza.ui.map.content.PinContent
import com.selravik.kompis.lanleza.ui.map.content.PlacementContent
import com.selravik.kompis.lanleza.ui.map.content.RoundBillboardContent
import com.selravik.kompis.lanleza.ui.map.content.RouteContent
import com.selravik.kompis.lanleza.ui.map.content.UserContent
import com.selravik.kompis.lanleza.utils.AppError
import com.selravik.kompis.lanleza.utils.EventFlow
import com.selravik.kompis.lanleza.utils.Meters
import com.selravik.kompis.lanleza.utils.dpToPx
import me.lanleza.ipssdk.api.models.IPSRegion
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.models.TouchEvent
import me.lanleza.ui.contentview.utils.px
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.UUID

internal class LanlezaMapViewModelImpl : ViewModel(), LanlezaMapViewModel {

    private val regionsManager = Di.regionsManager

    /**
     * The map being shown. onNewFloor sets it to null when there is no floor, and calcNewUiUser
     * reads its pixel-to-meter scale. Each new value restarts the per-map subscriptions through
     * the collector in init.
     */
    override val currentMap: MutableStateFlow<MapToDisplay?> = MutableStateFlow(null)

    /**
     * Holds the drawn content: user, route, restricted area, placements, pins and final waypoint.
     * The getters below re-expose its flows unchanged, so this class never writes those values
     * itself.
     */
    internal val mapContentManager: MapContentManager = MapContentManagerImpl()

    override val userContent: StateFlow<UserContent?>
        get() = mapContentManager.userContent
    override val routeContent: StateFlow<RouteContent?>
        get() = mapContentManager.routeContent
    override val restrictedAreaContent: StateFlow<IkeaRestrictedAreaContent?>
        get() = mapContentManager.restrictedAreaContent

    /**
     * Read by the per-map subscription that passes each region to addRegions, and filtered by
     * category in addPinToRegion.
     */
    private val regions: StateFlow<List<IkeaRegion>>
        get() = regionsManager.regions

    /**
     * Set by a per-map subscription in onNewMap to the manager's final waypoint only while that
     * waypoint lies on the floor shown; otherwise null.
     */
    override val finalWaypointContent: MutableStateFlow<IkeaImageContent?> = MutableStateFlow(null)
    /**
     * Content of the shown floor only, filtered from mapContentManager.mapContent in onNewMap;
     * removeAllPins also writes it directly.
     */
    override val mapContent: MutableStateFlow<List<MapContent>> = MutableStateFlow(emptyList())
    /**
     * Floors of the current building that have a non-empty mapId. Their selected and positioning
     * flags are kept current by onFloorChanged and onPositioningFloorChanged.
     */
    override val availableFloors: MutableStateFlow<List<UiFloor>> = MutableStateFlow(emptyList())
    /**
     * Lock progress percentage while positioning searches for a lock; null hides it, see
     * calcLockProgress.
     */
    override val lockProgress: MutableStateFlow<Double?> = MutableStateFlow<Double?>(null)

    override val isCalibrationDialogVisible = MutableStateFlow(false)
    override val focusButtonState = MutableStateFlow(LanlezaMapViewModel.FocusButtonState.HIDDEN)
    /**
     * One-shot events: a request for the remove-waypoint dialog, the pixel coordinates to zoom
     * onto after a cluster tap, and errors forwarded from navigation, positioning and building
     * data preloading.
     */
    override val showRemoveFinalWaypointDialog = EventFlow<Unit>()
    override val zoomOnCoordinates = EventFlow<List<PixelCoordinate>>()
    override val errors = EventFlow<AppError>()
    override val mapFocus: StateFlow<MapFocus?>
        get() = mapFocusManager.currentFocus

    /**
     * Jobs tied to the current map. clearMapSubscriptions cancels and empties them on every new
     * map and in onCleared, so collectors of an old map stop writing.
     */
    private val mapSubscriptions = arrayListOf<Job>()

    internal val buildingManager = Di.buildingManager
    internal val positioningManager = Di.positioningManager
    private val navigationManager = Di.navigationManager
    private val mapFocusManager = Di.mapFocusManager

    /**
     * Receives each computed user from init and re-emits it through its user flow, which onNewMap
     * feeds into mapContentManager.setUser.
     */
    internal val positionAnimator: UserAnimator = UserAnimatorImpl(null)

    /**
     * Obtained by invoking the result of getInstance. Its categoryId is the category the user is
     * being guided to; it is set in addPinToRegion and cleared on arrival or in onDestroy.
     */
    private val ikeaProximityListener: IkeaProximityListener = IkeaProximityListener.getInstance()()

    init {
        // True only while positioning runs and its building id and floor order equal those on
        // screen. A missing building or floor gives null on the left side, which matches only a
        // null positioning value.
        val shouldShowUserFlow = combine(
            positioningManager.positioningState,
            buildingManager.currentBuilding,
            buildingManager.currentFloor,
            positioningManager.positioningBuildingId,
            positioningManager.positioningFloorOrder
        ) { positioningState, currentBuilding, currentFloor, positioningBuildingId, positioningFloorOrder ->
            positioningState == PositioningManager.PositioningState.POSITIONING &&
                currentBuilding?.buildingId == positioningBuildingId &&
                currentFloor?.order == positioningFloorOrder
        }
        // Any change in visibility, position, last locked position or restricted area recomputes
        // the user marker and hands it, possibly null, to positionAnimator.
        viewModelScope.launch {
            combine(
                shouldShowUserFlow,
                positioningManager.currentPosition,
                positioningManager.lastLockedPosition,
                positioningManager.currentRestrictedArea
            ) { shouldShowUser, position, lastLockedPosition, restrictedArea ->
                calcNewUiUser(shouldShowUser, position, lastLockedPosition, restrictedArea)
            }.collect { positionAnimator.onNewUser(it) }
        }
        // Both managers' errors are re-emitted into the single errors flow the view listens to.
        viewModelScope.launch {
            navigationManager.errors.collect(errors)
        }
        viewModelScope.launch {
            positioningManager.errors.collect(errors)
        }

        // Each currentMap value rebuilds the per-map collectors.
        viewModelScope.launch { currentMap.collect { map -> onNewMap(map) } }
        // Example: floors with mapIds "a", "" and "b" give two UiFloors, both unselected and not
        // positioning. A null building or floor list gives an empty list.
        viewModelScope.launch {
            buildingManager.currentBuilding.collect { building ->
                val available = building?.floorList
                    ?.filter { it.mapId.isNotEmpty() }
                    ?.map { UiFloor(it, false, false) } ?: emptyList()
                availableFloors.value = available
            }
        }
        viewModelScope.launch {
            buildingManager.positioningDataPreloadingError.collect { error ->
                errors.tryEmit(error)
            }
        }
        // onFloorChanged marks the new floor as selected in availableFloors before onNewFloor
        // starts loading its map.
        viewModelScope.launch {
            buildingManager.currentFloor.collect {
                onFloorChanged(it)
                onNewFloor(it)
            }
        }
        viewModelScope.launch {
            positioningManager.positioningFloorOrder.collect { onPositioningFloorChanged(it) }
        }
        // The dialog is shown only when calibration is needed and positioning is running; if
        // positioning stops, the dialog hides even when calibration is still needed.
        viewModelScope.launch {
            combine(
                positioningManager.isCalibrationNeeded,
                positioningManager.positioningState
            ) { calibrationNeeded, positioningState ->
                calibrationNeeded && positioningState == PositioningManager.PositioningState.POSITIONING
            }.collect { showDialog ->
                isCalibrationDialogVisible.value = showDialog
            }
        }
        // Recomputed on each change of building, positioning target, state or position; see
        // calcLockProgress for the rules.
        viewModelScope.launch {
            combine(
                positioningManager.positioningBuildingId,
                buildingManager.currentBuilding,
                positioningManager.positioningState,
                positioningManager.currentPosition
            ) { positioningBuildingId, currentBuilding, positioningState, position ->
                calcLockProgress(
                    currentBuilding?.buildingId,
                    positioningBuildingId,
                    positioningState,
                    position
                )
            }.collect { progress ->
                lockProgress.value = progress
            }
        }
        // Auto focus state is one of the inputs, so resuming or pausing focus alone also updates
        // the button.
        viewModelScope.launch {
            combine(
                buildingManager.currentBuilding,
                positioningManager.positioningBuildingId,
                positioningManager.positioningState,
                positioningManager.currentPosition,
                mapFocusManager.isAutoFocusEnabled
            ) { currentBuilding, positioningBuildingId, positioningState, position, autoFocusEnabled ->
                calcFocusButtonState(
                    currentBuilding?.buildingId,
                    positioningBuildingId,
                    positioningState,
                    position,
                    autoFocusEnabled
                )
            }.collect { state ->
                focusButtonState.value = state
            }
        }
    }

    /**
     * Forwards touch start and end to mapFocusManager, which owns the auto focus state read back
     * through isAutoFocusEnabled.
     */
    override fun onMapInteraction(touchEvent: TouchEvent) {
        when (touchEvent) {
            TouchEvent.TouchStarted -> mapFocusManager.onMapInteractionStarted()
            TouchEvent.TouchEnded -> mapFocusManager.onMapInteractionEnded()
        }
    }

    /**
     * When the map cannot scale further, the items go to showProductsListDialog. Otherwise the
     * view is asked to zoom onto the pixel coordinates of all the clustered items.
     */
    override fun onClusterClicked(itemsInside: List<RoundBillboardContent>, isMaxScaleReached: Boolean) {
        if (isMaxScaleReached) {
            showProductsListDialog(itemsInside)
        } else {
            zoomOnCoordinates.tryEmit(itemsInside.map { it.pixelCoordinate })
        }
    }

    /**
     * A tap that includes the final waypoint asks the view to confirm its removal. Any other tap
     * only acts when it hits a floor transition.
     */
    override fun onMapClick(coordinate: IkeaCoordinate, contentIds: List<ContentId>) {
        with(contentIds) {
            when {
                any { it.value == mapContentManager.finalWaypointContent.value?.id } -> showRemoveFinalWaypointDialog.tryEmit(
                    Unit
                )
                else -> {
                    val floorTransition = mapContentManager.findFloorTransition(contentIds)
                    if (floorTransition != null) {
                        // Example: for a transition with floorOrder 0 and destFloorOrder 1, a tap
                        // while floor 0 is shown selects floor 1. A tap while any other floor is
                        // shown selects floor 0.
                        val floorOrderToUse =
                            if (floorTransition.floorOrder == buildingManager.currentFloor.value?.order)
                                floorTransition.destFloorOrder
                            else floorTransition.floorOrder
                        buildingManager.selectFloor(floorOrderToUse)
                    }
                }
            }
        }
    }

    override fun onMapDoubleTap(coordinate: IkeaCoordinate, contentIds: List<ContentId>) {
    }

    override fun onMapLongClick(coordinate: IkeaCoordinate, contentIds: List<ContentId>) {
        Log.d(TAG, "onMapLongClick() called with: coordinate = $coordinate, contentIds = $contentIds")
    }

    /**
     * Pins go on the floor shown; with no current floor the call does nothing.
     */
    override fun addPin(pinId: String, coordinate: IkeaCoordinate) {
        buildingManager.currentFloor.value?.order?.let { floorOrder ->
            mapContentManager.addPin(pinId, coordinate, floorOrder)
        }
    }

    /**
     * Each product gets a new random UUID as its id, so adding twice at one coordinate creates two
     * items. Every product uses the fixed product image constants.
     */
    override fun onAddProductSelected(coordinate: IkeaCoordinate) {
        buildingManager.currentFloor.value?.order?.let { floorOrder ->
            mapContentManager.addProduct(
                UUID.randomUUID().toString(),
                coordinate,
                floorOrder,
                productImageId = PRODUCT_IMAGE_ID,
                url = PRODUCT_IMAGE_URL
            )
        }
    }

    /**
     * Uses the floor shown and does nothing without one. The overload below takes an explicit
     * floor, as addPinToRegion needs.
     */
    override fun onAddFinalWaypointSelected(coordinate: IkeaCoordinate) {
        buildingManager.currentFloor.value?.order?.let { floorOrder ->
            navigationManager.setFinalWayPoint(coordinate, floorOrder)
        }
    }

    override fun onAddFinalWaypointSelected(coordinate: IkeaCoordinate, floorOrder: Int) {
        navigationManager.setFinalWayPoint(coordinate, floorOrder)
    }

    /**
     * Removes the content from the map and from the navigation list, then clears forceDraw on a
     * placement copy through onNavigationListChanged.
     */
    override fun onRemoveFromMapSelected(toRemove: MapContent) {
        mapContentManager.removeContent(toRemove)
        navigationManager.removeItem(toRemove.id)
        onNavigationListChanged(toRemove, false)
    }

    /**
     * The placement is marked forceDraw before the item is added to the navigation list.
     */
    override fun onAddToNavigationListSelected(content: MapContent) {
        onNavigationListChanged(content, true)
        navigationManager.addItem(content)
    }

    override fun onRemoveFromNavigationListSelected(content: MapContent) {
        navigationManager.removeItem(content.id)
        onNavigationListChanged(content, false)
    }

    /**
     * Only placements carry forceDraw; other content is ignored. Items on the route are drawn with
     * forceDraw true, the same flag addRegions gives placements already in the navigation list.
     */
    private fun onNavigationListChanged(
        content: MapContent,
        isItemOnTheRoute: Boolean
    ) {
        if (content !is PlacementContent) return
        mapContentManager.updatePlacement(content.copy(forceDraw = isItemOnTheRoute))
    }

    private fun showProductsListDialog(products: List<RoundBillboardContent>) {
        var printable = ""

        // Numbering starts at 1, so the first product is labelled Product 1.
        products.forEachIndexed { index, element ->
            val i = index + 1
            printable += "Product $i: ${element.id} \n"
        }
    }

    override fun onRouteVisibilityChanged(isVisible: Boolean) {
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {
    }

    /**
     * Also reused by addPinToRegion, onDestinationVisit and onDestroy to clear the destination.
     */
    override fun onRemoveFinalWaypointSelected() {
        navigationManager.cleanFinalWayPoint()
    }

    /**
     * Registers this object as the positioning callback, reports each unavailable feature as an
     * error, then logs a map-view-visited event.
     */
    override fun onStart() {
        ikeaProximityListener.setPositioningCallback(this)

        positioningManager.unavailableFeatures.forEach { unavailableFeature ->
            when (unavailableFeature) {
                is UnavailableFeature.Positioning ->
                    errors.tryEmit(
                        AppError.PositioningUnavailable(
                            unavailableFeature.unavailabilityCause
                        )
                    )
                is UnavailableFeature.MiltiFloorPositioning -> {
                    // Multi-floor positioning only matters when more than one mapped floor exists,
                    // so with zero or one floor no error is raised.
                    if (availableFloors.value.size > 1) {
                        errors.tryEmit(
                            AppError.MultiFloorPositioningUnavailable(
                                unavailableFeature.unavailabilityCause
                            )
                        )
                    }
                }
            }
        }

        // The event goes to two analytics channels with the same event name, category id and
        // building id. The building non-null assertion throws when no building is loaded, and that
        // exception is caught here, so onStart still completes.
        try {
            // Adobe event: map view visited
            val user: User = SsoService.getInstance().user
            val aepUserDetails = AdobeEventLogger.getUserDetails(user)
            val componentAttributes = HashMap<String, Any>()
            componentAttributes["categoryId"] = ikeaProximityListener.categoryId
            componentAttributes["buildingId"] = Di.buildingManager.currentBuilding.value!!.buildingId
            AdobeEventLogger.pushAdobeEvent(
                "mapview_visited", "instorePosition",
                AdobeEventLogger.getAlfuttaimObject(
                    identification = AdobeEventLogger.getIdentification(),
                    userDetails = aepUserDetails,
                    inStorePosition = componentAttributes
                )
            )

            Analytics.StoreNavigationEvents.trackStoreNavigationEvent(
                "mapview_visited",
                null,
                ikeaProximityListener.categoryId,
                null,
                Di.buildingManager.currentBuilding.value!!.buildingId
            )
        } catch (e: Exception) {

        }
    }

    override fun onResume() {
        reportMapVisibilityChanged(isVisible = true)
    }

    override fun onPause() {
        reportMapVisibilityChanged(isVisible = false)
    }

    /**
     * Clears the guided category, the region highlight and the final waypoint, so the next map
     * screen starts without a destination.
     */
    override fun onDestroy() {
        ikeaProximityListener.categoryId = ""
        removeRegionHighlight()
        onRemoveFinalWaypointSelected()
    }

    /**
     * Drops the callback registered in onStart and cancels the per-map jobs; coroutines in
     * viewModelScope end with the scope.
     */
    override fun onCleared() {
        ikeaProximityListener.setPositioningCallback(null)
        clearMapSubscriptions()
        super.onCleared()
    }

    /**
     * Clusters use the same fixed image id and url as single products.
     */
    override fun createCluster(
        id: String,
        coordinate: IkeaCoordinate,
        floorOrder: Int,
        clusteredItems: List<RoundBillboardContent>
    ): ClusterBillboardContent {
        return mapContentManager.createCluster(
            id,
            coordinate,
            floorOrder,
            PRODUCT_IMAGE_ID,
            PRODUCT_IMAGE_URL,
            clusteredItems
        )
    }

    /**
     * Returns null when no map is loaded (its scale is needed), when the user should not be shown,
     * or when no position has ever locked. The last locked position is shown as a DOT in two
     * cases: inside a restricted area (LOCKED), and when the current position is missing or
     * unlocked (LOST_LOCK). Only a locked current position outside restricted areas gets the FULL
     * marker.
     */
    internal fun calcNewUiUser(
        shouldShowUser: Boolean,
        position: IkeaPosition?,
        lastLockedPosition: IkeaPosition?,
        currentRestrictedArea: IkeaRestrictedArea?
    ): MutableUiUser? {
        val mapDisplayData = currentMap.value?.mapDisplayData ?: return null
        if (!shouldShowUser) return null
        lastLockedPosition ?: return null
        // Inside a restricted area the marker stays on the last locked position, even if a newer
        // locked position exists.
        return if (currentRestrictedArea != null) {
            MutableUiUser(
                lastLockedPosition.coordinate,
                lastLockedPosition.heading,
                lastLockedPosition.accuracy,
                UiUser.DisplayStyle.DOT,
                UiUser.UserState.LOCKED,
                lastLockedPosition.floorOrder,
                false
            )
        } else if (position == null || !position.isLocked) {
            MutableUiUser(
                lastLockedPosition.coordinate,
                lastLockedPosition.heading,
                lastLockedPosition.accuracy,
                UiUser.DisplayStyle.DOT,
                UiUser.UserState.LOST_LOCK,
                lastLockedPosition.floorOrder,
                false
            )
        } else {
            // Too small a real accuracy is replaced by a fixed on-screen radius
            val hasRealAccuracy = position.accuracy >= MIN_REAL_ACCURACY_TO_PRESENT_RADIUS_METERS
            MutableUiUser(
                position.coordinate,
                position.heading,
                when (hasRealAccuracy) {
                    true -> position.accuracy
                    // Example: accuracy 1.5 m is below 2.0. If 15 dp is 45 px and pixelToMeter is
                    // 10, the accuracy used is 45 / 10 = 4.5. The last argument, true here, tells
                    // the view the radius is not measured.
                    false -> (FAKE_ACCURACY_RADIUS_DP.dpToPx() / mapDisplayData.pixelToMeter).toDouble()
                },
                UiUser.DisplayStyle.FULL,
                UiUser.UserState.LOCKED,
                position.floorOrder,
                !hasRealAccuracy
            )
        }
    }

    /**
     * Cancels the jobs that are not already cancelled, then empties the list, so it holds only the
     * next map's jobs.
     */
    private fun clearMapSubscriptions() {
        mapSubscriptions.forEach {
            if (!it.isCancelled) it.cancel()
        }
        mapSubscriptions.clear()
    }

    /**
     * Needs both a building and a floor; if either is missing, positioning does not start.
     */
    private fun startPositioning() {
        val building = buildingManager.currentBuilding.value ?: return
        val floor = buildingManager.currentFloor.value ?: return
        positioningManager.startPositioning(building, floor)
    }

    /**
     * The focus manager is told about the UI interaction before the floor is switched.
     */
    override fun onFloorSelected(floor: UiFloor) {
        mapFocusManager.onUiInteraction()
        buildingManager.selectFloor(floor.appFloor)
    }

    override fun onFocusUserButtonClick() {
        mapFocusManager.resumeAutoFocus()
    }

    /**
     * Matches by floor id; a null floor leaves every floor unselected.
     */
    internal fun onFloorChanged(newFloor: Floor?) {
        availableFloors.update { floors ->
            floors.map { uiFloor ->
                val newFloorSelected = uiFloor.appFloor.id == newFloor?.id
                uiFloor.copy(isSelected = newFloorSelected)
            }
        }
    }

    /**
     * Matches by order, not id. For example, positioning on order 2 flags the UiFloor with order
     * 2, and null clears every flag.
     */
    internal fun onPositioningFloorChanged(newFloorOrder: Int?) {
        availableFloors.update { floors ->
            floors.map { uiFloor ->
                val floorOrder = uiFloor.appFloor.order
                val isPositioningFloor = newFloorOrder != null && floorOrder == newFloorOrder
                uiFloor.copy(isPositioning = isPositioningFloor)
            }
        }
    }

    /**
     * Null unless the shown building is being positioned and has no lock yet. Example:
     * lockProgressPercent 4.0 shows 10.0, 35.0 shows 35.0, and a missing position shows 10.0.
     */
    private fun calcLockProgress(
        visibleBuildingId: String?,
        positioningBuildingId: String?,
        positioningState: PositioningManager.PositioningState,
        position: IkeaPosition?
    ): Double? = when {
        visibleBuildingId != positioningBuildingId -> null
        positioningState != PositioningManager.PositioningState.POSITIONING -> null
        position?.isLocked == true -> null
        else -> (position?.lockProgressPercent ?: 0.0).coerceAtLeast(10.0)
    }

    /**
     * Hidden unless the shown building is being positioned with a locked position. It is then
     * ENABLED while auto focus is off, so onFocusUserButtonClick can resume it, and DISABLED while
     * auto focus is on.
     */
    private fun calcFocusButtonState(
        visibleBuildingId: String?,
        positioningBuildingId: String?,
        positioningState: PositioningManager.PositioningState,
        position: IkeaPosition?,
        autoFocusEnabled: Boolean
    ): LanlezaMapViewModel.FocusButtonState {
        return when {
            visibleBuildingId != positioningBuildingId ->
                LanlezaMapViewModel.FocusButtonState.HIDDEN
            positioningState != PositioningManager.PositioningState.POSITIONING ->
                LanlezaMapViewModel.FocusButtonState.HIDDEN
            position?.isLocked != true ->
                LanlezaMapViewModel.FocusButtonState.HIDDEN
            else -> when (autoFocusEnabled) {
                false -> LanlezaMapViewModel.FocusButtonState.ENABLED
                true -> LanlezaMapViewModel.FocusButtonState.DISABLED
            }
        }
    }

    /**
     * The previous map's collectors are cancelled first, so two maps never write at once. A null
     * map restarts nothing, and the drawn content stops updating until a map arrives.
     */
    internal fun onNewMap(it: MapToDisplay?) {
        clearMapSubscriptions()
        if (it != null) {
            mapSubscriptions.add(viewModelScope.launch {
                positionAnimator.user.collect { user -> mapContentManager.setUser(user) }
            })
            // Position is sampled every ROUTE_SAMPLING_PERIOD_MILLIS, so a fast position stream
            // triggers setRoute at most about once per second. State and position are only
            // triggers; only the route and floor order reach setRoute. The empty collect keeps the
            // combine running.
            mapSubscriptions.add(viewModelScope.launch {
                combine(
                    positioningManager.positioningState,
                    positioningManager.currentPosition.sample(
                        ROUTE_SAMPLING_PERIOD_MILLIS
                    ),
                    navigationManager.route,
                    buildingManager.currentFloor
                ) { positioningState, position, route, currentFloor ->
                    currentFloor?.order?.let { floorOrder -> mapContentManager.setRoute(route, floorOrder) }
                }.collect()
            })
            // The route is only a trigger here; content is filtered again to the shown floor
            // whenever the floor, the content or the route changes.
            mapSubscriptions.add(viewModelScope.launch {
                combine(
                    buildingManager.currentFloor,
                    mapContentManager.mapContent,
                    navigationManager.route
                ) { currentFloor, placements, _ ->
                    placements.filter { content -> content.floorOrder == currentFloor?.order }
                }.collect { content ->
                    mapContent.value = content
                }
            })
            // Each emission of the region list passes every region to addRegions again.
            mapSubscriptions.add(viewModelScope.launch {
                regions.collect { regionList -> regionList.forEach { region -> addRegions(region) } }
            })
            mapSubscriptions.add(viewModelScope.launch {
                combine(
                    mapContentManager.finalWaypointContent,
                    buildingManager.currentFloor
                ) { finalWaypoint, currentFloor ->
                    finalWaypoint?.takeIf { waypoint -> waypoint.floorOrder == currentFloor?.order }
                }.collect { waypoint ->
                    finalWaypointContent.value = waypoint
                }
            })
            mapSubscriptions.add(viewModelScope.launch {
                // The restricted area the user is in is drawn while its floor is shown.
                combine(positioningManager.currentRestrictedArea, buildingManager.currentFloor) { area, currentFloor ->
                    area?.takeIf { it.floorOrder == currentFloor?.order }
                }.collect { area -> mapContentManager.setRestrictedArea(area) }
            })
            // Copies every final waypoint change from navigation into the drawn content; the floor
            // filter happens in the collector above.
            mapSubscriptions.add(viewModelScope.launch {
                navigationManager.finalWayPoint.collect { wayPoint ->
                    mapContentManager.setFinalWaypoint(wayPoint)
                }
            })
        }
    }

    /**
     * Placements already in the navigation list are force drawn, the same flag
     * onNavigationListChanged sets. The check scans the navigation items once per placement.
     */
    internal fun addRegions(region: IkeaRegion) {
        region.placements.forEach { placement ->
            val shape = placement.shape
            val isPlacementPresent = navigationManager.navigationItems.value.any { it.id == placement.id }

            mapContentManager.addOrUpdatePlacement(
                placement,
                forceDraw = isPlacementPresent
            )
        }
    }

    /**
     * Guides the user to the first region whose metadata lists the category id. Regions without
     * metadata or a category list never match, and with no match nothing changes.
     */
    override fun addPinToRegion(categoryId: String) {

        val regionList = regionsManager.regions.value.filter { ikeaRegion ->
            (ikeaRegion.metadata?.relatedCategoriesIds?.contains(categoryId)) ?: false
        }
        // The category is stored before the waypoint is set, and onDestinationVisit later matches
        // regions against it.
        if (regionList.isNotEmpty()) {
            addRegionHighlight(regionList[0])
            removeAllPins()
            onRemoveFinalWaypointSelected()
            ikeaProximityListener.categoryId = categoryId
            // The pin is placed at the first placement's shape center, moved by 0.6 on y, on that
            // placement's floor. For example, a center of (12.0, 5.0) gives (12.0, 5.6).
            val pinLocationCoordinates = IkeaCoordinate(
                regionList[0].placements[0].shape.center.x,
                regionList[0].placements[0].shape.center.y + 0.6
            )

            onAddFinalWaypointSelected(
                pinLocationCoordinates,
                regionList[0].placements[0].floorOrder
            )

            // Same two analytics channels as onStart, with the region id added; a missing building
            // throws inside the try and is caught.
            try {
                // Adobe event: waypoint added
                val user: User = SsoService.getInstance().user
                val aepUserDetails = AdobeEventLogger.getUserDetails(user)
                val componentAttributes = HashMap<String, Any>()
                componentAttributes["categoryId"] = ikeaProximityListener.categoryId
                componentAttributes["regionId"] = regionList[0].id
                componentAttributes["buildingId"] =
                    Di.buildingManager.currentBuilding.value!!.buildingId

                AdobeEventLogger.pushAdobeEvent(
                    "waypoint_added", "instorePosition",
                    AdobeEventLogger.getAlfuttaimObject(
                        identification = AdobeEventLogger.getIdentification(),
                        userDetails = aepUserDetails,
                        inStorePosition = componentAttributes
                    )
                )

                Analytics.StoreNavigationEvents.trackStoreNavigationEvent(
                    "waypoint_added",
                    null,
                    ikeaProximityListener.categoryId,
                    regionList[0].id,
                    Di.buildingManager.currentBuilding.value!!.buildingId
                )
            } catch (e: Exception) {

            }
        }
    }

    private fun removeAllPins() {
        // Pins in the exposed list are removed from mapContentManager too, so later emissions of
        // the floor-filtered content collector do not bring them back.
        val _mapContent = mapContent.value
        _mapContent.filterIsInstance<PinContent>().forEach { mapContentManager.removeContent(it) }
        mapContent.value = _mapContent.filter {
            it !is PinContent
        }
    }

    /**
     * Called for a region the user enters. It always posts a page-path and screen-name pair on the
     * default EventBus. Only when a guided category is set and the region's metadata lists it does
     * the guided destination get cleared.
     */
    override fun onDestinationVisit(ipsRegion: IPSRegion) {
        try {
            val categoryId = ikeaProximityListener.categoryId

            // The first string is built from the configured country and language codes; the second
            // from the selected store and the region name.
            EventBus.getDefault().post(
                Pair(
                    "www.selravik.com/${AppConfigManager.getInstance().countryCode}/${AppConfigManager.getInstance().languageCode}/",
                    "Android/${Di.buildingManager.selectedStore}-StoreMap/${ipsRegion.name}"
                )
            )

            val ikeaRegion = ipsRegion.toIkeaRegion()

            if (categoryId.isNotEmpty() && (ikeaRegion.metadata?.relatedCategoriesIds?.contains(
                    categoryId
                ) ?: false)
            ) {
                // logDestinationReachedEvent runs before the category is reset, because it reads
                // the category id from the listener.
                removeAllPins()
                removeRegionHighlight()
                onRemoveFinalWaypointSelected()
                logDestinationReachedEvent(ikeaRegion)
                IkeaProximityListener.getInstance()().categoryId = ""
                navigationManager.setSelectedRegion(null)
            }
        } catch (e: Exception) {

        }
    }

    private fun logDestinationReachedEvent(ikeaRegion: IkeaRegion) {
        try {
            // Adobe event: destination reached
            val user: User = SsoService.getInstance().user
            val aepUserDetails = AdobeEventLogger.getUserDetails(user)
            // toMap copies the mutable attributes into a read-only map before they are handed on.
            val componentAttributes = mutableMapOf<String, Any>()
            componentAttributes["regionId"] = ikeaRegion.id
            componentAttributes["categoryId"] = IkeaProximityListener.getInstance()().categoryId
            componentAttributes["buildingId"] =
                Di.buildingManager.currentBuilding.value!!.buildingId
            AdobeEventLogger.pushAdobeEvent(
                "destination_reached",
                "instorePosition",
                AdobeEventLogger.getAlfuttaimObject(
                    identification = AdobeEventLogger.getIdentification(),
                    userDetails = aepUserDetails,
                    inStorePosition = componentAttributes.toMap()
                )
            )
            Analytics.StoreNavigationEvents.trackStoreNavigationEvent(
                "destination_reached",
                null,
                IkeaProximityListener.getInstance()().categoryId,
                ikeaRegion.id,
                Di.buildingManager.currentBuilding.value!!.buildingId
            )
        } catch (e: Exception) {

        }
    }

    private fun activateDebugWalk(floorOrder: Int, wayPoints: List<Pair<Double, Double>>) {
    }

    private fun reportMapVisibilityChanged(isVisible: Boolean) {
    }

    /**
     * Loading runs in its own coroutine, so the floor collector returns at once. A null floor sets
     * currentMap to null, which onNewMap handles by cancelling the map subscriptions.
     */
    internal fun onNewFloor(newFloor: Floor?) {
        viewModelScope.launch {
            if (newFloor == null) currentMap.value = null else NewFloorLoader(newFloor, this@LanlezaMapViewModelImpl)()
        }
    }

    /**
     * Resets the stroke of the first placement's shape in place and pushes that placement again
     * with forceDraw true, then clears the selected region. With no selected region, only the
     * clearing happens.
     */
    private fun removeRegionHighlight() {
        navigationManager.getSelectedRegion()?.let { selectedRegion ->
            selectedRegion.placements[0].shape.strokeColor = null
            selectedRegion.placements[0].shape.strokeWidth = 0f.px
            mapContentManager.addOrUpdatePlacement(selectedRegion.placements[0], true)
        }
        navigationManager.setSelectedRegion(null)
    }


    /**
     * The previous selection loses its stroke before the new region is stored and its first
     * placement is pushed with forceDraw true.
     */
    private fun addRegionHighlight(region: IkeaRegion) {
        removeRegionHighlight()
        navigationManager.setSelectedRegion(region)
        viewModelScope.launch {
            mapContentManager.addOrUpdatePlacement(region.placements[0], true)
        }
    }

    companion object {
        private const val TAG: String = "MapViewModel"
        /**
         * Radius in dp used when measured accuracy is below
         * MIN_REAL_ACCURACY_TO_PRESENT_RADIUS_METERS; calcNewUiUser converts it with the map
         * scale.
         */
        private const val FAKE_ACCURACY_RADIUS_DP = 15f

        private const val ROUTE_SAMPLING_PERIOD_MILLIS = 1000L
        private const val MIN_REAL_ACCURACY_TO_PRESENT_RADIUS_METERS = 2.0
        /**
         * Image id and url given to every product and cluster created here.
         */
        private const val PRODUCT_IMAGE_ID = "coffee"
        private const val PRODUCT_IMAGE_URL =
            "https://storage.googleapis.com/proximity-images/coffe.png"
    }
}
