/*
 * A parcelable building search result with a fixed id and a mutable name, which getStoreName
 * rewrites into a display form.
 */
package com.selravik.kompis.lanleza.model

import android.os.Parcel
import android.os.Parcelable

data class IkeaBuildingSearchResult(val id: String,
                                    var name: String
) : Parcelable {
    /**
     * Reads the two strings in the same order that writeToParcel writes them; a null string fails
     * the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rewrites name in place and returns it, which also changes equals and hashCode. For example,
     * "DJA_Store_A" contains an underscore, so "DJA" is removed, giving "_Store_A"; underscores
     * then become spaces and trimming gives "Store A".
     */
    fun getStoreName(): String {
        if (this.name.contains("_")) {
            this.name = name.replace("DJA", "")
        }

        name = name.replace("_", " ").trim()

        return name
    }

    companion object CREATOR : Parcelable.Creator<IkeaBuildingSearchResult> {
        override fun createFromParcel(parcel: Parcel): IkeaBuildingSearchResult {
            return IkeaBuildingSearchResult(parcel)
        }

        override fun newArray(size: Int): Array<IkeaBuildingSearchResult?> {
            return arrayOfNulls(size)
        }
    }
}
