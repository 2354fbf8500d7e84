/*
 * Region keyed by id, holding its placements and metadata that may be null.
 */
package com.selravik.kompis.lanleza.model.region

data class IkeaRegion(
    val id: String,
    val placements: List<Placement>,
    val metadata: IkeaRegionMetadata?
)
