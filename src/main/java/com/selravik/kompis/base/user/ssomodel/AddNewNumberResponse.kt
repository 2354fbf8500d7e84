/*
 * Parses the JSON reply of an add-number call into a status code, a message and an optional data
 * block. Every field is nullable, so callers must handle absent values.
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddNewNumberResponse(

    @SerializedName("data")
    @Expose
    val responseData: ResponseData? = null,

    @SerializedName("statusCode")
    @Expose
    var statusCode: Int? = null,

    @SerializedName("message")
    @Expose
    var message: String? = null
) {
    /**
     * Payload under the "data" key: a user id and a user token string, each null when absent.
     */
    data class ResponseData(
        @SerializedName("userIrwId")
        @Expose
        val userIrwId: String? = null,

        @SerializedName("userToken")
        @Expose
        val userToken: String? = null
    )
}
