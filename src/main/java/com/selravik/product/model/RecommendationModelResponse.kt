package com.selravik.product.model

import com.google.gson.annotations.SerializedName
import com.selravik.kompis.base.products.model.RetailItemCommunication

/**
 * Products of one recommendation slider.
 */
data class RecommendationModelResponse(
    @SerializedName("RetailItemComm")
    val retailItemCommunications: List<RetailItemCommunication>
)
