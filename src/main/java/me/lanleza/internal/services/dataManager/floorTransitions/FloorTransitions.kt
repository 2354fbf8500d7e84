/*
 * Loads a building's floor transitions. The server's JSON text is kept per building id by a
 * DataRepositoryImpl over a FileDataCache, and each fetch parses it through the response classes
 * into FloorTransitions. The response classes mirror the JSON and convert to the public model one
 * level at a time, coordinates included.
 */
package me.lanleza.internal.services.dataManager.floorTransitions

import kotlinx.serialization.Serializable
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.serializerJson.parseAsJson
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.dataManager.DataRepositoryImpl
import me.lanleza.internal.services.dataManager.FileDataCache
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate
import me.lanleza.internal.services.dataManager.rest.RestHelper

@Serializable
data class IndoorCoordinateResponse(val x: Double, val y: Double) {
    fun toIndoorCoordinate() = IndoorCoordinate(x, y)
}

/**
 * The ways between the floors of a building: two-point ones (stairs, escalators from one point to
 * another) and single-point ones (lifts, reaching several floors at one place).
 */
data class FloorTransitions(val twoPoints: List<TwoPoints>, val singlePoint: List<SinglePoint>) {
    /**
     * A transition that joins two points, each end with its own floor id and coordinates.
     */
    data class TwoPoints(
        val transitionId: String,
        val transitionName: String,
        val firstPointFloorId: String,
        val firstPointCoordinates: IndoorCoordinate,
        val secondPointFloorId: String,
        val secondPointCoordinates: IndoorCoordinate,
        val directed: Boolean,
        val accessible: Boolean,
        val type: String,
    )

    /**
     * A transition at one position that serves every floor listed in floorIds.
     */
    data class SinglePoint(
        val transitionId: String,
        val transitionName: String,
        val coordinates: IndoorCoordinate,
        val accessible: Boolean,
        val type: String,
        val floorIds: List<String>,
    )
}

@Serializable
internal data class SinglePointResponse(
    val transitionId: String,
    val transitionName: String,
    val coordinates: IndoorCoordinateResponse,
    val accessible: Boolean,
    val type: String,
    val floorIds: List<String>,
) {
    fun toSinglePoint() = FloorTransitions.SinglePoint(transitionId, transitionName, coordinates.toIndoorCoordinate(), accessible, type, floorIds)
}

/**
 * Either list defaults to empty when the response omits it, so a building with only one kind of
 * transition still parses.
 */
@Serializable
internal data class FloorTransitionsResponse(
    val twoPoints: List<TwoPointsResponse> = emptyList(),
    val singlePoint: List<SinglePointResponse> = emptyList(),
) {
    /**
     * Both lists keep the order the server sent.
     */
    fun toFloorTransitions() = FloorTransitions(twoPoints.map { it.toTwoPoints() }, singlePoint.map { it.toSinglePoint() })
}

internal interface FloorTransitionsRepository : DiProvidable {
    suspend fun fetchFloorTransitions(buildingId: String): Outcome<FloorTransitions, LanlezaError>
    suspend fun cleanData(buildingId: String)
    suspend fun cleanCache()
}

/**
 * A building's floor transitions from GET v1/buildings/{building}/floor-transitions, kept on the
 * device.
 */
internal class FloorTransitionsRepositoryImpl : FloorTransitionsRepository {
    private val restHelper by lazy { di.get(RestHelper::class) }
    /**
     * Keyed by building id alone. The loader returns the raw response body, and that text is what
     * the file cache keeps.
     */
    private val repository = DataRepositoryImpl("FloorTransitionsRepository", "FloorTransitions", FileDataCache("floorTransitions")) { buildingId: String ->
        restHelper.getString("v1/buildings/$buildingId/floor-transitions")
    }

    /**
     * Parsing runs on each call, because only the text is kept.
     */
    override suspend fun fetchFloorTransitions(buildingId: String): Outcome<FloorTransitions, LanlezaError> =
        repository.getData(buildingId).map { it.parseAsJson<FloorTransitionsResponse>().toFloorTransitions() }

    override suspend fun cleanData(buildingId: String) = repository.cleanData(buildingId)

    override suspend fun cleanCache() = repository.clean()
}
