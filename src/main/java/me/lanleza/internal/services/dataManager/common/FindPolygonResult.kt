/*
 * Immutable value holder bundling a coordinate list, one coordinate and a distance.
 */
package me.lanleza.internal.services.dataManager.common

data class FindPolygonResult(
    val polygon: List<IndoorCoordinate>,
    val closestPoint: IndoorCoordinate,
    val distance: Double
)
