package me.lanleza.internal.services.dataManager.plai

import com.github.doyaaaaaken.kotlincsv.client.CsvReader
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.serializerJson.parseAsJson
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.dataManager.rest.RestHelper

/**
 * The product locations on the SDK's server: GET v1/buildings/{building}/plai gives a download
 * link per floor, and each link a CSV of the floor's product locations (customerTagId, x, y,
 * confidence; a row missing one of them is skipped).
 */
internal class PlaiService : DiProvidable {
    private val restHelper by di.inject<RestHelper>()
    private val csvReader = CsvReader()

    suspend fun fetchPlaiLinks(buildingId: String): Outcome<List<PlaiLinkInfo>, LanlezaError> =
        restHelper.getString("v1/buildings/$buildingId/plai").map { body -> body.parseAsJson<List<PlaiUrlResponse>>().map { it.toLinkInfo() } }

    suspend fun fetchPlaiData(buildingId: String, floorId: String, url: String): Outcome<PlaiContent, LanlezaError> =
        restHelper.getBytesFromUrl(url).map { csv ->
            PlaiContent(floorId, url, csvReader.readAllWithHeader(csv.decodeToString()).mapNotNull { row ->
                PlaiRecord(
                    row["customerTagId"] ?: return@mapNotNull null,
                    floorId,
                    row["x"]?.toDoubleOrNull() ?: return@mapNotNull null,
                    row["y"]?.toDoubleOrNull() ?: return@mapNotNull null,
                    row["confidence"]?.toDoubleOrNull() ?: return@mapNotNull null,
                )
            })
        }

    /** The tag's surest location on one floor: the floor's link, its CSV, that tag's record (null without either). */
    suspend fun getPlaiInfo(buildingId: String, customerTagId: String, floorId: String?): Outcome<PlaiRecord?, LanlezaError> =
        fetchPlaiLinks(buildingId).then { links ->
            val link = links.firstOrNull { it.floorId == floorId } ?: return@then Outcome.Success(null)
            fetchPlaiData(buildingId, link.floorId, link.link).map { floor ->
                floor.records.filter { it.customerTagId == customerTagId }.maxByOrNull { it.confidence }
            }
        }
}
