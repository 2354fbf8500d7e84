/*
 * Describes a region's outline as one of three serializable shapes built from IndoorCoordinate
 * values; the sealed class fixes the set to Circle, Polygon and Rectangle, so a when over it can
 * be exhaustive.
 */
package me.lanleza.internal.services.dataManager.region

import kotlinx.serialization.Serializable
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate

@Serializable
sealed class RegionShape {
    @Serializable
    data class Circle(
        val center: IndoorCoordinate,
        val radiusMeters: Double
    ) : RegionShape() {
        override fun toString(): String {
            return "Circle(center=$center, radiusMeters=$radiusMeters)"
        }
    }

    @Serializable
    data class Polygon(
        val vertices: List<IndoorCoordinate>
    ) : RegionShape() {
        override fun toString(): String {
            return "Polygon(vertices=$vertices)"
        }
    }

    /**
     * Two opposite corners; nothing here checks that they are in that order.
     */
    @Serializable
    data class Rectangle(
        val topRight: IndoorCoordinate,
        val bottomLeft: IndoorCoordinate
    ) : RegionShape() {
        override fun toString(): String {
            return "Rectangle(topRight=$topRight, bottomLeft=$bottomLeft)"
        }
    }
}
