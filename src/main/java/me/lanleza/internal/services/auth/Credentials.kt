package me.lanleza.internal.services.auth

import kotlinx.coroutines.flow.StateFlow
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome

/**
 * What the SDK logs in with; spaceId is the space chosen after login.
 */
data class Credentials(
    val apiKey: String,
    val userName: String,
    val spaceId: String? = null,
)

/**
 * A space (a customer's set of buildings) the API key may use.
 */
data class Space(val id: String, val name: String)

/**
 * The SDK's authentication: login with an API key, then a valid JWT on demand.
 */
interface AuthManager : DiProvidable {
    val credentials: StateFlow<Credentials?>

    /** Logs in; on success the credentials are kept and the JWT is refreshed before it expires. */
    suspend fun login(credentials: Credentials): Outcome<List<Space>, LanlezaError>

    /** The current JWT, refreshed or re-logged-in as needed. */
    suspend fun getValidJwt(): Outcome<String, LanlezaError>

    fun clearSession()
}
