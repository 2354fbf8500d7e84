package com.selravik.kompis.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The picture of a visual search, Base64 encoded, sent to the image search.
 */
data class ImageUploadRequestBody(
    @SerializedName("image") val image: String? = null
) : Serializable
