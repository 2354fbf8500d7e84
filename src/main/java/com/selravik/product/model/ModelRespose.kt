/*
 * Gson fills these six String fields from the JSON keys named by @SerializedName, giving a usdz
 * and a glb value for each of three numbered prefixes.
 */
package com.selravik.product.model

import com.google.gson.annotations.SerializedName

data class ModelRespose(
    @SerializedName("RQP1-usdz")
    val pqp1Usdz: String,

    @SerializedName("RQP1-glb")
    val pqp1Glb: String,

    @SerializedName("RQP2-usdz")
    val pqp2Usdz: String,

    @SerializedName("RQP2-glb")
    val pqp2Glb: String,

    @SerializedName("RQP3-usdz")
    val pqp3Usdz: String,

    @SerializedName("RQP3-glb")
    val pqp3Glb: String
)
