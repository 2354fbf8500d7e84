package com.selravik.kompis.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The category a product list shows, with its title picture.
 */
data class Category(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null
) : Serializable
