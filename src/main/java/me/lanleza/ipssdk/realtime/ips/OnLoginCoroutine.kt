/*
 * Builds the logged-in user from the login candidate and the allowed spaces, refreshes the remote
 * config for that user, and prepares the positioning engine with credentials taken from the user.
 * After both succeed, it opens a new login session, copies the user into the runtime data holders
 * and content, and starts event tagging before calling the listener with the public spaces. If the
 * config refresh or the engine preparation fails, it reports an Error with codes 7 and 1 through
 * onLoginProcessFailed and returns before any runtime data is written. CoreLogic.user is assigned
 * before the config refresh, so it stays set even when login later fails.
 */
package me.lanleza.ipssdk.realtime.ips

import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.auth.Space
import me.lanleza.internal.services.runtimeDataProvider.RuntimeDataManager
import me.lanleza.internal.services.runtimeDataProvider.UniqueSession
import me.lanleza.ipssdk.api.listeners.IPSLoginListener
import me.lanleza.ipssdk.base.auth.ApiKey
import me.lanleza.ipssdk.base.auth.Domain
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.base.auth.Username
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.common.ips.ListenerException
import me.lanleza.ipssdk.common.utils.models.Error
import me.lanleza.ipssdk.common.utils.runtimedata.CommonRuntimeDataProvider
import me.lanleza.ipssdk.realtime.services.tag.EventTaggingManager
import me.lanleza.positioningengine.support.engineManager.PositioningEngineCredentials

/**
 * A coroutine that runs when login is called
 */
internal suspend fun CoreLogic.onLoginCoroutine(
    spaces: List<Space>,
    loginCandidate: Core.LoginCandidate,
    sessionId: String,
    listener: IPSLoginListener,
) {
    logger.d(TAG, "onLogin() called $spaces")

    val publicSpaces = spaces.map(Space::toLanlezaSpace)
    // spaces must not be empty, because the first entry becomes the user's active space and
    // supplies the space id passed to the engine.
    val space = spaces[0]

    val user = User(
        userName = Username(loginCandidate.userName),
        apiKey = ApiKey(loginCandidate.apiKey),
        allowedSpaces = spaces,
        space = space,
        domain = Domain(loginCandidate.ipsName),
        sessionId = sessionId,
        logicInitializationTime = timeProvider.currentTimeMillis
    )
    CoreLogic.user = user

    // The timer starts after the user is built, so the loginTimeGetConfig metric reports only the
    // seconds spent refreshing the config.
    val startLoginTimeMs = timeProvider.currentTimeMillis
    val config = when (val configResult = configManager.refresh(user)) {
        is Outcome.Success -> configResult.value
        is Outcome.Failure -> {
            onLoginProcessFailed(Error(configResult.value.message, 7, 1), listener)
            return
        }
    }
    metric.i(TAG, "loginTimeGetConfig", timeProvider.timeIntervalSinceNowInSeconds(startLoginTimeMs))

    // Expired data is cleared and new config is pushed only after a successful refresh, since both
    // read configManager.realTimeConfig.
    navigationManager.clearExpiredData(configManager.realTimeConfig.misc.dataExpirationTimeDays)
    engineManager.clearExpiredData(configManager.realTimeConfig.misc.dataExpirationTimeDays)

    Positioning.onNewConfig(configManager.realTimeConfig.positioning)
    navigationManager.onNewConfig(configManager.realTimeConfig.navigationConfig)

    // instruct the engine manager to prepare for an engine
    when (
        val initResult = engineManager.prepareEngine(
            credentials = PositioningEngineCredentials(
                apiKey = user.apiKey,
                domain = user.domain,
                spaceId = user.space.id,
                sessionId = user.sessionId,
                userName = user.userName,
            ),
            config = config,
        )
    ) {
        is Outcome.Success -> { /* continue */
        }

        is Outcome.Failure ->
            return onLoginProcessFailed(Error(initResult.value.message, 7, 1), listener)
    }

    val runtimeDataManager: RuntimeDataManager = di.get(RuntimeDataManager::class)
    // Each successful login gets a new session from the time provider, replacing any earlier one.
    runtimeDataManager.loginSession = UniqueSession.createNewSession(timeProvider)
    runtimeDataManager.currentUserId = user.userName
    runtimeDataManager.currentSpaceId = user.space.id

    val commonRuntimeDataProvider: CommonRuntimeDataProvider = di.get(CommonRuntimeDataProvider::class)
    commonRuntimeDataProvider.user = user

    Content.onUserUpdated(user)

    val eventTaggingManager: EventTaggingManager = di.get(EventTaggingManager::class)
    eventTaggingManager.init()

    isBackground = false
    // An exception thrown by the application's listener is caught and logged under the listener's
    // class name, so it never leaves this coroutine and the login state already set remains.
    try {
        listener.onLogin(publicSpaces)
    } catch (e: Exception) {
        val actualException = ListenerException(listener::class.java.simpleName, e)
        eLog.e(
            listener::class.java.simpleName,
            "Exception in application",
            mapOf("errorMessage" to actualException.message),
        )
        logger.e(listener::class.java.simpleName, "Exception in application: ${actualException.message}")
    }
}
