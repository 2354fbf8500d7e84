package me.lanleza.internal.services.dataManager.building

import me.lanleza.internal.infra.utils.core.Mapable

/**
 * Id of building in the client system
 *
 * @param value building client id
 */
data class BuildingClientId(val value: String) : Mapable {

    /**
     * The map key is buildingClientId, unlike the response field clientBuildingId.
     */
    override fun toMap(): Map<String, Any> {
        return mapOf("buildingClientId" to value)
    }
}
