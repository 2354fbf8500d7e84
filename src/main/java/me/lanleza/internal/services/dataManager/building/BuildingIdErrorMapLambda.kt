/*
 * Holds a building id and an error, and each invoke builds a new two-entry map pairing buildingId
 * with the error's message.
 */
package me.lanleza.internal.services.dataManager.building

import me.lanleza.internal.infra.utils.core.LanlezaError

private class BuildingIdErrorMapLambda(buildingId: String, error: LanlezaError) : () -> Map<String, Any?> {

    private val buildingId: String
    private val error: LanlezaError

    init {
        this.buildingId = buildingId
        this.error = error
    }

    override fun invoke() = mapOf("buildingId" to buildingId, "errorMessage" to error.message)
}
