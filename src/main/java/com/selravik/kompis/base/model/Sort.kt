package com.selravik.kompis.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The sort orders of a product list; the chosen one is the value with selected set.
 */
data class Sort(
    @SerializedName("name") val name: String? = null,
    @SerializedName("values") val values: List<Value> = ArrayList()
) : Serializable
