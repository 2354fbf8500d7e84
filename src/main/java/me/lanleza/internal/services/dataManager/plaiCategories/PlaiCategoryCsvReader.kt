/*
 * Downloads a building's category areas and turns them into records. readCategories first fetches
 * a JSON list of per-floor CSV links. It then downloads each CSV in turn and hands the text to
 * CsvRowsToCategoryRecords, which reads it through this object's csvReader and timeProvider.
 * Records from all floors are joined in link order. A single failed floor download is logged and
 * fails the whole call, dropping the records already read.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

import com.github.doyaaaaaken.kotlincsv.client.CsvReader
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.rest.LanlezaApiProvider
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate
import me.lanleza.internal.services.dataManager.rest.RestHelper

class PlaiCategoryCsvReader(
    internal val csvReader: CsvReader = CsvReader()
) : PlaiCategoryReader {
    private val logger: Logger by di.inject(Logger::class)

    internal val timeProvider: TimeProvider by di.inject(TimeProvider::class)

    private val restHelper: RestHelper by di.inject(RestHelper::class)

    private val apiProvider: LanlezaApiProvider by di.inject(LanlezaApiProvider::class)

    /**
     * The building's category areas: GET v1/buildings/{building}/plai-categories gives a CSV link
     * per floor, and each CSV is read.
     */
    override suspend fun readCategories(buildingId: String): Outcome<List<PlaiCategoryRecord>, LanlezaError> {
        // A failed link request is returned unchanged and nothing is downloaded; an empty link
        // list ends in Success with an empty list.
        val links = restHelper.getString("v1/buildings/$buildingId/plai-categories").guard { return Outcome.Failure(it) }
        val records = mutableListOf<PlaiCategoryRecord>()
        for (link in PlaiCategoryUrlsParser(links)) {
            val csv = restHelper.getBytesFromUrl(link.url).guard {
                logger.w("PlaiCategoryCsvReader", "no categories for floor ${link.floorId}: ${it.message}")
                return Outcome.Failure(it)
            }
            // The downloaded bytes are decoded as UTF-8 before parsing.
            records += CsvRowsToCategoryRecords(this, buildingId, link.floorId)(csv.decodeToString())
        }
        return Outcome.Success(records)
    }

    companion object {
        // Parses a coordinate written as "(x, y)".
        fun parseIndoorCoordinate(value: String): IndoorCoordinate? {
            // Parentheses are stripped from both ends and the rest is split on commas, so "(1.5,
            // 2)" gives 1.5 and 2.0, while "(1,2,3)" has three parts and gives null.
            val bottomLeftArray = value.trim('(', ')').split(",").map { it.trim() }

            if (bottomLeftArray.size != 2) {
                return null
            }

            val x = bottomLeftArray[0].toDoubleOrNull()
            val y = bottomLeftArray[1].toDoubleOrNull()
            if (x == null || y == null) {
               return null
            }

            return IndoorCoordinate(x, y)
        }
    }
}
