/*
 * Maps a phone authentication reply that carries only a status code, an error code and a message,
 * with no data payload.
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PhoneAuthResponse {
    @Expose
    @SerializedName("errorCode")
    var errorCode: String? = null

    @Expose
    @SerializedName("message")
    var message: String? = null

    @Expose
    @SerializedName("statusCode")
    var statusCode: Int? = null
}
