/*
 * JSON shape that carries a building's client-side id, decoded by BuildingClientIdParser.
 */
package me.lanleza.internal.services.dataManager.building

import kotlinx.serialization.Serializable

@Serializable
internal data class BuildingClientIdResponse(val clientBuildingId: String)
