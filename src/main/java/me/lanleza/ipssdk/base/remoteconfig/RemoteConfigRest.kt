/*
 * Fetches the raw config JSON of the user's space and parses it into a RemoteConfigResponse, which
 * RemoteConfigManagerImpl converts and makes current.
 */
package me.lanleza.ipssdk.base.remoteconfig

import me.lanleza.internal.infra.rest.LanlezaApiProvider
import me.lanleza.internal.infra.rest.RestService
import me.lanleza.internal.infra.serializerJson.parseAsJson
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.remoteconfig.responses.RemoteConfigResponse

internal interface RemoteConfigRest : DiProvidable {
    /**
     * A failed request comes back as the outcome's error and is not parsed.
     */
    suspend fun fetchConfig(user: User): Outcome<RemoteConfigResponse, LanlezaError>
}

/**
 * GET v1/config of the user's space, with the user's JWT.
 */
internal class RemoteConfigRestImpl : RemoteConfigRest {
    private val restService by di.inject<RestService>()
    private val apiProvider by di.inject<LanlezaApiProvider>()

    override suspend fun fetchConfig(user: User): Outcome<RemoteConfigResponse, LanlezaError> =
        restService.getReturningString {
            // The base URL is read on each call, so a domain set on the API provider after login
            // applies to the next fetch.
            url("${apiProvider.lanlezaApi.apiUrl}/v1/config?spaceId=${user.space.id}")
        }.map { it.parseAsJson<RemoteConfigResponse>() }
}
