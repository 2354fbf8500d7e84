/*
 * Serializable x/y coordinate pair that converts field by field into an AnchorPoint domain object.
 */
package com.selravik.kompis.lanleza.model.region

import kotlinx.serialization.Serializable

@Serializable
data class AnchorPointResponse(
    val x: Double,
    val y: Double
) {
    fun toAnchorPoint(): AnchorPoint {
        return AnchorPoint(
            x = x,
            y = y
        )
    }
}
