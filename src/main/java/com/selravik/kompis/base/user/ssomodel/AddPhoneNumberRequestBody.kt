/*
 * JSON request body sending a phone number with its OTP, the user id, and optional profile and
 * consent fields. Every constructor field defaults to null.
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Note that the JSON keys doNotAllowTextMessage and doNotAllowBulkEmail are fed from
 * communicationSMS and communicationMail. The Int values are sent unchanged.
 */
data class AddPhoneNumberRequestBody(


    @SerializedName("phone")
    val phoneNum: String? = null,

    @SerializedName("otp")
    val otp: String? = null,

    @SerializedName("userId")
    val userId: Long? = null,

    @SerializedName("ikeaFamilyCheck")
    val ikeaFamilyCheck: Int? = null,

    @SerializedName("firstName")
    val firstName: String? = null,

    @SerializedName("lastName")
    val lastName: String? = null,

    @SerializedName("dob")
    val dob: String? = null,

    @SerializedName("gender")
    val gender: Int? = null,

    @SerializedName("nationality")
    val nationality: String? = null,

    @SerializedName("livingSituation")
    val livingSituation: String? = null,

    @SerializedName("address")
    val address: String? = null,

    @SerializedName("doNotAllowTextMessage")
    val communicationSMS: Int? = null,

    @SerializedName("doNotAllowBulkEmail")
    val communicationMail: Int? = null,
) {
    /**
     * Declared outside the primary constructor, so it is fixed to "android" and is left out of
     * equals, copy and toString.
     */
    @SerializedName("login_source")
    @Expose
    val loginSource: String = "android"
}
