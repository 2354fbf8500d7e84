/*
 * Holds two serializable flags that say whether region positioning may start or stop.
 */
package me.lanleza.internal.services.dataManager.building

import kotlinx.serialization.Serializable

@Serializable
internal data class RegionPlacementFeatures(
    val canStartPositioning: Boolean,
    val canStopPositioning: Boolean,
)
