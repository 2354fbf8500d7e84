/*
 * Single-field immutable value carrying a floor id, compared and copied by value.
 */
package me.lanleza.positioningengine.ondevice.models

data class OnActiveFloorChanged(
    val floorId: String,
)
