package com.selravik.kompis.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The variants of a product of a list and how many there are.
 */
data class GprDescription(
    @SerializedName("numberOfVariants") val numberOfVariants: Int = 0,
    @SerializedName("variants") val variants: List<PlpVariantThumbnail>? = null
) : Serializable
