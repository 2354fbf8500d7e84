/*
 * Holds a building id, and each invoke returns a one-entry map keyed buildingId.
 */
package me.lanleza.internal.services.dataManager.building

private class BuildingIdMapLambda(buildingId: String) : () -> Map<String, String> {

    private val buildingId: String

    init {
        this.buildingId = buildingId
    }

    override fun invoke() = mapOf("buildingId" to buildingId)
}
