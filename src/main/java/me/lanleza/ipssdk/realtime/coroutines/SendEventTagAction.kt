/*
 * Holds everything one event-tag upload needs, fixed at construction. When invoked, it passes the
 * request, user, event name and completion listener unchanged to the tagging REST service, and the
 * coroutine scope goes unused.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.CoroutineScope
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.realtime.services.tag.EventTaggingRestServiceImpl
import me.lanleza.ipssdk.realtime.services.tag.model.TagRequest

internal class SendEventTagAction(
    private val service: EventTaggingRestServiceImpl,
    private val request: TagRequest,
    private val user: User,
    private val eventName: String,
    private val listener: IPSCompletionListener
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        service.sendEventTag(request, user, eventName, listener)
    }
}
