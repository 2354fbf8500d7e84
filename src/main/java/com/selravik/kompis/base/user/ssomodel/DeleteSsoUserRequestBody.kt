/*
 * The body of an account deletion, matching the arguments of SsoService.deleteSsoUserProfile. The
 * e-mail goes under the key "email".
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeleteSsoUserRequestBody(
    @Expose
    @SerializedName("email")
    val email: String? = null,
    @Expose
    @SerializedName("securityToken")
    val securityToken: String? = null,
    @Expose
    @SerializedName("userToken")
    val userToken: String? = null
)
