package me.lanleza.ipssdk.realtime.services.tag.model

/**
 * Any code besides 0 or 1 yields null, so callers must handle unknown types.
 */
internal fun Int.toEventTagType(): EventTagType? {
    return when (this) {
        0 -> EventTagType.ProductScan
        1 -> EventTagType.ItemNotFound
        else -> null
    }
}
