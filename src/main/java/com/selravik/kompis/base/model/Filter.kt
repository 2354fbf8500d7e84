package com.selravik.kompis.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A filter of a product list (or the sort, shown as the first filter chip) with its values.
 * Whether its section is open is kept here too; two filters are equal when both are open or both
 * are not, so a list finds its open filter with indexOf(Filter(true)).
 */
class Filter() : Serializable {
    @SerializedName("key") var key: String? = null
    @SerializedName("title") var title: String? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("facetType") val facetType: String? = null
    @SerializedName("values") var values: List<Value> = ArrayList()
    @SerializedName("enable") var enable: Boolean = false
    @SerializedName("selected") var selected: Boolean = false
    var isExpanded: Boolean = false

    constructor(isExpanded: Boolean) : this() {
        this.isExpanded = isExpanded
    }

    /** A chip with a label and no values, such as "more". */
    constructor(title: String?) : this() {
        this.title = title
        this.name = title
    }

    constructor(title: String?, values: List<Value>, enable: Boolean, selected: Boolean) : this(title) {
        this.values = values
        this.enable = enable
        this.selected = selected
    }

    override fun equals(other: Any?): Boolean = other is Filter && other.isExpanded == isExpanded

    override fun hashCode(): Int = isExpanded.hashCode()
}
