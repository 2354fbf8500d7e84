/*
 * Maps a password reset reply, with the outcome in data.status plus the status code, message and
 * error code.
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResetPasswordResponse(
    @Expose
    @SerializedName("data")
    var responseData: ResponseData? = null,
    @Expose
    @SerializedName("statusCode")
    var statusCode: Int? = null,
    @Expose
    @SerializedName("message")
    var message: String? = null,
    @Expose
    @SerializedName("errorCode")
    var errorCode: String? = null
) {

    /**
     * Separate from OtpVerifyResponse.ResponseData, and status stays null if the reply lacks it.
     */
    data class ResponseData(
        @Expose
        @SerializedName("status")
        val status: Boolean? = null
    )
}
