/*
 * Serializable value describing a floor transition by building, floor orders, route index and
 * coordinate.
 */
package me.lanleza.navigation.common.models

import kotlinx.serialization.Serializable
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate

/**
 * Every field type must also be serializable.
 */
@Serializable
data class FloorTransition(
    val id: String,
    val type: FloorTransitionType,
    val buildingId: String,
    val floorOrder: Int,
    val indexOnRoute: Int,
    val destinationFloorOrder: Int,
    val coordinate: IndoorCoordinate
)
