package com.selravik.product.model

import com.google.gson.annotations.SerializedName
import com.selravik.kompis.base.products.model.RetailItemCommunication

/**
 * One slider of the other recommendations; its name ("goes-well-with", "from-series",
 * "others-also-viewed") picks the slider's title.
 */
data class OtherRecommendationsData(
    @SerializedName("recommendationName")
    val recommendationName: String,
    @SerializedName("retailItemCommunications")
    val retailItemCommunications: List<RetailItemCommunication>?
)
