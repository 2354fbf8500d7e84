package com.selravik.kompis.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One value of a filter or of the sort: its key for the query, its labels and whether it is
 * chosen. Two values are equal when both are chosen or both are not, so a list finds its chosen
 * value with indexOf(Value(true)).
 */
class Value(
    @SerializedName("selected") var selected: Boolean = false
) : Serializable {
    @SerializedName("key") val key: String? = null
    @SerializedName("id") val id: String? = null
    @SerializedName("name") val name: String? = null
    @SerializedName("title") val title: String? = null
    @SerializedName("count") val count: Int? = null
    @SerializedName("hexCode") val hexCode: String? = null
    @SerializedName("eventAction") val eventAction: String? = null

    override fun equals(other: Any?): Boolean = other is Value && other.selected == selected

    override fun hashCode(): Int = selected.hashCode()
}
