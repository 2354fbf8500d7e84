/*
 * Formats a phone string to E.164 with libphonenumber, using countryCode as the region for numbers
 * that have no leading +. For example, "020 7946 0958" with "GB" gives "+442079460958". On any
 * parse exception the function returns the input unchanged.
 */
@file:JvmName("AdobeECIDManagerKt")

package com.selravik.kompis.base.aep

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

fun String.formatPhoneNumberToE164(countryCode: String?): String {
    val phoneUtil = PhoneNumberUtil.getInstance()
    return try {
        val phoneNumber: Phonenumber.PhoneNumber = phoneUtil.parse(this, countryCode)
        phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
    } catch (e: Exception) {
        e.printStackTrace()
        this
    }
}
