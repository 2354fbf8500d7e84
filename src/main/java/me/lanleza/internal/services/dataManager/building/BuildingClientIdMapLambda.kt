/*
 * Holds a building client id, and each invoke returns a new one-entry map keyed buildingClientId.
 */
package me.lanleza.internal.services.dataManager.building

private class BuildingClientIdMapLambda(buildingClientId: String) : () -> Map<String, String> {

    private val buildingClientId: String

    init {
        this.buildingClientId = buildingClientId
    }

    override fun invoke() = mapOf("buildingClientId" to buildingClientId)
}
