/*
 * The account-creation answer: data holding the new session values, statusCode, message,
 * errorCode, and errors kept as a raw JsonElement so that any JSON shape parses.
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateAccountResponse(
    @Expose
    @SerializedName("data")
    val responseData: ResponseData? = null,
    @Expose
    @SerializedName("statusCode")
    val statusCode: Int? = null,
    @Expose
    @SerializedName("message")
    val message: String? = null,
    @Expose
    @SerializedName("errorCode")
    val errorCode: String? = null,
    @Expose
    @SerializedName("errors")
    val errors: JsonElement? = null
) {
    /**
     * Its three values match the token, userIrwId and userToken arguments of
     * SsoService.signInDataToUserItem.
     */
    data class ResponseData(
        @Expose
        @SerializedName("token")
        val token: String? = null,
        @Expose
        @SerializedName("userIrwId")
        val userIrwId: String? = null,
        @Expose
        @SerializedName("userToken")
        val userToken: String? = null
    )
}
