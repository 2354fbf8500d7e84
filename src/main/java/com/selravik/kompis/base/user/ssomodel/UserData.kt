package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The account a one-time code signs in.
 */
data class UserData(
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
    @SerializedName("email")
    val email: String? = null
) : Serializable
