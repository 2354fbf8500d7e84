/*
 * Converts internal auth, building and floor data into the models the app's listeners get, and the
 * app's coordinate into an internal one; each mapper copies fields across.
 */
package me.lanleza.ipssdk.realtime.ips

import me.lanleza.internal.services.auth.Space
import me.lanleza.internal.services.dataManager.building.Building
import me.lanleza.internal.services.dataManager.building.BuildingSearchResult
import me.lanleza.internal.services.dataManager.building.Floor
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate
import me.lanleza.ipssdk.api.models.IPSCoordinate
import me.lanleza.ipssdk.api.models.IPSSpace
import me.lanleza.ipssdk.realtime.utils.models.BuildingModel
import me.lanleza.ipssdk.realtime.utils.models.BuildingSearchResultModel
import me.lanleza.ipssdk.realtime.utils.models.EntranceModel
import me.lanleza.ipssdk.realtime.utils.models.FloorModel
import me.lanleza.ipssdk.realtime.utils.models.SpaceModel

/* Internal data in the form the app's listeners get. */

fun IPSCoordinate.toIndoorCoordinate() = IndoorCoordinate(x, y)

internal fun Space.toLanlezaSpace(): IPSSpace = SpaceModel(id, name)

internal fun BuildingSearchResult.toSearchResultModel() = BuildingSearchResultModel(buildingId, name)

/**
 * The map id is null when the floor has no primary map; each entrance keeps its id, main flag and
 * position.
 */
internal fun Floor.toFloorModel() = FloorModel(id, name, shortName, order, primaryMap?.id, entrances.map { EntranceModel(it.id, it.isMain, it.x, it.y) })

/**
 * The primary floor appears both on its own and in the floors list, and each copy is converted
 * separately.
 */
internal fun Building.toBuildingModel() = BuildingModel(id, name, primaryFloor.toFloorModel(), floors.map { it.toFloorModel() })
