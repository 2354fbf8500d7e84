/*
 * Builds a building's NavigationData in three steps: fetch the building, then its floor
 * transitions, then one navigation graph per floor. The first failure ends the whole call and is
 * returned as a NavigationError. The three repositories are injected lazily and each fetch is
 * awaited in turn, so graphs are requested only after the building and its transitions have
 * succeeded. Graphs are keyed by floor order, and floor orders are keyed by floor id.
 */
package me.lanleza.navigation.ondevice

import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.dataManager.building.BuildingRepository
import me.lanleza.internal.services.dataManager.floorTransitions.FloorTransitions
import me.lanleza.internal.services.dataManager.floorTransitions.FloorTransitionsRepository
import me.lanleza.navigation.common.di
import me.lanleza.navigation.common.util.NavigationError
import me.lanleza.navigation.common.util.toNavigationError
import me.lanleza.navigation.ondevice.navgraph.NavGraph
import me.lanleza.navigation.ondevice.navgraph.NavGraphRepository

/** A building's navigation data: the order of each floor, the floors' navigation graphs by order and the floor transitions. */
class NavigationData(
    val buildingId: String,
    val floorOrders: Map<String, Int>,
    val navGraphs: Map<Int, NavGraph>,
    val floorTransitions: FloorTransitions,
)

/** Gathers a building's navigation data: its floors and floor transitions from the data manager, each floor's graph. */
class NavigationInitializer {
    private val buildingRepository = di().inject(BuildingRepository::class)
    private val floorTransitionsRepository = di().inject(FloorTransitionsRepository::class)
    private val navGraphRepository = di().inject(NavGraphRepository::class)

    suspend fun initialize(buildingId: String?): Outcome<NavigationData, NavigationError> {
        // A null building id fails at once, before any repository is touched.
        buildingId ?: return Outcome.Failure(NavigationError.InternalError("No building to navigate in"))
        val building = when (val outcome = buildingRepository.value.fetchBuilding(buildingId)) {
            is Outcome.Success -> outcome.value
            is Outcome.Failure -> return Outcome.Failure(outcome.value.toNavigationError())
        }
        // Repository failures here and above are converted with toNavigationError, since these
        // repositories report their own error type.
        val transitions = when (val outcome = floorTransitionsRepository.value.fetchFloorTransitions(buildingId)) {
            is Outcome.Success -> outcome.value
            is Outcome.Failure -> return Outcome.Failure(outcome.value.toNavigationError())
        }
        // A failure inside the lambda returns from initialize itself, so the graphs of later
        // floors are never fetched. The failure is passed on as it is, because getNavGraph already
        // yields a NavigationError. associate keeps the last graph when two floors share an order.
        val graphs = building.floors.associate { floor ->
            floor.order to when (val outcome = navGraphRepository.value.getNavGraph(buildingId, floor.id, 1.0)) {
                is Outcome.Success -> outcome.value.navGraph
                is Outcome.Failure -> return Outcome.Failure(outcome.value)
            }
        }
        // Floor orders come from the same floor list as the graphs, so every order in floorOrders
        // has a graph in navGraphs.
        return Outcome.Success(NavigationData(buildingId, building.floors.associate { it.id to it.order }, graphs, transitions))
    }
}
