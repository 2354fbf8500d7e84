package com.selravik.product.model

import com.google.gson.annotations.SerializedName

/**
 * The other recommendation sliders of a product page.
 */
data class OtherRecommendationsModelResponse(
    @SerializedName("otherRecommendationsData")
    val otherRecommendationsData: List<OtherRecommendationsData>
)
