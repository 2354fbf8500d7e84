/*
 * Holds a building client id and an error, and each invoke builds a new two-entry map pairing the
 * id with the error's message.
 */
package me.lanleza.internal.services.dataManager.building

import me.lanleza.internal.infra.utils.core.LanlezaError

private class BuildingClientIdErrorMapLambda(buildingClientId: String, error: LanlezaError) : () -> Map<String, Any?> {

    private val buildingClientId: String
    private val error: LanlezaError

    init {
        this.buildingClientId = buildingClientId
        this.error = error
    }

    override fun invoke() = mapOf("buildingClientId" to buildingClientId, "errorMessage" to error.message)
}
