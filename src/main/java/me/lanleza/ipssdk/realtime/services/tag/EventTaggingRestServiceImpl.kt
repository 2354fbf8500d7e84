/*
 * Posts an event tag to the REST events endpoint and reports the result to a completion listener.
 * Every entry point runs the same private sendEventTag. sendTagData suspends on the IO context
 * until the post finishes. sendTagDataJava launches the post on a lazily created IO scope and
 * returns at once. The logger, REST service and API provider come from the di container.
 */
package me.lanleza.ipssdk.realtime.services.tag

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.lanleza.internal.infra.rest.LanlezaApiProvider
import me.lanleza.internal.infra.rest.RestService
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.common.utils.models.Error
import me.lanleza.ipssdk.common.utils.runtimedata.UserSessionId
import me.lanleza.ipssdk.realtime.coroutines.TagRequestBodyBuilder
import me.lanleza.ipssdk.realtime.services.tag.model.TagRequest

internal class EventTaggingRestServiceImpl(val coroutineContextProvider: CoroutineContextProvider) :
    EventTaggingRestService {

    private val logger by di.inject<Logger>()
    private val restService by di.inject<RestService>()
    private val apiProvider by di.inject<LanlezaApiProvider>()

    /**
     * The scope is created on the first sendTagDataJava call and runs on the IO context.
     */
    private val coroutineScope by lazy { CoroutineScope(coroutineContextProvider.io) }

    suspend fun sendEventTag(request: TagRequest, user: User, userSessionId: String, listener: IPSCompletionListener) =
        sendEventTag(request, user, UserSessionId(userSessionId), listener)

    private suspend fun sendEventTag(
        request: TagRequest,
        user: User,
        userSessionId: UserSessionId,
        listener: IPSCompletionListener
    ) {
        try {
            // The event type is put into the query through its string form, next to the space id
            // and the unwrapped session id.
            val url = "${apiProvider.lanlezaApi.apiUrl}/v6/events?spaceId=${user.space.id}" +
                "&userSessionId=${userSessionId.value}&eventType=${request.eventType}"
            // A returned Failure reaches the listener through the branches below, while a thrown
            // exception goes to the catch block.
            val result = restService.postReturningUnit(TagRequestBodyBuilder(url, request))
            if (result is Outcome.Success) {
                listener.onCompleted()
            }
            if (result is Outcome.Failure) {
                listener.onError(Error("Failed to tag: ${result.value.message})"))
            }
        } catch (e: Throwable) {
            // Cancellation is swallowed without reporting an error
            if (e !is CancellationException) {
                // Any throwable other than cancellation is logged and then reported to the
                // listener with its message.
                logger.e("TaggingRestService", "tagDataJava: ${e.message}")
                listener.onError(Error("failed to tag data: ${e.message}"))
            }
        }
    }

    override suspend fun sendTagData(
        tagRequest: TagRequest,
        user: User,
        userSessionId: UserSessionId,
        listener: IPSCompletionListener
    ) {
        // The call suspends until the post and the listener callback have finished on the IO
        // context.
        withContext(coroutineContextProvider.io) {
            sendEventTag(tagRequest, user, userSessionId, listener)
        }
    }

    override fun sendTagDataJava(
        tagRequest: TagRequest,
        user: User,
        userSessionId: UserSessionId,
        listener: IPSCompletionListener
    ) {
        // The call does not wait for the result, so the listener is called later from the IO
        // scope.
        coroutineScope.launch {
            sendEventTag(tagRequest, user, userSessionId, listener)
        }
    }
}
