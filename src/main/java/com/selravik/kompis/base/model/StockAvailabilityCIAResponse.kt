/*
 * Gson-mapped Serializable stock availability response carrying availability entries, sales
 * locations, a timestamp and a trace id.
 */
package com.selravik.kompis.base.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Each property name matches its JSON key.
 */
data class StockAvailabilityCIAResponse(
    @SerializedName("availabilities")
    val availabilities: List<StockCIAAvailability>,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("traceId")
    val traceId: String,
    @SerializedName("salesLocations")
    val salesLocations: List<StockCIASalesLocation>
):Serializable
