package me.lanleza.ipssdk.realtime.services.rest

import me.lanleza.internal.infra.rest.LanlezaApiProvider
import me.lanleza.internal.infra.rest.RestService
import me.lanleza.internal.infra.serializerJson.parseAsJson
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.common.utils.runtimedata.UserSessionId
import me.lanleza.ipssdk.realtime.services.rest.responses.MapEntitiesResponse

/** Reads a building's map entities (its regions and their proximity triggers) from the SDK's API. */
class MapsRestServiceImpl {
    val logger by di.inject<Logger>()
    private val restService by di.inject<RestService>()
    private val apiProvider by di.inject<LanlezaApiProvider>()

    /**
     * GET v1/buildings/{building}/map-entities for the project (the space), as the user (whose token the REST
     * service sends); a failed request throws its error.
     */
    @Suppress("UNUSED_PARAMETER")
    internal suspend fun getAllMapEntitiesSuspend(building: String, project: String, user: User, userSessionId: UserSessionId): MapEntitiesResponse {
        val url = "${apiProvider.lanlezaApi.apiUrl}/v1/buildings/$building/map-entities?spaceId=$project" +
            "&userSessionId=${userSessionId.value}"
        return when (val result = restService.getReturningString { url(url) }) {
            is Outcome.Success -> result.value.parseAsJson<MapEntitiesResponse>()
            is Outcome.Failure -> throw result.value
        }
    }
}
