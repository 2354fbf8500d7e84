/*
 * Contract between the store map screen and the object holding its state. State flows carry what
 * is drawn now. Shared flows carry one-off events: dialog requests, zoom targets and errors. The
 * on-methods carry the user's gestures and the screen's lifecycle back. As a PositioningCallback,
 * the same object is also told when the user reaches a region.
 */
package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.MapFocus
import com.selravik.kompis.lanleza.services.PositioningCallback
import com.selravik.kompis.lanleza.ui.map.content.ClusterBillboardContent
import com.selravik.kompis.lanleza.ui.map.content.IkeaImageContent
import com.selravik.kompis.lanleza.ui.map.content.IkeaRestrictedAreaContent
import com.selravik.kompis.lanleza.ui.map.content.MapContent
import com.selravik.kompis.lanleza.ui.map.content.RoundBillboardContent
import com.selravik.kompis.lanleza.ui.map.content.RouteContent
import com.selravik.kompis.lanleza.ui.map.content.UserContent
import com.selravik.kompis.lanleza.utils.AppError
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.models.TouchEvent

/** The store map screen's state and the user's actions on it. */
interface LanlezaMapViewModel : PositioningCallback {
    /**
     * Three states rather than a visible flag, so the button can be shown yet inactive.
     */
    enum class FocusButtonState { HIDDEN, ENABLED, DISABLED }

    val currentMap: StateFlow<MapToDisplay?>
    val userContent: StateFlow<UserContent?>
    val routeContent: StateFlow<RouteContent?>
    val finalWaypointContent: StateFlow<IkeaImageContent?>
    val restrictedAreaContent: StateFlow<IkeaRestrictedAreaContent?>
    val mapContent: StateFlow<List<MapContent>>
    val availableFloors: StateFlow<List<UiFloor>>
    /**
     * Nullable: null means there is no progress to show.
     */
    val lockProgress: StateFlow<Double?>
    val isCalibrationDialogVisible: StateFlow<Boolean>
    val focusButtonState: StateFlow<FocusButtonState>
    /**
     * A Unit event stream, so each emission asks for the dialog once. A state flow would drop a
     * repeated equal value.
     */
    val showRemoveFinalWaypointDialog: SharedFlow<Unit>
    /**
     * Pixel coordinates the screen should bring into view. As a shared flow, each request is
     * handled once.
     */
    val zoomOnCoordinates: SharedFlow<List<PixelCoordinate>>
    val errors: SharedFlow<AppError>
    val mapFocus: StateFlow<MapFocus?>

    fun onMapInteraction(touchEvent: TouchEvent)
    fun onClusterClicked(itemsInside: List<RoundBillboardContent>, isMaxScaleReached: Boolean)
    /**
     * Click, double tap and long click each get the map coordinate and the ids of the contents
     * under the touch.
     */
    fun onMapClick(coordinate: IkeaCoordinate, contentIds: List<ContentId>)
    fun onMapDoubleTap(coordinate: IkeaCoordinate, contentIds: List<ContentId>)
    fun onMapLongClick(coordinate: IkeaCoordinate, contentIds: List<ContentId>)
    fun addPin(pinId: String, coordinate: IkeaCoordinate)
    fun addPinToRegion(categoryId: String)
    fun onAddProductSelected(coordinate: IkeaCoordinate)
    /**
     * One overload takes the coordinate alone; the other also takes an explicit floor order.
     */
    fun onAddFinalWaypointSelected(coordinate: IkeaCoordinate)
    fun onAddFinalWaypointSelected(coordinate: IkeaCoordinate, floorOrder: Int)
    fun onRemoveFromMapSelected(toRemove: MapContent)
    fun onAddToNavigationListSelected(content: MapContent)
    fun onRemoveFromNavigationListSelected(content: MapContent)
    fun onRouteVisibilityChanged(isVisible: Boolean)
    fun onUserVisibilityChanged(isVisible: Boolean)
    fun onRemoveFinalWaypointSelected()
    /**
     * Lifecycle calls the screen forwards from its host.
     */
    fun onStart()
    fun onResume()
    fun onPause()
    fun onDestroy()
    /**
     * Returns the cluster content for items grouped at one coordinate on one floor, with the given
     * id.
     */
    fun createCluster(id: String, coordinate: IkeaCoordinate, floorOrder: Int, clusteredItems: List<RoundBillboardContent>): ClusterBillboardContent
    /**
     * Takes UiFloor, the screen's own floor model, rather than the manager's Floor.
     */
    fun onFloorSelected(floor: UiFloor)
    fun onFocusUserButtonClick()
}
