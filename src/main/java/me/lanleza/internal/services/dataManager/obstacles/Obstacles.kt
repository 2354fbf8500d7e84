/*
 * Holds a map version's obstacle data as Matlab-style two-level arrays, serializable through both
 * kotlinx.serialization and java.io. Polygons nest their own x, y and side-length arrays beside
 * the pR, pCenter and box arrays.
 */
package me.lanleza.internal.services.dataManager.obstacles

import kotlinx.serialization.Serializable
import me.lanleza.internal.services.dataManager.utils.MatlabTwoLevelArray

@Serializable
internal data class Obstacles(
    val mapVersion: Int,
    val pR: MatlabTwoLevelArray<Double>,
    val pCenter: MatlabTwoLevelArray<Double>,
    // Polygon: container for points arrays 'x','y', 'sidesLengths'
    val poly: MatlabTwoLevelArray<Polygon>,
    // Box: container for box bounding ( [x1 y1 ; x2 y2 ; x3 y3 ; x4 y4] )
    val box: MatlabTwoLevelArray<Double>
) : java.io.Serializable {

    /**
     * Builds an empty value with mapVersion -1, empty arrays, and a box of four (0.0, 0.0) rows,
     * so box keeps its four-row shape.
     */
    constructor() : this(
        -1,
        MatlabTwoLevelArray(),
        MatlabTwoLevelArray(),
        MatlabTwoLevelArray(),
        MatlabTwoLevelArray(
            listOf(
                listOf(0.0, 0.0),
                listOf(0.0, 0.0),
                listOf(0.0, 0.0),
                listOf(0.0, 0.0)
            )
        )
    )

    @Serializable
    internal data class Polygon(
        val x: MatlabTwoLevelArray<Double>,
        val y: MatlabTwoLevelArray<Double>,
        val sidesLengths: MatlabTwoLevelArray<Double>
    ) : java.io.Serializable {

        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    companion object {
        /**
         * Kept at 1 because changing it makes previously java-serialized instances fail to
         * deserialize.
         */
        private const val serialVersionUID: Long = 1
    }
}
