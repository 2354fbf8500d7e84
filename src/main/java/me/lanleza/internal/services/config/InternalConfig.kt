package me.lanleza.internal.services.config

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.services.dataModel.auth.AuthConfig
import me.lanleza.internal.services.dataModel.auth.AuthConfigResponse
import me.lanleza.internal.services.dataModel.engine.MapGridFetchingStrategy
import me.lanleza.internal.services.dataModel.engine.MapGridType
import me.lanleza.internal.services.dataModel.geofence.GeofenceConfig
import me.lanleza.internal.services.dataModel.geofence.GeofenceConfigResponse
import me.lanleza.internal.services.dataModel.plai.PlaiConfig
import me.lanleza.internal.services.dataModel.plai.PlaiConfigResponse

/**
 * The parts of the remote config that the SDK's internal services read.
 */
internal data class InternalConfig(
    val authConfig: AuthConfig = AuthConfigResponse().toAuthConfig(),
    val plaiConfig: PlaiConfig = PlaiConfigResponse().toPlaiConfig(),
    val useFusedLocationProvider: Boolean = false,
    val geofenceConfig: GeofenceConfig = GeofenceConfigResponse().toGeofenceConfig(),
    val appSessionMaxInactivityMillis: Long = 7_200_000,
    val dataRepositoryConfig: CommonDataRepositoryConfig = CommonDataRepositoryConfig(3, 10, 5, 2),
    val mapGridType: MapGridType = MapGridType.PUBLIC,
    val mapGridFetchingStrategy: MapGridFetchingStrategy = MapGridFetchingStrategy.ENFORCE_MAJOR,
)

/**
 * Holds the current internal config; the remote config manager updates it on each refresh.
 */
internal class InternalConfigManager : DiProvidable {
    private val state = MutableStateFlow(InternalConfig())
    val config: StateFlow<InternalConfig> = state

    fun update(config: InternalConfig) {
        state.value = config
    }
}

/**
 * Retry and in-memory cache limits of the data repositories.
 */
data class CommonDataRepositoryConfig(
    val dataLoadingRetryRequestCount: Int,
    val inMemoryStorageLimit: Int,
    val inMemoryStorageCleanUpLimit: Int,
    val maxConcurrentDownloadTasks: Int,
)
