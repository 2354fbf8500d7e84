/*
 * Declares the service that uploads a TagRequest for a user and session and reports how it ended
 * through the IPSCompletionListener, in a suspending form and a plain one.
 */
package me.lanleza.ipssdk.realtime.services.tag

import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.common.utils.runtimedata.UserSessionId
import me.lanleza.ipssdk.realtime.services.tag.model.TagRequest

/** Sends tags to the server; the listener hears how the request ended. */
internal interface EventTaggingRestService : DiProvidable {
    suspend fun sendTagData(tagRequest: TagRequest, user: User, userSessionId: UserSessionId, listener: IPSCompletionListener)

    /**
     * The same upload without suspending, so it can be called from code outside a coroutine; the
     * outcome still reaches the listener.
     */
    fun sendTagDataJava(tagRequest: TagRequest, user: User, userSessionId: UserSessionId, listener: IPSCompletionListener)
}
