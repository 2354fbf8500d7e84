/*
 * Builds a display model for one region placement from the SDK placement, optional metadata and a
 * name. Shape conversion goes to IkeaShape.from, and the metadata supplies the icon and zoom
 * limits.
 */
package com.selravik.kompis.lanleza.model.region

import com.selravik.kompis.lanleza.utils.MetersInViewWidth
import me.lanleza.ipssdk.api.models.IPSRegionPlacement

data class Placement(
    val id: String,
    val floorOrder: Int,
    val name: String,
    val shape: IkeaShape,
    val icon: RegionIcon?,
    val minZoom: MetersInViewWidth?,
    val maxZoom: MetersInViewWidth?
) {
    /**
     * This is true when there is no icon, so the name is hidden only when an icon sets showName to
     * false.
     */
    fun shouldShowName() = icon?.showName != false
    companion object {
        /**
         * When metadata is null, the icon and both zoom limits are null.
         */
        fun from(metadata: IkeaRegionMetadata?, placement: IPSRegionPlacement, name: String) = Placement(
            id = placement.id,
            floorOrder = placement.floorOrder,
            name = name,
            shape = IkeaShape.from(placement.shape, metadata),
            icon = metadata?.icon?.toRegionIcon(),
            minZoom = metadata?.minZoomMeters?.let { MetersInViewWidth(it.toFloat()) },
            maxZoom = metadata?.maxZoomMeters?.let { MetersInViewWidth(it.toFloat()) }

        )
    }
}
