package me.lanleza.ipssdk.realtime.ips

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.auth.AuthManager
import me.lanleza.internal.services.auth.Credentials
import me.lanleza.internal.services.auth.Space
import me.lanleza.internal.services.dataManager.building.BuildingRepository
import me.lanleza.internal.services.dataManager.floorMetadata.FloorMetadataRepository
import me.lanleza.internal.services.dataManager.preloading.DataPreloadingManager
import me.lanleza.internal.services.dataManager.region.RegionRepository
import me.lanleza.internal.services.elog.ELog
import me.lanleza.internal.services.runtimeDataProvider.RuntimeDataManager
import me.lanleza.internal.services.runtimeDataProvider.UniqueSession
import me.lanleza.ipssdk.api.listeners.IPSLoginListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.base.auth.ApiKey
import me.lanleza.ipssdk.base.auth.Domain
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.base.auth.Username
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigManager
import me.lanleza.ipssdk.base.rest.SdkLanlezaApiProvider
import me.lanleza.ipssdk.common.utils.models.Error
import me.lanleza.ipssdk.realtime.utils.toIpsError

/**
 * The SDK's core behind the public facades: the logged-in user, the data repositories and the
 * scope the facades' requests run in (listeners are called from it).
 */
internal object CoreLogic {
    const val TAG = "CoreLogic"

    val logger: Logger by lazy { di.get(Logger::class) }
    val eLog: ELog by lazy { di.get(ELog::class) }
    val timeProvider: TimeProvider by lazy { di.get(TimeProvider::class) }
    val configManager: RemoteConfigManager by lazy { di.get(RemoteConfigManager::class) }
    val buildingRepository: BuildingRepository by lazy { di.get(BuildingRepository::class) }
    val floorMetadataRepository: FloorMetadataRepository by lazy { di.get(FloorMetadataRepository::class) }
    val regionRepository: RegionRepository by lazy { di.get(RegionRepository::class) }
    val dataPreloaderManager: DataPreloadingManager by lazy { di.get(DataPreloadingManager::class) }

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The logged-in user; null until a login succeeds. */
    @Volatile
    var user: User? = null

    val currentUser: User? get() = user

    /**
     * Logs in on the domain with the key, then loads the remote config of the key's first space
     * and starts a login session; the listener gets the key's spaces, or the error that stopped it.
     */
    fun login(userName: String, apiKey: String, domain: String, listener: IPSLoginListener) {
        scope.launch {
            di.get(SdkLanlezaApiProvider::class).setDomain(Domain(domain))
            val spaces = when (val result = di.get(AuthManager::class).login(Credentials(apiKey, userName))) {
                is Outcome.Success -> result.value
                is Outcome.Failure -> return@launch notify(listener, result.value.toIpsError())
            }
            if (spaces.isEmpty()) return@launch notify(listener, Error("The API key gives no space", 1, 1))
            val newUser = User(
                Username(userName), ApiKey(apiKey), spaces, spaces[0], Domain(domain),
                UUID.randomUUID().toString(), timeProvider.currentTimeMillis,
            )
            user = newUser
            if (configManager.refresh(newUser) is Outcome.Failure) {
                return@launch notify(listener, Error("Loading the remote config failed", 7, 1))
            }
            val runtimeDataManager = di.get(RuntimeDataManager::class)
            runtimeDataManager.loginSession = UniqueSession.createNewSession(timeProvider)
            runtimeDataManager.currentUserId = newUser.userName
            runtimeDataManager.currentSpaceId = newUser.space.id
            safely(listener) { onLogin(spaces.map(Space::toLanlezaSpace)) }
        }
    }

    private fun notify(listener: IPSLoginListener, error: IPSError) = safely(listener) { onError(error) }

    /** Calls the app's listener; what it throws is logged, not passed on. */
    fun <L : Any> safely(listener: L, call: L.() -> Unit) {
        try {
            listener.call()
        } catch (e: Exception) {
            logger.e(listener::class.java.simpleName, "Exception in application: ${e.message}", e)
        }
    }
}
