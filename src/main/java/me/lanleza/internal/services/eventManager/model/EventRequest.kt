/*
 * Common shape of event-manager requests: convertible to JSON, with a topic, a request id and an
 * operation type.
 */
package me.lanleza.internal.services.eventManager.model

import me.lanleza.internal.infra.serializerJson.Jsonable

interface EventRequest : Jsonable {
    val topic: String

    val requestId: String

    /**
     * PublishMessage sets this to the publish operation's path.
     */
    val type: String
}
