package me.lanleza.navigation.common.models

import kotlinx.serialization.Serializable
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * IndoorCoordinate must itself be serializable for this class to compile.
 */
@Serializable
data class NavigationWaypoint(
    val id: String,
    val buildingId: String,
    val floorOrder: Int,
    val coordinate: IndoorCoordinate
) {
    // Euclidean distance on the x/y plane; floor order is not taken into account
    fun plainDistance(to: IndoorCoordinate): Double {
        // Example: (1, 2) to (4, 6) gives sqrt(9 + 16) = 5.0, whatever the floors.
        return sqrt((coordinate.x - to.x).pow(2) + (coordinate.y - to.y).pow(2))
    }

    companion object {
        const val USER_ID = "me.lanleza._UserPositionAsWaypointID_"
    }
}
