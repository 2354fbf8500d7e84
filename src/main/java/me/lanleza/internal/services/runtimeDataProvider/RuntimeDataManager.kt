package me.lanleza.internal.services.runtimeDataProvider

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.utils.android.appState.AppState
import me.lanleza.internal.infra.utils.android.appState.AppStateProvider
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.config.InternalConfigManager
import me.lanleza.ipssdk.base.auth.Username

/**
 * A session with its own id, from the moment it began.
 */
data class UniqueSession(val id: String, val startTimeMillis: Long) {
    companion object {
        fun createNewSession(timeProvider: TimeProvider) = UniqueSession(UUID.randomUUID().toString(), timeProvider.currentTimeMillis)
    }
}

/**
 * Who uses the SDK right now: the app-usage session, the login session, the user and the space.
 */
interface RuntimeDataProvider : DiProvidable {
    val userSession: UniqueSession
    val loginSession: UniqueSession?
    val currentUserId: Username?
    val currentSpaceId: String?
}

interface RuntimeDataManager : RuntimeDataProvider {
    override var loginSession: UniqueSession?
    override var currentUserId: Username?
    override var currentSpaceId: String?
}

/**
 * The app-usage session lasts while the app is in use: coming back to the foreground after more
 * than the config's appSessionMaxInactivityMillis away starts a new one.
 */
internal class RuntimeDataManagerImpl(scope: CoroutineScope) : RuntimeDataManager {
    private val timeProvider = di.get(TimeProvider::class)
    private val configManager = di.get(InternalConfigManager::class)

    override var userSession: UniqueSession = UniqueSession.createNewSession(timeProvider)
        private set
    override var loginSession: UniqueSession? = null
    override var currentUserId: Username? = null
    override var currentSpaceId: String? = null

    @JvmField
    var previousAppStage: AppState = AppState.UNDEFINED
    private var lastActivityMillis = timeProvider.currentTimeMillis

    init {
        scope.launch { di.get(AppStateProvider::class).appState.collect(AppStateCollector(this@RuntimeDataManagerImpl)) }
    }

    /** Marks now as a moment of use, while the app is in the foreground. */
    fun updateUserActivity() {
        if (previousAppStage == AppState.FOREGROUND) lastActivityMillis = timeProvider.currentTimeMillis
    }

    /** Starts a new app-usage session when forced, or on coming back after too long away. */
    fun evaluateUserActivity(force: Boolean) {
        val inactiveMillis = timeProvider.timeIntervalSinceNow(lastActivityMillis)
        if (force || (previousAppStage == AppState.FOREGROUND && inactiveMillis > configManager.config.value.appSessionMaxInactivityMillis)) {
            userSession = UniqueSession.createNewSession(timeProvider)
        }
    }
}
