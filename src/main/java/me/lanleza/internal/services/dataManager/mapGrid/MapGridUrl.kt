/*
 * Serializable record of a map grid URL, which may be null, with its map and major version numbers
 * and its creator.
 */
package me.lanleza.internal.services.dataManager.mapGrid

import kotlinx.serialization.Serializable

@Serializable
internal data class MapGridUrl(
    val url: String?,
    val mapVersion: Int,
    val majorVersion: Int,
    val createdBy: String,
)
