/*
 * Converts product-location and category records into the public IPSProductLocation and
 * IPSCategoryLocation models, keeping the floor id and wrapping raw x/y values in Coordinate.
 */
package me.lanleza.ipssdk.ips

import me.lanleza.internal.services.dataManager.plai.PlaiRecord
import me.lanleza.internal.services.dataManager.plaiCategories.PlaiCategoryRecord
import me.lanleza.ipssdk.api.models.IPSCategoryLocation
import me.lanleza.ipssdk.api.models.IPSProductLocation
import me.lanleza.ipssdk.realtime.utils.models.Coordinate

/** The product-location data's records in the form the app gets. */
object IPSDebugging {
    internal fun createProduct(record: PlaiRecord) = IPSProductLocation(record.floorId, Coordinate(record.x, record.y), record.confidence)

    /**
     * A category's area is kept as its bottom-left and top-right corners, in that order.
     */
    internal fun createCategory(record: PlaiCategoryRecord) = IPSCategoryLocation(
        record.floorId, record.categoryName, Coordinate(record.bottomLeftX, record.bottomLeftY), Coordinate(record.topRightX, record.topRightY),
    )
}
