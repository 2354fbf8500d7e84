/*
 * Holds a search name and an error, and on invoke returns a map with the name and the error's
 * message under errorMessage.
 */
package me.lanleza.internal.services.dataManager.building

import me.lanleza.internal.infra.utils.core.LanlezaError

private class SearchErrorMapLambda(name: String, error: LanlezaError) : () -> Map<String, Any?> {

    private val name: String
    private val error: LanlezaError

    init {
        this.name = name
        this.error = error
    }

    override fun invoke() = mapOf("name" to name, "errorMessage" to error.message)
}
