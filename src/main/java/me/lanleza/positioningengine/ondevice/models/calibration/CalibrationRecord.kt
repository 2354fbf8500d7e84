/*
 * Holds one calibration result with its creation time, session and type, and gives it value
 * equality across all four fields, with a hash built from those same fields so that equal records
 * hash alike.
 */
package me.lanleza.positioningengine.ondevice.models.calibration

class CalibrationRecord(
    val timeCreatedInMillis: Long,
    val sessionId: String,
    val calibrationInfo: EngineCalibrationInfo,
    val calibrationType: CalibrationType) {

    /**
     * Each field's hash is folded in constructor order by multiplying the running value by 31
     * before adding the next one; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = timeCreatedInMillis.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + calibrationInfo.hashCode()
        result = 31 * result + calibrationType.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing fields after this type check means a subclass instance can equal a base
        // instance.
        if (other !is CalibrationRecord) return false
        if (timeCreatedInMillis != other.timeCreatedInMillis) return false
        if (sessionId != other.sessionId) return false
        if (calibrationInfo != other.calibrationInfo) return false
        if (calibrationType != other.calibrationType) return false
        return true
    }

    override fun toString(): String {
        return "CalibrationRecord(timeCreatedInMillis=$timeCreatedInMillis, sessionId=$sessionId, calibrationInfo=$calibrationInfo, calibrationType=$calibrationType)"
    }
}
