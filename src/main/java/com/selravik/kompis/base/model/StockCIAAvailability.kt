/*
 * Kotlin data classes that Gson fills from the stock answer. They nest from one store's
 * availability through the buying option down to the quantity, the day's message type and the
 * in-range flags. Being data classes, they compare and hash by all their values. Each nested type
 * here is Serializable, as Java serialization of the outer object needs.
 */
package com.selravik.kompis.base.model

import com.google.gson.annotations.SerializedName
import com.selravik.kompis.base.model.stores.ClassUnitKey
import java.io.Serializable

/**
 * One store's availability of an item in the stock answer, by way of buying.
 */
data class StockCIAAvailability(
    @SerializedName("buyingOption")
    val buyingOption: StockCIABuyingOption,
    @SerializedName("classUnitKey")
    val classUnitKey: ClassUnitKey?
) : Serializable

/**
 * Cash-carry has both an availability and a range, while home delivery has only a range.
 */
data class StockCIABuyingOption(
    @SerializedName("cashCarry")
    val cashCarry: StockCIACashCarry,
    @SerializedName("homeDelivery")
    val homeDelivery: StockCIAHomeDelivery
) : Serializable

data class StockCIACashCarry(
    @SerializedName("availability")
    val availability: StockCIAQuantity,
    @SerializedName("range")
    val range: StockCIARange
) : Serializable

data class StockCIAHomeDelivery(
    @SerializedName("range")
    val range: StockCIARange
) : Serializable

/**
 * quantity is a primitive Int, so a key missing from the answer leaves it at 0.
 */
data class StockCIAQuantity(
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("probability")
    val probability: StockCIAProbability
) : Serializable

data class StockCIAProbability(
    @SerializedName("thisDay")
    val thisDay: StockCIAMessage
) : Serializable

data class StockCIAMessage(
    @SerializedName("messageType")
    val messageType: String
) : Serializable

data class StockCIARange(
    @SerializedName("inRange")
    val inRange: Boolean
) : Serializable

data class StockCIASalesLocation(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String
) : Serializable
