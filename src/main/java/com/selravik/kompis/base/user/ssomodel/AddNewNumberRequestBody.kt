/*
 * JSON request body carrying an optional phone number and email, both null by default.
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddNewNumberRequestBody(

    @SerializedName("phone")
    @Expose
    val phoneNumber: String? = null,

    @SerializedName("email")
    @Expose
    val email: String? = null
)
