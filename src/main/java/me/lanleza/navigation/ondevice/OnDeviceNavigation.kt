/*
 * Computes routes through the native bridge. computeRoute moves onto a single-thread coroutine
 * context, makes sure the bridge holds data for the start waypoint's building, and then asks the
 * bridge for the route. Initialization loads data through NavigationInitializer and injects it
 * into the bridge. The building id is stored only when that succeeds, so a repeat call for the
 * same building returns at once and a failed building is tried again next time. All collaborators
 * are resolved lazily from diContainer.
 */
package me.lanleza.navigation.ondevice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.services.elog.ELog
import me.lanleza.navigation.common.NavigationEngine
import me.lanleza.navigation.common.diContainer
import me.lanleza.navigation.common.get
import me.lanleza.navigation.common.models.NavigationWaypoint
import me.lanleza.navigation.common.models.Route
import me.lanleza.navigation.common.util.NavigationError

internal class OnDeviceNavigation : NavigationEngine {
    private val logger: Logger by diContainer().inject(Logger::class)
    private val elog: ELog by diContainer().inject(ELog::class)
    private val bridge: NdkBridge by diContainer().inject(NdkBridge::class)
    private val initializer: NavigationInitializer by diContainer().inject(NavigationInitializer::class)
    /**
     * Building whose data was last injected into the bridge. It starts null, so a first call with
     * a null buildingId returns Success without touching the initializer.
     */
    private var buildingId: String? = null
    /**
     * Created on first use. Every computeRoute call runs inside this one single-thread context.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(
            diContainer().get(CoroutineContextProvider::class, null).newSingleThreadCoroutineContext()
        )
    }

    suspend fun initializeNavigation(buildingId: String?): Outcome<Unit, NavigationError> {
        logger.d(TAG, "initializeNavigation() called with: buildingId = $buildingId")
        // Already initialized for this building
        if (buildingId == this.buildingId) {
            return Outcome.Success(Unit)
        }

        // The loaded navigation data goes straight to the bridge, and the combined outcome decides
        // whether the building id is recorded.
        val outcome = initializer.initialize(buildingId).then { navigationData ->
            bridge.injectInitialData(navigationData)
        }
        if (outcome is Outcome.Success) {
            this.buildingId = buildingId
            elog.d(TAG, "OnDeviceNavigationBridge created") {
                mapOf("buildingId" to buildingId)
            }
        }

        if (outcome is Outcome.Failure) {
            elog.e(TAG, "Cannot init navigation engine") {
                mapOf("errorMessage" to outcome.value.message, "buildingId" to buildingId)
            }
        }
        // Drops the success value, so callers see only Unit or the NavigationError.
        return outcome.map { }
    }

    /** Initializes the core for the start's building (once), then computes the route on the core's thread. */
    override suspend fun computeRoute(start: NavigationWaypoint, waypoints: List<NavigationWaypoint>): Outcome<Route, NavigationError> =
        withContext(scope.coroutineContext) {
            initializeNavigation(start.buildingId).then { bridge.computeRoute(start, waypoints) }
        }

    companion object {
        private const val TAG: String = "OnDeviceNavigationCore"
    }
}
