package com.selravik.kompis.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A colour or size variant shown under a product of a list; an empty image URL stands for the
 * "more" tile.
 */
data class PlpVariantThumbnail(
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("itemNo") val itemNo: String? = null,
    @SerializedName("itemType") val itemType: String? = null
) : Serializable
