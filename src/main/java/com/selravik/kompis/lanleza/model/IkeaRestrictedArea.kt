/*
 * A named restricted region on one building floor, outlined by coordinate points.
 */
package com.selravik.kompis.lanleza.model

data class IkeaRestrictedArea(
    val id: String,
    val name: String,
    val buildingId: String,
    val floorOrder: Int,
    val floorId: String,
    val points: List<IkeaCoordinate>
)
