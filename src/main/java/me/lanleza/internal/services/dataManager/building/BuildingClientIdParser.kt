/*
 * Reads a JSON response body as a BuildingClientIdResponse and returns only its clientBuildingId
 * string.
 */
package me.lanleza.internal.services.dataManager.building

import kotlin.reflect.typeOf

import me.lanleza.internal.infra.serializerJson.parseAsJson

internal object BuildingClientIdParser : (String) -> String {

    override fun invoke(text: String): String {
        val response: BuildingClientIdResponse = text.parseAsJson(typeOf<BuildingClientIdResponse>())
        return response.clientBuildingId
    }
}
