/*
 * Links an event tag to its space and sending status, with a retry count that starts at 0.
 */
package me.lanleza.ipssdk.realtime.services.tag.model

internal data class EventTagRecord(
    val tag: EventTag,
    var spaceId: String? = null,
    var status: TagSendingStatus = TagSendingStatus.NEW,
    val retries: Int = 0
)
