/*
 * The sign-up request that Gson writes as JSON: the account fields, the optional programme fields
 * and a fixed login source. All properties are private with no reader here, so a body is set only
 * through its constructor and is then read only by serialization.
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The family fields (from ikeaFamilyCheck on) stay null unless the customer joins the family
 * programme.
 */
data class CreateAccountBody(
    @Expose
    @SerializedName("phone")
    private val phone: String? = null,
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
    @SerializedName("ikeaFamilyCheck")
    private val ikeaFamilyCheck: Int? = null,
    @Expose
    @SerializedName("dob")
    private val dob: String? = null,
    @Expose
    @SerializedName("gender")
    private val gender: Int? = null,
    @Expose
    @SerializedName("address")
    private val address: String? = null,
    @Expose
    @SerializedName("nationality")
    private val nationality: String? = null,
    @Expose
    @SerializedName("livingSituation")
    private val livingSituation: String? = null,
    @Expose
    @SerializedName("doNotAllowBulkEmail")
    private val communicationMail: Int? = null,
    @Expose
    @SerializedName("doNotAllowTextMessage")
    private val communicationSMS: Int? = null
) {
    /**
     * Declared in the class body rather than the constructor, so it is always "android", cannot be
     * passed in, and plays no part in equals, hashCode or copy.
     */
    @SerializedName("login_source")
    @Expose
    private val loginSource: String = "android"
}
