/*
 * Sends the two auth calls through the REST service that adds no JWT and maps each JSON answer
 * into a LoginResult. Login posts the API key in a JSON body. The token call puts the current
 * refresh token in a Bearer header and reads the reply as bytes. Both share toLoginResult, so the
 * refresh expiry is worked out the same way for each.
 */
package me.lanleza.internal.services.auth.rest

import me.lanleza.internal.di.di
import me.lanleza.internal.infra.rest.HttpRequestBody
import me.lanleza.internal.infra.rest.LanlezaApiProvider
import me.lanleza.internal.infra.serializerJson.json
import me.lanleza.internal.infra.serializerJson.parseAsJson
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.auth.JwtInfo
import me.lanleza.internal.services.auth.RestPutBytesRef
import me.lanleza.internal.services.auth.Token
import me.lanleza.internal.services.auth.UnauthenticatedRestServiceImpl
import me.lanleza.internal.services.config.InternalConfigManager

/**
 * The auth endpoints: POST v1/auth/login with the API key, PUT v1/auth/token with the current JWT.
 * Both answer a LoginResponse. The refresh token is the JWT itself, usable for refreshing until
 * the inactivity limit of the auth config after the JWT's expiry.
 */
internal class AuthApiImpl : AuthRestProvider {
    /**
     * Resolved on first use, so the default di container must exist by the first call; the di
     * getter throws IllegalStateException otherwise.
     */
    private val restService by lazy { di.get(UnauthenticatedRestServiceImpl::class) }
    private val apiProvider by lazy { di.get(LanlezaApiProvider::class) }
    private val configManager by lazy { di.get(InternalConfigManager::class) }

    suspend fun login(apiKey: String): Outcome<LoginResult, LanlezaError> =
        restService.postReturningString {
            url("${apiProvider.lanlezaApi.apiUrl}/v1/auth/login")
            body(HttpRequestBody.String(json.encodeToString(LoginRequestBody.serializer(), LoginRequestBody(apiKey))))
        }.map { it.parseAsJson<LoginResponse>().toLoginResult() }

    suspend fun fetchToken(request: JwtInfo): Outcome<LoginResult, LanlezaError> =
        RestPutBytesRef(restService).function {
            url("${apiProvider.lanlezaApi.apiUrl}/v1/auth/token")
            // The refresh token's raw value is sent, not the access token; after a login or token
            // answer the two carry the same string.
            header("Authorization", "Bearer ${request.rawRefreshToken.value}")
        }.map { String(it).parseAsJson<LoginResponse>().toLoginResult() }

    private fun LoginResponse.toLoginResult(): LoginResult {
        // Read at each mapping, so the config's current value applies. Example: accessTokenExpiry
        // 1000 and a limit of 500 give a refresh token that expires at 1500.
        val refreshValidity = configManager.config.value.authConfig.inactivityTimeToStopJwtRefreshesMillis
        return LoginResult(
            apiKeySuspended = isSuspended,
            jwtInfo = JwtInfo(Token(accessToken, accessTokenExpiry), Token(accessToken, accessTokenExpiry + refreshValidity)),
            spaces = spaces.map { it.toSpace() },
        )
    }
}
