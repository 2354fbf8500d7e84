/*
 * Lists event tag kinds: two fixed kinds and Custom, which holds any string; value is the name
 * sent for the kind.
 */
package me.lanleza.ipssdk.realtime.services.tag.model

import java.io.Serializable

sealed class EventTagType(open val value: String) : Serializable {

    object ItemNotFound : EventTagType("itemNotFound")
    object ProductScan : EventTagType("productScan")
    data class Custom(override val value: String) : EventTagType(value)

    companion object
}

/**
 * Maps 0 to ProductScan and 1 to ItemNotFound. Any other integer gives null, so Custom never comes
 * from this function.
 */
internal fun Int.toEventTagType(): EventTagType? {
    return when (this) {
        0 -> EventTagType.ProductScan
        1 -> EventTagType.ItemNotFound
        else -> null
    }
}
