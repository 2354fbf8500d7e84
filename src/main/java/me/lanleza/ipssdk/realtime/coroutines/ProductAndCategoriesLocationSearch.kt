/*
 * Looks up one product's location together with the locations of several categories in a building
 * and reports one combined result to the listener. search fetches the product record first and
 * then each category in order. It logs a summary, optionally loads the building layout, and picks
 * a navigation destination from the product or, failing that, from the smallest category. Any
 * repository failure goes to onError and ends the search; otherwise onSuccess is called once, with
 * null when no floor or point could be found.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.ipssdk.api.listeners.IPSProductAndCategoriesLocationListener
import me.lanleza.ipssdk.api.models.IPSCategoryLocationSearchResult
import me.lanleza.ipssdk.api.models.IPSProductAndCategoriesLocationSearchResult
import me.lanleza.ipssdk.api.models.IPSRecommendedProductNavigationDestination
import me.lanleza.ipssdk.realtime.ips.Content
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.utils.models.Coordinate
import me.lanleza.ipssdk.realtime.utils.toIpsError

internal class ProductAndCategoriesLocationSearch(

    private val buildingId: String,
    private val productId: String,
    private val listener: IPSProductAndCategoriesLocationListener,
    private val categoryIds: List<String>

) {

    /**
     * Must run in a coroutine; the repository lookups are awaited one after another, so their
     * latencies add up.
     */
    suspend fun search() {
        val plaiResult = Content.plaiRepository.getPlaiInfo(buildingId, productId)
        when (plaiResult) {
            is Outcome.Failure -> listener.onError(plaiResult.value.toIpsError())
            is Outcome.Success -> {
                // Categories are fetched in the given order; a null success value is dropped by
                // mapNotNull, so this list can be shorter than categoryIds.
                val allCategories = categoryIds.mapNotNull {
                    val result =
                        Content.plaiCategoriesRepository.getCategoryInfo(buildingId, it)
                    when (result) {
                        is Outcome.Failure -> {
                            listener.onError(result.value.toIpsError())
                            // Returns from search itself, not just from the lambda, so the first
                            // failing category skips the remaining ones and onSuccess is never
                            // called.
                            return
                        }

                        is Outcome.Success -> result.value
                    }
                }
                val productResponse = plaiResult.value
                // When no product was returned, the log shows confidence -1.0 and a count of 0.
                val productConfidence = productResponse?.primaryRecord?.confidence ?: -1.0
                val productRecordsCount = productResponse?.allRecords?.size ?: 0
                Content.elog.i(
                    "Content", "Get product with categories response", mapOf(
                        "buildingId" to buildingId,
                        "productId" to productId,
                        "categoriesIds" to categoryIds.joinToString(","),
                        "hasProductLocation" to (productResponse != null),
                        "productLocationConfidence" to productConfidence,
                        "productLocationsCount" to productRecordsCount,
                        "hasCategoryLocation" to (allCategories.isNotEmpty()),
                        "categoriesLocationsCount" to allCategories.size,
                    )
                )
                // The layout is fetched only when snapping is enabled; a failed layout lookup
                // becomes null instead of an error, and the search still succeeds.
                val buildingLayout =
                    if (Content.plaiConfig.allowSnappingToLayout) {
                        CoreLogic.getBuildingLayout(buildingId).successOrNull()
                    } else {
                        null
                    }
                // The smallest area wins: with areas 30 and 12, the second category is chosen;
                // with no categories this is null.
                val category = allCategories.minByOrNull { it.primaryRecord.categoryArea }
                // The product's floor takes precedence; the category's floor is used only when
                // there is no product record.
                val floorId =
                    productResponse?.primaryRecord?.floorId ?: category?.primaryRecord?.floorId
                // Product location first, otherwise the center of the smallest category area
                val relativeIn3D =
                    if (productResponse != null) {
                        val productRecord = productResponse.primaryRecord
                        Coordinate(
                            productRecord.x,
                            productRecord.y
                        )
                    } else {

                        category
                            ?.let { categoryResult ->
                                categoryResult.primaryRecord
                                    ?.let {
                                        // Midpoint of the category rectangle: bottom-left (2, 4)
                                        // and top-right (10, 8) give (6, 6).
                                        val x =
                                            (it.topRightX - it.bottomLeftX) / 2.0 + it.bottomLeftX
                                        val y =
                                            (it.topRightY - it.bottomLeftY) / 2.0 + it.bottomLeftY
                                        Coordinate(x, y)
                                    }
                            }
                    }

                // Both a floor and a point are required; for example, no product and an empty
                // category list leave both null and yield a null result.
                val result =
                    if ((floorId != null) && (relativeIn3D != null)) {
                        with(Content) {
                            IPSProductAndCategoriesLocationSearchResult(
                                buildingId,
                                productResponse.publicPlaiResultInfo(buildingLayout),
                                allCategories.map { categoryResult ->
                                    IPSCategoryLocationSearchResult(
                                        buildingId,
                                        categoryResult.categoryId,
                                        categoryResult.primaryRecord.categoryLocationFromRecord(),
                                        categoryResult.allRecords.map {
                                            it.categoryLocationFromRecord()
                                        }
                                    )
                                },
                                IPSRecommendedProductNavigationDestination(
                                    buildingId,
                                    floorId,
                                    relativeIn3D,
                                    category?.primaryRecord?.categoryLocationFromRecord()
                                )
                            )
                        }
                    } else {
                        null
                    }
                listener.onSuccess(result)
            }

            else -> Unit
        }

    }
}
