/*
 * Holds a sign's visible ranges; the list itself may be null.
 */
package com.selravik.kompis.lanleza.model

data class IkeaSignMarkMetadata(
    val visibleRanges: List<IkeaSignMarkVisibleRange>?
)
