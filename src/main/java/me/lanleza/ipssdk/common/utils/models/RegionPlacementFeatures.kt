/*
 * A serializable holder of two positioning flags, exposed through IPSRegionPlacementFeatures.
 */
package me.lanleza.ipssdk.common.utils.models

import kotlinx.serialization.Serializable
import me.lanleza.ipssdk.api.models.IPSRegionPlacementFeatures

@Serializable
class RegionPlacementFeatures(
    override val canStartPositioning: Boolean,
    override val canStopPositioning: Boolean,
): IPSRegionPlacementFeatures {

    /**
     * The text shows only canStartPositioning and leaves out canStopPositioning.
     */
    override fun toString() = "RegionPlacementFeatures(" +
        "canStartPositioning=$canStartPositioning)"
}
