/*
 * Runs login and JWT upkeep on its own scope. login starts the config observer once, runs the
 * login executor with the API key, stores the credentials and returns the spaces. Each new JWT
 * goes through onNewJwt, which stores it and schedules a refresh through RetryOperation.
 * loginWithCredentials refreshes with the refresh token while that token is valid and logs in
 * again otherwise. jwtInfo, refreshJob and state are shared by these paths.
 */
package me.lanleza.internal.services.auth

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.SingleInstanceExecutor
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.auth.rest.AuthRestProvider
import me.lanleza.internal.services.auth.rest.LoginResult
import me.lanleza.internal.services.config.InternalConfigManager
import me.lanleza.internal.services.dataModel.auth.AuthConfig
import me.lanleza.internal.services.elog.ELog
import me.lanleza.internal.services.retryOperation.RetryOperation

/**
 * The SDK's AuthManager: logs in with the API key, keeps the JWT and refreshes it before it
 * expires, retrying as the auth config says.
 */
internal class AuthManagerImpl : AuthManagerProvider {
    /**
     * Each dependency is resolved from di on first use, not at construction.
     */
    val logger: Lazy<Logger> = di.inject(Logger::class)
    val configManager: Lazy<InternalConfigManager> = di.inject(InternalConfigManager::class)
    val restProvider: Lazy<AuthRestProvider> = di.inject(AuthRestProvider::class)
    val contextProvider: Lazy<CoroutineContextProvider> = di.inject(CoroutineContextProvider::class)
    private val timeProvider: Lazy<TimeProvider> = di.inject(TimeProvider::class)
    private val elogLazy: Lazy<ELog> = di.inject(ELog::class)
    val elog: ELog get() = elogLazy.value

    val scopeContext: Lazy<CoroutineContext> = lazy(SingleThreadContextFactory(this))
    /**
     * SupervisorJob keeps one failing child, such as a refresh, from cancelling the scope and its
     * other jobs.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(scopeContext.value + SupervisorJob()) }

    /**
     * Null until the first login succeeds.
     */
    override val credentials = MutableStateFlow<Credentials?>(null)
    var jwtInfo: JwtInfo? = null
    var refreshJob: Job? = null

    /** The auth config in force; ConfigObserver keeps it current. */
    val state = MutableStateFlow<AuthConfig?>(null)
    /**
     * The same flow object as state, under another name.
     */
    @JvmField
    val stateHolder: MutableStateFlow<AuthConfig?> = state

    /**
     * A login that arrives while another runs waits for that run's result, even when it passed
     * another API key.
     */
    val loginExecutor: Lazy<SingleInstanceExecutor<String, LoginResult>> = lazy(LoginExecutorFactory(this))
    val refreshExecutor: Lazy<SingleInstanceExecutor<Pair<Credentials, JwtInfo?>, JwtInfo>> = lazy { RefreshExecutorFactory(this)() }

    private var configJob: Job? = null

    fun logger(): Logger = logger.value

    fun loginExecutorFallback() = loginExecutor.value

    fun applyAuthConfig(holder: MutableStateFlow<AuthConfig?>, config: AuthConfig) {
        holder.value = config
    }

    /**
     * A token counts as expired from expiresAtMillis onward, that exact instant included.
     */
    fun isExpired(token: Token) = timeProvider.value.currentTimeMillis >= token.expiresAtMillis

    fun needsRelogin(refreshToken: Token) = isExpired(refreshToken)

    override suspend fun login(credentials: Credentials): Outcome<List<Space>, LanlezaError> {
        // The observer is started on the first login only.
        if (configJob == null) configJob = scope.launch { ConfigObserver(this@AuthManagerImpl)(this) }
        return loginExecutor.value.run(credentials.apiKey).map { response ->
            this.credentials.value = credentials.copy(spaceId = credentials.spaceId ?: response.spaces.firstOrNull()?.id)
            response.spaces
        }
    }

    override suspend fun getValidJwt(): Outcome<String, LanlezaError> = GetValidJwt(this)().map { it.jwt.value }

    override fun clearSession() {
        ClearSessionAction(this)()
    }

    /**
     * Validation runs after the retries, and onNewJwt runs only on a validated success.
     */
    suspend fun loginWithRetry(apiKey: String): Outcome<LoginResult, LanlezaError> =
        LoginWithRetry(this, apiKey)().then { ValidateLoginResult()(it) }.onSuccess { onNewJwt(it.jwtInfo) }

    /**
     * Refreshes the JWT with the refresh token while that is valid, else logs in again.
     */
    suspend fun loginWithCredentials(credentials: Credentials, jwt: JwtInfo?): Outcome<JwtInfo, LanlezaError> {
        // The refresh path is taken only with a known JWT whose refresh token has not expired.
        val outcome = if (jwt != null && !needsRelogin(jwt.rawRefreshToken)) {
            @Suppress("UNCHECKED_CAST")
            (FetchTokenAction(this, jwt)() as Outcome<LoginResult, LanlezaError>).then { ValidateLoginResult()(it) }
                .onSuccess { onNewJwt(it.jwtInfo) }
        } else {
            loginWithRetry(credentials.apiKey)
        }
        // Both paths give a LoginResult outcome, which is mapped to the JwtInfo result.
        return outcome.map(JwtExtractor)
    }

    private fun onNewJwt(jwt: JwtInfo) {
        // Each new JWT replaces the old one and restarts the refresh timer.
        jwtInfo = jwt
        scheduleRefresh(jwt)
    }

    /**
     * Refreshes timeIntervalBeforeRefreshMillis before the JWT expires; failures are retried
     * maxRefreshAttempts times with growing intervals.
     */
    private fun scheduleRefresh(jwt: JwtInfo) {
        // The config delivered by the observer is preferred; until it arrives, the current
        // config's authConfig is used.
        val config = state.value ?: configManager.value.config.value.authConfig
        // Example: with expiry at 100000, 30000 before refresh and now at 60000, the delay is
        // 10000; once inside that window the delay is 0 and the refresh runs at once.
        val delayMillis = (jwt.jwt.expiresAtMillis - config.timeIntervalBeforeRefreshMillis - timeProvider.value.currentTimeMillis).coerceAtLeast(0)
        // The previous job is cancelled so that a pending refresh for the old JWT does not also
        // run.
        refreshJob?.cancel()
        refreshJob = RetryOperation(
            scope = scope,
            firstDelayMillis = delayMillis,
            baseIntervalMillis = config.refreshBaseIntervalMillis,
            intervalMultiplier = config.refreshIntervalMultiplier,
            maxAttempts = config.maxRefreshAttempts,
            operation = { ScheduleRefreshRetriesLambda(this)(it) },
            onMaxAttempts = RefreshFailureLogger(this)::invoke,
        ).start()
    }

    companion object {
        /**
         * Exposes the private scope to code that holds the owner.
         */
        fun scopeOf(owner: AuthManagerImpl): CoroutineScope = owner.scope
    }
}
