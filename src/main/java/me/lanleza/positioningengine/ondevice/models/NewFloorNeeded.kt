/*
 * Carries a floor id together with a Double priority as one immutable value.
 */
package me.lanleza.positioningengine.ondevice.models

data class NewFloorNeeded(
    val floorId: String,
    val priority: Double,
)
