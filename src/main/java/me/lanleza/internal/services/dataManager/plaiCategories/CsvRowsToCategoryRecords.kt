/*
 * Turns the text of one floor's category CSV into PlaiCategoryRecord values, stamping each with
 * the building and floor given at construction. The reader splits the text into rows keyed by
 * header, and each column is looked up by its PlaiCategoryCsvColumn name and converted. A row is
 * kept only if every guarded value is present and converts; other rows are dropped without any
 * error, so bad input gives a shorter or empty list.
 */
package me.lanleza.internal.services.dataManager.plaiCategories

import me.lanleza.internal.infra.utils.core.time.fromIso8601WithoutTimezone

class CsvRowsToCategoryRecords(
    private val csvParser: PlaiCategoryCsvReader,
    private val buildingId: String,
    private val floorId: String
) : (String) -> List<PlaiCategoryRecord> {

    override fun invoke(raw: String): List<PlaiCategoryRecord> {
        val records = csvParser.csvReader.readAllWithHeader(raw)
        val plaiCategoryRecords = mutableListOf<PlaiCategoryRecord>()

        // Rows with a missing or malformed column are skipped.
        records.forEach { row ->
            val categoryId = row[PlaiCategoryCsvColumn.categoryId.value] ?: return@forEach
            val categoryName = row[PlaiCategoryCsvColumn.categoryName.value] ?: return@forEach
            val categoryArea = row[PlaiCategoryCsvColumn.categoryArea.value]?.toDoubleOrNull() ?: return@forEach
            // Any present value other than "yes" in any letter case, such as "no" or "true", gives
            // false; only a missing column drops the row.
            val isAppropriateSize = row[PlaiCategoryCsvColumn.isAppropriateSize.value]?.let { it.equals("yes", true) } ?: return@forEach
            val numberOfProductsWithinArea = row[PlaiCategoryCsvColumn.numberOfProductsWithinArea.value]?.toIntOrNull() ?: return@forEach
            val lastUsedScanTimeRaw = row[PlaiCategoryCsvColumn.lastUsedScanTime.value] ?: return@forEach
            // Read in the time provider's GMT zone; unlike the other columns this step has no ?:
            // fallback, so it never drops the row itself.
            val lastUsedScanTime = lastUsedScanTimeRaw.fromIso8601WithoutTimezone(csvParser.timeProvider.timeZoneGmt)
            val topRightRaw = row[PlaiCategoryCsvColumn.topRight.value] ?: return@forEach
            val bottomLeftRaw = row[PlaiCategoryCsvColumn.bottomLeft.value] ?: return@forEach
            // A value such as "(3.0, 4.5)" gives x 3.0 and y 4.5; any value parseIndoorCoordinate
            // rejects drops the row.
            val topRight = PlaiCategoryCsvReader.parseIndoorCoordinate(topRightRaw) ?: return@forEach
            val bottomLeft = PlaiCategoryCsvReader.parseIndoorCoordinate(bottomLeftRaw) ?: return@forEach

            plaiCategoryRecords.add(
                PlaiCategoryRecord(
                    buildingId = buildingId,
                    floorId = floorId,
                    categoryName = categoryName,
                    categoryId = categoryId,
                    bottomLeftX = bottomLeft.x,
                    bottomLeftY = bottomLeft.y,
                    topRightX = topRight.x,
                    topRightY = topRight.y,
                    categoryArea = categoryArea,
                    isAppropriateSize = isAppropriateSize,
                    numberOfProductsWithinArea = numberOfProductsWithinArea,
                    lastUsedScanTime = lastUsedScanTime
                )
            )
        }
        return plaiCategoryRecords
    }
}
