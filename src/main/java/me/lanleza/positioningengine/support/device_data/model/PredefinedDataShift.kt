/*
 * Serializable data-shift record holding an estimated shift value, two flags and ISO date strings,
 * with a method that converts most of its fields into a string map.
 */
package me.lanleza.positioningengine.support.device_data.model

import kotlinx.serialization.Serializable

@Serializable
data class PredefinedDataShift(
    val estimatedDataShift: Double,
    val didEstimatedLastEstimationTime: Boolean,
    val enforceNewEstimation: Boolean,
    val updateDateDataShiftIso: String,
    val lastSuccessfulCalibrationDateIso: String? = null
) {
    /**
     * Builds four entries by converting each value with toString. The optional calibration date is
     * left out, and the update-date key drops the Iso suffix.
     */
    fun logDescription(): Map<String, String> {
        return mapOf(
            "estimatedDataShift" to estimatedDataShift.toString(),
            "didEstimatedLastEstimationTime" to didEstimatedLastEstimationTime.toString(),
            "enforceNewEstimation" to enforceNewEstimation.toString(),
            "updateDateDataShift" to updateDateDataShiftIso
        )
    }
}
