/*
 * Serializable building entrance with its id, description, main-entrance flag and x/y position.
 */
package me.lanleza.internal.services.dataManager.building

import kotlinx.serialization.Serializable

@Serializable
internal data class Entrance(
        val id: String,
        val entranceDescription: String,
        val isMain: Boolean,
        val x: Double,
        val y: Double
)
