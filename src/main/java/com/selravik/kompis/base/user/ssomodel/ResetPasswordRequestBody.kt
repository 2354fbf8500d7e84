/*
 * Request body for a password change, holding the email, the current password, and the new
 * password sent twice as newPassword and newPasswordRetype.
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResetPasswordRequestBody(
    @Expose
    @SerializedName("email")
    val email: String? = null,
    @Expose
    @SerializedName("currentPassword")
    val currentPassword: String? = null,
    @Expose
    @SerializedName("newPassword")
    val newPassword: String? = null,
    @Expose
    @SerializedName("newPasswordRetype")
    val newPasswordRetype: String? = null
)
