package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The address search answer: the suggestions and a status ("OK", "ZERO_RESULTS").
 */
data class AddressResponseDto(
    @Expose
    @SerializedName("predictions")
    val predictions: List<AddressSearchItem>? = null,
    @Expose
    @SerializedName("status")
    val status: String? = null
) {
    fun toModal(): AddressResponseItem = AddressResponseItem(predictions.orEmpty())
}
