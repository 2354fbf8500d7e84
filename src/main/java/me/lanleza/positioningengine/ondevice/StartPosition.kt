/*
 * Immutable start position with coordinates, accuracy, an optional heading and an external flag.
 */
package me.lanleza.positioningengine.ondevice

import me.lanleza.positioningengine.ondevice.models.Heading

internal data class StartPosition(
    val x: Double,
    val y: Double,
    val accuracy: Double,
    val heading: Heading?,
    val isExternal: Boolean,
)
