/*
 * Declares suspend PLAI product lookups, by building alone or with a customer tag, with failures
 * carried as LanlezaError outcomes, plus data clearing.
 */
package me.lanleza.internal.services.dataManager.plai

import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome

interface PlaiRepository : DiProvidable {
    /**
     * The success value is nullable, so a successful call may still carry no result.
     */
    suspend fun getPlaiInfo(buildingId: String, customerTagId: String): Outcome<PlaiProductResult?, LanlezaError>
    suspend fun getPlaiInfo(buildingId: String): Outcome<List<PlaiProductResult>, LanlezaError>
    suspend fun cleanData()
    suspend fun clearBuildingData(buildingId: String)
}
