package me.lanleza.internal.services.dataManager.building

import me.lanleza.internal.infra.utils.core.Mapable

/**
 * ID of Building
 *
 * @param value id of building
 */
data class BuildingId(val value: String) : Mapable {

    /**
     * The map key is buildingId; BuildingClientId uses buildingClientId instead.
     */
    override fun toMap(): Map<String, Any> {
        return mapOf("buildingId" to value)
    }
}
