/*
 * Plain building data: floors as integer-string pairs, an origin world coordinate and a rotation
 * value.
 */
package me.lanleza.positioningengine.ondevice.debugging

import me.lanleza.internal.services.dataManager.common.WorldCoordinate

data class PositioningDebuggingBuilding(
    val floors: List<Pair<Int, String>>,
    val buildingOrigin: WorldCoordinate,
    val rotationToENU: Double
)
