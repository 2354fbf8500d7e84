/*
 * The forgot-password request body, which holds only the e-mail, under the key "email".
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ForgotPasswordRequestBody(
    @Expose
    @SerializedName("email")
    val email: String? = null
)
