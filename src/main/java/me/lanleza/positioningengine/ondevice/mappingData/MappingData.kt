/*
 * Holds the mapping data the engine works on, in three separate kinds. Building carries the
 * building's info, its floor list and the transitions between floors. FloorFullData carries one
 * floor's obstacles and restricted areas, and Map carries one map's grid. The engine loads a
 * Building once per positioning session and filters its floors. Floors and maps are then loaded on
 * demand, and FloorMetadata's ids tie FloorFullData and Map back to the building's list. Because
 * the class is sealed, every kind is declared here.
 */
package me.lanleza.positioningengine.ondevice.mappingData

import me.lanleza.internal.services.dataManager.mapGrid.MapGridRecord
import me.lanleza.internal.services.dataManager.utils.MatLabArray
import me.lanleza.internal.services.dataManager.utils.MatlabTwoLevelArray
import me.lanleza.positioningengine.common.models.IndoorCoordinate
import me.lanleza.positioningengine.common.models.WorldCoordinate

/** The mapping data the engine positions on, as the engine core takes it. */
sealed class MappingData {
    class Building(
        val buildingInfo: BuildingInfo,
        val floorTransitions: FloorTransitions,
    ) : MappingData() {
        class BuildingInfo(
            id: String,
            val name: String,
            val rotationFromNorthToEnuRadians: Double,
            val geofenceOrigin: WorldCoordinate,
            val geofenceRadius: Double,
            val buildingOrigin: WorldCoordinate,
            val primaryFloorId: String,
            val strictModeEnabled: Boolean,
            val floors: Array<FloorMetadata>,
            val gpsFusion: Boolean,
        ) {
            /**
             * The id passed in is exposed as buildingId, which the engine uses for every floor and
             * map load.
             */
            val buildingId: String = id

            /**
             * floorIndex is the floor's position in the building as an Int. floorId matches the
             * initialFloorIds of a PositioningContext and the keys of the engine's floor cache.
             */
            class FloorMetadata(id: String, val name: String, floorIndex: Int, val height: Double, val maps: Array<MapMetadata>) {
                /** A floor as the building lists it, by its order. */
                constructor(id: String, name: String, order: Double, height: Double, maps: Array<MapMetadata>) :
                    this(id, name, order.toInt(), height, maps)

                val floorId: String = id
                val floorIndex: Int = floorIndex

                /** The floor's first map, the one positioning starts on. */
                val defaultMapId: String? get() = maps.firstOrNull()?.id

                class MapMetadata(val id: String, val name: String, val points: List<IndoorCoordinate>)
            }
        }

        class FloorTransitions(
            val twoPointsTransitions: Array<TwoPoints>,
            val singlePointTransitions: Array<SinglePoint>,
        ) {
            /**
             * A transition linking a point on one floor to a point on another. Each end carries
             * its own floor id and coordinate.
             */
            class TwoPoints(
                val id: String,
                val name: String,
                val firstPointFloorId: String,
                val firstPointCoordinate: IndoorCoordinate,
                val secondPointFloorId: String,
                val secondPointCoordinate: IndoorCoordinate,
                val directed: Boolean,
                val accessibility: Boolean,
                val sensorType: String,
            )

            /**
             * A transition at one coordinate that serves every floor listed in floorIds.
             */
            class SinglePoint(
                val id: String,
                val name: String,
                val coordinate: IndoorCoordinate,
                val accessibility: Boolean,
                val sensorType: String,
                val floorIds: Array<String>,
            )
        }
    }

    /** One floor with what bounds the walking on it. */
    class FloorFullData(
        val floorMetadata: Building.BuildingInfo.FloorMetadata,
        val obstacles: Obstacles,
        val restrictedAreas: List<RestrictedArea>,
    ) : MappingData() {
        /**
         * The fields other than mapVersion are internal, so only this module reads them.
         */
        class Obstacles internal constructor(
            val mapVersion: Int,
            internal val pR: MatlabTwoLevelArray<Double>,
            internal val pCenter: MatlabTwoLevelArray<Double>,
            internal val poly: MatlabTwoLevelArray<Polygon>,
            internal val box: MatlabTwoLevelArray<Double>,
        ) {
            class Polygon internal constructor(
                internal val x: MatlabTwoLevelArray<Double>,
                internal val y: MatlabTwoLevelArray<Double>,
                internal val sidesLengths: MatlabTwoLevelArray<Double>,
            )
        }

        /**
         * vertices are the polygon the engine tests each position against, taken in list order.
         */
        class RestrictedArea(val id: String, val name: String, val vertices: List<IndoorCoordinate>)
    }

    /** One map of a floor: the grid the engine core matches the walk against. */
    class Map(val mapGrid: MapGrid) : MappingData() {
        /**
         * Holds the repository record alongside the converted grid data.
         */
        class MapGrid internal constructor(internal val record: MapGridRecord, data: MapGridData) {
            val mapGridData: MapGridData = data

            class MapGridData internal constructor(
                val mapId: String,
                val mgrid: Grid,
                val mgridxqRange: Range,
                val mgridyqRange: Range,
                val mgridcoarse: CoarseGrid,
                val mgridcoarsexqRange: CoarseRange,
                val mgridcoarseyqRange: CoarseRange,
                val gmmpdf: GmmPdf,
                val done: Byte,
                val plmVersion: Double,
                val majorVersion: Double?,
                val version: Double?,
            ) {
                /**
                 * Grid and CoarseGrid have the same fields. Their ranges differ only in type:
                 * Range is Double and CoarseRange is Float.
                 */
                class Grid internal constructor(internal val mx: MatLabArray<Short>, internal val my: MatLabArray<Short>, internal val mz: MatLabArray<Short>, internal val d: MatLabArray<Short>, internal val res: Double)
                class CoarseGrid internal constructor(internal val mx: MatLabArray<Short>, internal val my: MatLabArray<Short>, internal val mz: MatLabArray<Short>, internal val d: MatLabArray<Short>, internal val res: Double)
                class Range(val min: Double, val max: Double)
                class CoarseRange(val min: Float, val max: Float)
                class GmmPdf internal constructor(internal val r: MatLabArray<Double>, internal val w: MatLabArray<Double>, internal val std: Double)
            }
        }
    }
}
