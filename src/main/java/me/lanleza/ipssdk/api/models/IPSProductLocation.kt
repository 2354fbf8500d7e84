package me.lanleza.ipssdk.api.models

/** Where a product lies: a point on a floor of the building, and how sure the location is (0 to 1). */
data class IPSProductLocation(val floorId: String, val coordinate: IPSCoordinate, val confidence: Double)

/** A product's locations in a building: the surest first, then all of them. */
data class IPSProductLocationSearchResult(
    val buildingId: String,
    val productId: String,
    val bestLocation: IPSProductLocation,
    val allLocations: List<IPSProductLocation>,
)

/** Where to lead the user for a product: to its location, else to the centre of its smallest category area. */
data class IPSRecommendedProductNavigationDestination(
    val buildingId: String,
    val floorId: String,
    val coordinate: IPSCoordinate,
    val category: IPSCategoryLocation?,
)

/** A product's locations, its categories' areas and where to lead the user. */
data class IPSProductAndCategoriesLocationSearchResult(
    val buildingId: String,
    val product: IPSProductLocationSearchResult?,
    val categories: List<IPSCategoryLocationSearchResult>,
    val destination: IPSRecommendedProductNavigationDestination,
)
