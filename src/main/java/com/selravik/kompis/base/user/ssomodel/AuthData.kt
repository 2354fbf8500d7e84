package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The signed-in account as the e-mail login returns it. userEmpty is true while the account has
 * no phone number yet.
 */
data class AuthData(
    @Expose
    @SerializedName("token")
    val token: String? = null,
    @Expose
    @SerializedName("userToken")
    val userToken: String? = null,
    @Expose
    @SerializedName("userIrwId")
    val userIrwId: String? = null,
    @Expose
    @SerializedName("userId")
    val userId: Long? = null,
    @Expose
    @SerializedName("firstName")
    val firstName: String? = null,
    @Expose
    @SerializedName("lastName")
    val lastName: String? = null,
    @Expose
    @SerializedName("userEmpty")
    val userEmpty: Boolean? = null
) : Serializable
