/*
 * Redraws the map view for each non-null map emission. It installs the activity's image provider,
 * rebuilds all overlay content from the view model's current values, sets the floor image as
 * background, and then applies zoom limits and centers on the focus point. Zoom and centering need
 * the view's width and height, so they run at once when layout has settled and otherwise wait for
 * the next layout change through a one-shot listener. Progress is cleared after every non-null
 * emission, even when centering is deferred.
 */
package com.selravik.kompis.lanleza.ui.map

import android.view.View
import com.selravik.kompis.lanleza.ui.map.content.MapContent
import kotlinx.coroutines.flow.FlowCollector
import me.lanleza.ui.contentview.ContentView
import me.lanleza.ui.contentview.content.FloorImageContent
import me.lanleza.ui.contentview.models.AnimationMode

internal class MapToDisplayCollector(
    private val view: ContentView,
    private val activity: MapPositioningActivity,
    private val changeProgressState: (Boolean) -> Unit
) : FlowCollector<MapToDisplay?> {
    override suspend fun emit(value: MapToDisplay?) {
        // A null emission does nothing at all, so progress is not cleared for it.
        value?.let {
            var mapDisplayData = it.mapDisplayData
            view.setImageProvider(activity.imageProvider)

            // Content goes in this order: base map content first, then user, route and final
            // waypoint, each only when its value is non-null. flatMap keeps this order in the list
            // handed to the view.
            val list = mutableListOf<MapContent>().apply {
                addAll(activity.viewModel.mapContent.value)
                activity.viewModel.userContent.value?.let { userContent -> add(userContent) }
                activity.viewModel.routeContent.value?.let { routeContent -> add(routeContent) }
                activity.viewModel.finalWaypointContent.value?.let { finalWaypointContent ->
                    add(finalWaypointContent)
                }
            }
            val mapContent = list.flatMap { it.produceContent(view.context, value.mapDisplayData) }
            // Clearing first makes each emission a full replacement, so content from the previous
            // map does not linger beside the new one.
            view.removeAllContent()
            view.setBackgroundContent(FloorImageContent(value.map.image))
            view.setOrUpdateContent(mapContent)

            // Width and height are only meaningful once the view is laid out with no layout
            // pending. A view that has not been measured yet reports a width of 0, which would be
            // fed into calcToFitScreenScale.
            if (view.isLaidOut && !view.isLayoutRequested) {
                view.maxPixelsOnScreen = mapDisplayData.mapMaxMetersOnScreen.toPixelsOnViewWidth(mapDisplayData.pixelToMeter)
                view.minPixelsOnScreen = mapDisplayData.mapMinMetersOnScreen.toPixelsOnViewWidth(mapDisplayData.pixelToMeter)
                val coordinate = mapDisplayData.focus.toPixelsOnMap(
                    pixelToMeter = mapDisplayData.pixelToMeter,
                    floorHeightInMeters = mapDisplayData.heightInMeters,
                    offset = mapDisplayData.offset
                )
                view.centerOnPixels(
                    coordinate.x, coordinate.y, pixelsInViewWidth = mapDisplayData.calcToFitScreenScale(
                        mapViewWidthInPX = view.width, mapViewHeightInPX = view.height
                    ), rotationAngle = mapDisplayData.rotation, animationMode = AnimationMode.None
                )
            } else {
                // Apply zoom limits and focus once the view has been laid out
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing itself first keeps this a one-shot step, so later layout
                        // changes do not apply these limits and this focus again.
                        v.removeOnLayoutChangeListener(this)
                        view.maxPixelsOnScreen = mapDisplayData.mapMaxMetersOnScreen.toPixelsOnViewWidth(mapDisplayData.pixelToMeter)
                        view.minPixelsOnScreen = mapDisplayData.mapMinMetersOnScreen.toPixelsOnViewWidth(mapDisplayData.pixelToMeter)
                        val coordinate = mapDisplayData.focus.toPixelsOnMap(
                            pixelToMeter = mapDisplayData.pixelToMeter,
                            floorHeightInMeters = mapDisplayData.heightInMeters,
                            offset = mapDisplayData.offset
                        )
                        view.centerOnPixels(
                            coordinate.x, coordinate.y, pixelsInViewWidth = mapDisplayData.calcToFitScreenScale(
                                mapViewWidthInPX = view.width, mapViewHeightInPX = view.height
                            ), rotationAngle = mapDisplayData.rotation, animationMode = AnimationMode.None
                        )
                    }
                })
            }
            // This runs right after the deferred branch only registers its listener, so progress
            // can clear before centering has happened.
            changeProgressState(false)
        }
    }
}
