/*
 * Holds a navigation graph as lists of point lists plus a box array, and serializes through both
 * kotlinx.serialization and Java serialization; each point keeps x and y as arrays, not single
 * numbers.
 */
package me.lanleza.navigation.ondevice.navgraph

import java.util.Collections
import kotlinx.serialization.Serializable
import me.lanleza.navigation.ondevice.util.MatLabArray

@Serializable
data class NavGraph(
    val line: List<List<Point>>,
    val box: MatLabArray<Double>
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }

    // Empty graph with a 4x2 zero-filled box
    constructor() : this(
        emptyList(),
        MatLabArray(listOf(4, 2), Collections.nCopies(8, 0.0))
    )

    /**
     * Joins the inner lists in order, so points from separate lines become one sequence.
     */
    fun flatLine(): List<Point> {
        return line.flatten()
    }

    @Serializable
    data class Point(
        val x: MatLabArray<Double>,
        val y: MatLabArray<Double>,
    ) : java.io.Serializable {
        companion object {
            private const val serialVersionUID = 1L
        }
    }
}
