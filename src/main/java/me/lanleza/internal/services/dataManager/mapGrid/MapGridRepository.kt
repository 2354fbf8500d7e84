/*
 * Declares suspending operations for loading a map grid by building, floor and map id with a
 * priority, and for clearing stored grids by age, by building, entirely, or in memory only.
 */
package me.lanleza.internal.services.dataManager.mapGrid

import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome

internal interface MapGridRepository : DiProvidable {
    /**
     * Errors are returned as an LanlezaError inside the Outcome.
     */
    suspend fun getMapGrid(
        buildingId: String,
        floorId: String,
        mapId: String,
        priority: Double,
    ): Outcome<MapGrid, LanlezaError>

    /**
     * The day count is a Double, so callers may pass fractional days.
     */
    suspend fun cleanExpiredData(exceptLastDays: Double)
    suspend fun cleanData(buildingId: String)
    suspend fun cleanData()
    suspend fun cleanInMemoryData()
}
