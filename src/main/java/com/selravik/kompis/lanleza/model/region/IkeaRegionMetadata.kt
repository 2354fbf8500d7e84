/*
 * Holds optional display and behaviour settings for a map region, decoded with
 * kotlinx.serialization.
 */
package com.selravik.kompis.lanleza.model.region

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing any field still decodes; proximity promotions
 * stay off unless the field is true.
 */
@Serializable
data class IkeaRegionMetadata(
    val color: String? = null,
    val icon: RegionIconResponse? = null,
    val minZoomMeters: Float? = null,
    val maxZoomMeters: Float? = null,
    val anchorPoint: AnchorPointResponse? = null,
    val useForProximityPromotions: Boolean = false,
    val relatedCategoriesIds: List<String>? = null,
    val poiType: String? = null
)
