package me.lanleza.navigation.common

import kotlinx.coroutines.flow.Flow
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.services.dataModel.navigation.NavigationConfig
import me.lanleza.navigation.common.models.NavigationPosition
import me.lanleza.navigation.common.models.Route
import me.lanleza.navigation.common.models.Turn
import me.lanleza.navigation.common.util.NavigationError
import me.lanleza.navigation.turnByTurn.models.NavigationInstruction

/**
 * Live navigation: given the waypoints to visit and the user's positions, it keeps a route from the
 * user through the waypoints up to date, with the turns and the instruction to give.
 */
internal interface NavigationManager : DiProvidable {
    val liveNavigationRouteUpdates: Flow<Route>
    val liveNavigationErrors: Flow<NavigationError>
    val liveNavigationInstructions: Flow<List<NavigationInstruction>>
    val liveNavigationTurns: Flow<List<Turn>>

    suspend fun onNewConfig(config: NavigationConfig)
    suspend fun startLiveNavigation(waypoints: List<me.lanleza.navigation.common.models.NavigationWaypoint>)
    suspend fun onNewPosition(position: NavigationPosition)
    suspend fun stopLiveNavigation()
    suspend fun clearBuildingCache(buildingId: String)
    suspend fun clearExpiredData(exceptLastDays: Double)
}
