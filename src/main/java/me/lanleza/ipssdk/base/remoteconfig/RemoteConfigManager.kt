package me.lanleza.ipssdk.base.remoteconfig

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.config.InternalConfig
import me.lanleza.internal.services.config.InternalConfigManager
import me.lanleza.internal.services.dataModel.engine.EngineConfig
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.base.di.di

/**
 * The SDK's current configuration: the bundled one until a refresh loads the user's from the
 * server.
 */
internal interface RemoteConfigManager : DiProvidable {
    val config: StateFlow<RemoteConfig>

    val commonConfig: CommonConfig get() = config.value.common

    val realTimeConfig: RealTimeConfig get() = config.value.realTime

    /** The engine config of a building: the config's engine section holds no values, so none has one. */
    fun getEngineConfig(buildingId: String?): EngineConfig? = null

    /** Loads the config of the user's space; on success it becomes the current one. */
    suspend fun refresh(user: User): Outcome<RemoteConfig, LanlezaError>
}

internal class RemoteConfigManagerImpl : RemoteConfigManager {
    private val rest by di.inject<RemoteConfigRest>()
    private val dataGenerator by di.inject<RemoteConfigDataGenerator>()
    private val internalConfigManager by di.inject<InternalConfigManager>()

    private val state by lazy { MutableStateFlow(dataGenerator.generate()) }

    override val config: StateFlow<RemoteConfig> get() = state

    override suspend fun refresh(user: User): Outcome<RemoteConfig, LanlezaError> =
        rest.fetchConfig(user).map { it.toRemoteConfig() }.onSuccess { config ->
            state.value = config
            internalConfigManager.update(
                InternalConfig(
                    authConfig = config.common.auth,
                    plaiConfig = config.realTime.plai,
                    useFusedLocationProvider = config.common.misc.useFusedLocationProvider,
                    geofenceConfig = config.realTime.geofence,
                    appSessionMaxInactivityMillis = config.common.misc.appSessionMaxInactivityMillis,
                    dataRepositoryConfig = config.common.commonDataRepository,
                    mapGridType = config.extraEngineConfig.mapGridType,
                    mapGridFetchingStrategy = config.extraEngineConfig.mapGridFetchingStrategy,
                )
            )
        }
}
