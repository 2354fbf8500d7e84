/*
 * Maps the JSON reply of an OTP verification call, with the user nested under data.user beside the
 * top-level status code, error code and message.
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OtpVerifyResponse(
    @Expose
    @SerializedName("data")
    var responseData: ResponseData? = null,
    @Expose
    @SerializedName("errorCode")
    val errorCode: String? = null,
    @Expose
    @SerializedName("message")
    val message: String? = null,
    @Expose
    @SerializedName("statusCode")
    val statusCode: Int? = null
) {
    /**
     * This is a separate type from ResetPasswordResponse.ResponseData, and userData stays null
     * when the reply has no "user" key.
     */
    data class ResponseData(
        @Expose
        @SerializedName("user")
        val userData: UserData? = null
    )
}
