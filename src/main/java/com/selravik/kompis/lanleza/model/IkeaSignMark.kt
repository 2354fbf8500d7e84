/*
 * A text sign mark at one coordinate, carrying its display metadata.
 */
package com.selravik.kompis.lanleza.model

data class IkeaSignMark(
    val id: String,
    val text: String,
    val coordinate: IkeaCoordinate,
    val metadata: IkeaSignMarkMetadata
)
