package me.lanleza.ipssdk.realtime.services.rest

import java.net.URLEncoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import me.lanleza.internal.infra.rest.LanlezaApiProvider
import me.lanleza.internal.infra.rest.RestService
import me.lanleza.internal.infra.serializerJson.parseAsJson
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.common.utils.runtimedata.UserSessionId
import me.lanleza.ipssdk.realtime.coroutines.SearchSyncContinuation
import me.lanleza.ipssdk.realtime.services.rest.responses.ContentContainer

/** Searches a building's content (its map entities, by name) on the SDK's API, a page at a time. */
class ContentRestServiceImpl {
    val logger by di.inject<Logger>()
    private val restService by di.inject<RestService>()
    private val apiProvider by di.inject<LanlezaApiProvider>()

    /**
     * One page of the building's content whose names hold the filter: GET v1/buildings/{building}/content for the
     * project (the space), pageSize entries from the page's key (the first page without one), as the user (whose
     * token the REST service sends); a failed request throws its error.
     */
    @Suppress("UNCHECKED_CAST")
    internal suspend fun search(building: String, project: String, user: User, userSessionId: UserSessionId, filter: String, pageSize: Int, nextKey: String?) =
        suspendCoroutineUninterceptedOrReturn<Any?> {
            searchSync(building, project, user, userSessionId, filter, pageSize, nextKey, SearchSyncContinuation(this, it))
        } as ContentContainer

    /** The continuation-passing form of search, which SearchSyncContinuation resumes with the page read. */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    internal fun searchSync(
        building: String?,
        project: String?,
        user: User?,
        userSessionId: UserSessionId?,
        filter: String?,
        pageSize: Int?,
        nextKey: String?,
        continuation: Continuation<Any?>,
    ): Any? {
        if (continuation is SearchSyncContinuation && continuation.label and Int.MIN_VALUE != 0) {
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        val url = "${apiProvider.lanlezaApi.apiUrl}/v1/buildings/$building/content?spaceId=$project&userSessionId=${userSessionId?.value}" +
            "&filter=${URLEncoder.encode(filter.orEmpty(), "UTF-8")}&pageSize=$pageSize" +
            nextKey?.let { "&next=${URLEncoder.encode(it, "UTF-8")}" }.orEmpty()
        val block: suspend () -> Any? = {
            when (val result = restService.getReturningString { url(url) }) {
                is Outcome.Success -> result.value.parseAsJson<ContentContainer>()
                is Outcome.Failure -> throw result.value
            }
        }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }
}
