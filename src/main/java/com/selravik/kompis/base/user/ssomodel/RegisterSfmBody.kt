/*
 * Request body for registration, and its fields are private, so their values reach the JSON only
 * through Gson's field reflection.
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RegisterSfmBody(
    @Expose
    @SerializedName("phone")
    private val mPhone: String? = null,
    @Expose
    @SerializedName("firstName")
    private val firstName: String? = null,
    @Expose
    @SerializedName("lastName")
    private val lastName: String? = null,
    @Expose
    @SerializedName("email")
    private val email: String? = null,
    @Expose
    @SerializedName("password")
    private val password: String? = null,
    @Expose
    @SerializedName("userId")
    private val userId: String? = null
) {
    /**
     * Set outside the constructor, so every body sends "android" as login_source and the value is
     * left out of equals, hashCode and copy.
     */
    @SerializedName("login_source")
    @Expose
    private val loginSource: String = "android"
}
