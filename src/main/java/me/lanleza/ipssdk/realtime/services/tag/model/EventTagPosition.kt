/*
 * Holds a serializable 3D position for an event tag, with its accuracy, lock progress and travel
 * distance.
 */
package me.lanleza.ipssdk.realtime.services.tag.model

import java.io.Serializable

data class EventTagPosition(
    val x: Double,
    val y: Double,
    val z: Double,
    val accuracy: Double,
    val lockProgress: Double,
    val travelDistance: Double
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
