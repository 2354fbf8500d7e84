/*
 * Suspend extension that passes an EventTagRecord straight to the manager's onRequestError, adding
 * no logic of its own.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.services.tag.EventTaggingManagerImpl
import me.lanleza.ipssdk.realtime.services.tag.model.EventTagRecord

internal suspend fun EventTaggingManagerImpl.handleRequestError(record: EventTagRecord) = onRequestError(record)
