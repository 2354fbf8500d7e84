/*
 * The e-mail login answer as Gson reads it. Every field is nullable with a null default, so a key
 * missing from the JSON stays null.
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * errors, when present, maps each form field to its messages.
 */
data class EmailAuthResponse(
    @Expose
    @SerializedName("response")
    val response: Response? = null,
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
     * The payload under "response": the signed-in account as AuthData, plus alreadyRequested as a
     * nullable Int.
     */
    data class Response(
        @Expose
        @SerializedName("userdata")
        val userdata: AuthData? = null,
        @Expose
        @SerializedName("alreadyRequested")
        val alreadyRequested: Int? = null
    )
}
