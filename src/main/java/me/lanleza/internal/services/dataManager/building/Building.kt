package me.lanleza.internal.services.dataManager.building

import kotlinx.serialization.Serializable
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.serializerJson.parseAsJson
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.dataManager.DataRepositoryImpl
import me.lanleza.internal.services.dataManager.FileDataCache
import me.lanleza.internal.services.dataManager.common.WorldCoordinate
import me.lanleza.internal.services.dataManager.floorMetadata.FloorMap
import me.lanleza.internal.services.dataManager.rest.RestHelper

/** A floor of a building: its order (0 the ground floor), height, maps and entrances. */
internal data class Floor(
    val id: String,
    val name: String,
    val shortName: String,
    val order: Int,
    val height: Double,
    val maps: List<FloorMap>,
    val entrances: List<Entrance>,
) {
    val primaryMap: FloorMap? get() = maps.firstOrNull()
}

/** A building as positioning and the map need it: where it lies on earth and its floors; a search result too (without outline). */
internal data class Building(
    val id: String,
    override val name: String,
    val rotationToEnu: Double,
    override val geofenceOrigin: WorldCoordinate,
    override val geofenceRadiusMeters: Double,
    val buildingOrigin: WorldCoordinate,
    val floors: List<Floor>,
    val primaryFloor: Floor,
    val strictModeEnabled: Boolean,
    val gpsFusion: Boolean,
) : BuildingSearchResult(id, name, geofenceOrigin, geofenceRadiusMeters, emptyList())

@Serializable
internal data class FloorResponse(
    val floorId: String,
    val floorName: String,
    val shortName: String? = null,
    val floorIndex: Int,
    val height: Double,
    val maps: List<FloorMap> = emptyList(),
    val entrances: List<EntranceResponse> = emptyList(),
) {
    fun toFloor() = Floor(floorId, floorName, shortName ?: floorName, floorIndex, height, maps, entrances.map { it.toEntrance() })
}

@Serializable
internal data class BuildingResponse(
    val buildingId: String,
    val buildingName: String,
    val rotationToEnu: Double = 0.0,
    val geofenceOrigin: WorldCoordinateResponse,
    val geofenceRadius: Double? = null,
    val buildingOrigin: WorldCoordinateResponse,
    val primaryFloorId: String? = null,
    val strictModeEnabled: Boolean = false,
    val gpsFusion: Boolean = false,
    val floors: List<FloorResponse>,
) {
    /** The primary floor is the one named, else the ground floor, else the lowest one. */
    fun toBuilding(): Building {
        val floors = floors.map { it.toFloor() }.sortedBy { it.order }
        val primary = floors.firstOrNull { it.id == primaryFloorId } ?: floors.firstOrNull { it.order == 0 } ?: floors.first()
        return Building(
            buildingId, buildingName, rotationToEnu, geofenceOrigin.toWorldCoordinate(), geofenceRadius ?: 0.0,
            buildingOrigin.toWorldCoordinate(), floors, primary, strictModeEnabled, gpsFusion,
        )
    }
}

internal interface BuildingRepository : DiProvidable {
    /** The buildings of the space whose name holds the text (all of them for ""). */
    suspend fun searchBuildings(name: String): Outcome<List<BuildingSearchResult>, LanlezaError>
    suspend fun fetchBuilding(buildingId: String): Outcome<Building, LanlezaError>
    suspend fun cleanData(buildingId: String)
    suspend fun cleanCache()
    fun cleanInMemoryCache()
}

/** Buildings from GET v1/buildings?name= and GET v1/buildings/{building}, each kept on the device. */
internal class BuildingRepositoryImpl : BuildingRepository {
    val buildingService: BuildingRestService by lazy { BuildingRestService() }
    private val restHelper by lazy { di.get(RestHelper::class) }
    private val repository = DataRepositoryImpl("BuildingRepository", "Building", FileDataCache("buildings")) { buildingId: String ->
        restHelper.getString("v1/buildings/$buildingId")
    }

    override suspend fun searchBuildings(name: String): Outcome<List<BuildingSearchResult>, LanlezaError> =
        restHelper.getString("v1/buildings?name=" + java.net.URLEncoder.encode(name, "UTF-8")).then { text ->
            try {
                Outcome.Success(BuildingSearchResultsParser(buildingService)(text))
            } catch (e: Exception) {
                Outcome.Failure(me.lanleza.internal.infra.utils.core.ParsingError(text))
            }
        }

    override suspend fun fetchBuilding(buildingId: String): Outcome<Building, LanlezaError> =
        repository.getData(buildingId).then { text ->
            try {
                Outcome.Success(text.parseAsJson<BuildingResponse>().toBuilding())
            } catch (e: Exception) {
                Outcome.Failure(me.lanleza.internal.infra.utils.core.ParsingError(text))
            }
        }

    override suspend fun cleanData(buildingId: String) = repository.cleanData(buildingId)

    override suspend fun cleanCache() = repository.clean()

    override fun cleanInMemoryCache() = repository.cleanInMemoryData()
}
