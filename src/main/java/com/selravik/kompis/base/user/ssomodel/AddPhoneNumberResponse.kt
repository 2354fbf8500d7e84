/*
 * The answer to adding a phone number: statusCode and message, plus errorCode and errors. errors
 * is kept as a raw JsonElement so that any JSON shape under that key parses.
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddPhoneNumberResponse(
    @Expose
    @SerializedName("errorCode")
    val errorCode: String? = null,
    @Expose
    @SerializedName("errors")
    val errors: JsonElement? = null,
    @Expose
    @SerializedName("statusCode")
    val statusCode: Int? = null,
    @Expose
    @SerializedName("message")
    val message: String? = null
)
