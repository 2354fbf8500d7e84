package me.lanleza.ipssdk.realtime.services.tag.model

import java.io.Serializable

sealed class EventTagType(open val value: String) : Serializable {

    object ItemNotFound : EventTagType("itemNotFound")
    object ProductScan : EventTagType("productScan")
    /**
     * Custom("itemNotFound") shares ItemNotFound's value but is not equal to it.
     */
    data class Custom(override val value: String) : EventTagType(value)

    companion object
}
