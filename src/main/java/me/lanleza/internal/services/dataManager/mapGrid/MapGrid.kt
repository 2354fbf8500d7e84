/*
 * Defines a serializable data model that pairs a MapGridRecord with its map grid payload. The
 * payload nests a fine grid and a coarse grid, the query ranges for each, a GmmPdf, and version
 * fields. Every nested type is marked Serializable, so kotlinx.serialization can encode the whole
 * tree.
 */
package me.lanleza.internal.services.dataManager.mapGrid

import kotlinx.serialization.Serializable
import me.lanleza.internal.services.dataManager.utils.MatLabArray

@Serializable
internal data class MapGrid(
    val record: MapGridRecord,
    val mapGridData: MapGridData
) {

    /**
     * kotlinx.serialization keys properties by name, so the key is the capitalized "Done".
     * majorVersion and version may hold null.
     */
    @Serializable
    data class MapGridData(
        val mapId: String,
        val mgrid: Grid,
        val mgridxqRange: Range,
        val mgridyqRange: Range,
        val mgridcoarse: CoarseGrid,
        val mgridcoarsexqRange: CoarseRange,
        val mgridcoarseyqRange: CoarseRange,
        val gmmpdf: GmmPdf,
        val Done: Byte,
        val plmVersion: Double,
        val majorVersion: Double?,
        val version: Double?
    ) {

        /**
         * Bounds are Float here, while Range uses Double.
         */
        @Serializable
        data class CoarseRange(

            val min: Float,
            val max: Float,
                )

        @Serializable
        data class CoarseGrid(
            val mx: MatLabArray<Short>,
            val my: MatLabArray<Short>,
            val mz: MatLabArray<Short>,
            val d: MatLabArray<Short>,
            val res: Double
        )

        /**
         * Grid and CoarseGrid have identical fields but are separate types, so one cannot be
         * passed where the other is expected.
         */
        @Serializable
        data class Grid(
            val mx: MatLabArray<Short>,
            val my: MatLabArray<Short>,
            val mz: MatLabArray<Short>,
            val d: MatLabArray<Short>,
            val res: Double
        )

        @Serializable
        data class GmmPdf(
            val r: MatLabArray<Double>,
            val w: MatLabArray<Double>,
            val std: Double
        )

        @Serializable
        data class Range(
            val min: Double,
            val max: Double
        )
    }
}
