/*
 * Describes a kiosk as a named circle: a centre coordinate plus a radius.
 */
package me.lanleza.internal.services.dataManager.building

import kotlinx.serialization.Serializable
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate

/**
 * Serializing this requires IndoorCoordinate to be serializable too.
 */
@Serializable
data class Kiosk(
    val id: String,
    val name: String,
    val center: IndoorCoordinate,
    val radius: Double,
)
