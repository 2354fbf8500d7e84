package me.lanleza.ipssdk.realtime.services.tag

import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.ipssdk.realtime.services.tag.model.EventTag

/** Takes the app's event tags and gets them to the server. */
internal interface EventTaggingManager : DiProvidable {
    /** Starts sending for the logged-in user: what is queued, and again whenever the network comes back. */
    fun init()

    fun sendEventTag(tag: EventTag)
}
