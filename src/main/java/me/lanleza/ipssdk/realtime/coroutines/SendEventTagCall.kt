/*
 * Captures the arguments for one event tag submission and, when run is called from a coroutine,
 * passes them unchanged to the tagging service's sendEventTag, including the completion listener.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.realtime.services.tag.EventTaggingRestServiceImpl
import me.lanleza.ipssdk.realtime.services.tag.model.TagRequest

internal class SendEventTagCall(
    private val service: EventTaggingRestServiceImpl,
    private val request: TagRequest,
    private val user: User,
    private val text: String,
    private val listener: IPSCompletionListener
) {
    suspend fun run() {
        this.service.sendEventTag(this.request, this.user, this.text, this.listener)
    }
}
