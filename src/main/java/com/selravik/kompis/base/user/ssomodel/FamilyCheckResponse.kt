/*
 * The answer of the family check by phone: a numeric status and a message, each null when absent.
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FamilyCheckResponse(
    @Expose
    @SerializedName("statusCode")
    val statusCode: Int? = null,
    @Expose
    @SerializedName("message")
    val message: String? = null
)
