package me.lanleza.ipssdk.api.models

/** An area of a floor holding a product category, as its bottom-left and top-right corners. */
data class IPSCategoryLocation(val floorId: String, val categoryName: String, val bottomLeft: IPSCoordinate, val topRight: IPSCoordinate)

/** A category's areas in a building: the primary one first, then all of them. */
data class IPSCategoryLocationSearchResult(
    val buildingId: String,
    val categoryId: String,
    val bestLocation: IPSCategoryLocation,
    val allLocations: List<IPSCategoryLocation>,
)
