/*
 * Immutable value naming a map id within a floor id, plus a Double priority.
 */
package me.lanleza.positioningengine.ondevice.models

data class NewMapNeeded(
    val floorId: String,
    val mapId: String,
    val priority: Double,
)
