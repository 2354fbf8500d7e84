/*
 * Declares suspend operations to fetch obstacles by building and floor, and to clear stored data
 * per building, entirely, or by age.
 */
package me.lanleza.internal.services.dataManager.obstacles

import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome

internal interface ObstaclesRepository : DiProvidable {
    suspend fun cleanData(buildingId: String)
    suspend fun cleanData()
    /**
     * Unless overridden, clearing the cache wipes all buildings' data through cleanData().
     */
    suspend fun cleanCache() = cleanData()
    /**
     * Failures come back as an LanlezaError Outcome. Priority defaults to 0.0 when omitted.
     */
    suspend fun getObstacles(buildingId: String, floorId: String, priority: Double = 0.0): Outcome<Obstacles, LanlezaError>
    suspend fun cleanExpiredData(exceptLastDays: Double)
}
