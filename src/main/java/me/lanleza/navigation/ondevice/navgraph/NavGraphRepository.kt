/*
 * Declares suspending access to navigation graphs: fetch one by building and floor at a given
 * priority, or clean data for one building, for all, or except the last given days.
 */
package me.lanleza.navigation.ondevice.navgraph

import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.navigation.common.util.NavigationError

interface NavGraphRepository : DiProvidable {
    suspend fun getNavGraph(
        buildingId: String,
        floorId: String,
        priority: Double,
    ): Outcome<NavGraphRecord, NavigationError>

    suspend fun cleanData(buildingId: String)
    suspend fun cleanData()
    suspend fun cleanExpiredData(exceptLastDays: Double)
}
