/*
 * One suggestion of the address search, as Gson reads it.
 */
package com.selravik.kompis.base.user.ssomodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One suggested address; lists show its description.
 */
data class AddressSearchItem(
    @Expose
    @SerializedName("placeId")
    val placeId: String? = null,
    @Expose
    @SerializedName("description")
    val description: String? = null
) {
    /**
     * A null description gives an empty string, so the list shows a blank row rather than "null".
     */
    override fun toString(): String = description ?: ""
}
