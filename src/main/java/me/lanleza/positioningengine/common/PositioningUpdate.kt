/*
 * Value types that the engine emits. PositioningUpdate and ValidationUpdate serialize themselves
 * to JSON through Jsonable for a session's upload. PositioningUpdate's JSON writes
 * positionXYSecondAccuracy under the key lockProgress. It flattens the heading, main orientation
 * and PDR classification into separate keys and nests the quaternion as an object. Nullable fields
 * are written as JSON null rather than left out, so every key is always present.
 */
package me.lanleza.positioningengine.common

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import me.lanleza.internal.infra.serializerJson.Jsonable
import me.lanleza.positioningengine.ondevice.models.Heading
import me.lanleza.positioningengine.ondevice.models.MainOrientation
import me.lanleza.positioningengine.ondevice.models.Quaternion

/**
 * One position of the engine, in building meters on a floor. positionXYSecondAccuracy carries the
 * lock progress: 1.0 once the position is locked.
 */
data class PositioningUpdate(
    val x: Double,
    val y: Double,
    val z: Double,
    val accuracy: Double,
    val traveledDistance: Double,
    val positionXYSecondAccuracy: Double,
    val headingAccuracy: Double,
    val speed: Double,
    val altitude: Double,
    val serverTimeMillis: Long,
    val pressure: Double,
    val floorProbability: Double,
    val mainOrientationAccuracy: Double,
    val heading: Heading,
    val mainOrientation: MainOrientation,
    val floorOrder: Int?,
    val mapId: String?,
    val floorId: String?,
    val timeDeterminedMillis: Long,
    val stepLength: Double,
    val stepFrequency: Double,
    val quaternion: Quaternion,
    val isOutside: Boolean,
    val restrictedAreaId: String?,
    val pdrClassification: PDRClassification,
) : Jsonable {
    /**
     * Only an alias; it holds the same value as positionXYSecondAccuracy.
     */
    val lockProgress: Double
        get() = positionXYSecondAccuracy

    /** As a session's upload records it. */
    override fun toJsonElement(): JsonElement = buildJsonObject {
        // These key names form the upload format, so renaming one changes what the upload holds.
        put("x", x)
        put("y", y)
        put("z", z)
        put("accuracy", accuracy)
        put("traveledDistance", traveledDistance)
        // The JSON has no positionXYSecondAccuracy key; the value appears only here.
        put("lockProgress", lockProgress)
        put("headingAccuracy", headingAccuracy)
        put("speed", speed)
        put("altitude", altitude)
        put("serverTimeMillis", serverTimeMillis)
        put("pressure", pressure)
        put("floorProbability", floorProbability)
        put("mainOrientationAccuracy", mainOrientationAccuracy)
        put("headingX", heading.x)
        put("headingY", heading.y)
        put("mainOrientationX", mainOrientation.x)
        put("mainOrientationY", mainOrientation.y)
        // A null floorOrder, mapId or floorId is still written, as JSON null.
        put("floorOrder", floorOrder)
        put("mapId", mapId)
        put("floorId", floorId)
        put("timeDeterminedMillis", timeDeterminedMillis)
        put("stepLength", stepLength)
        put("stepFrequency", stepFrequency)
        // A nested object with w, x, y and z keys.
        put("quaternion", buildJsonObject { put("w", quaternion.w); put("x", quaternion.x); put("y", quaternion.y); put("z", quaternion.z) })
        put("isOutside", isOutside)
        put("restrictedAreaId", restrictedAreaId)
        // Type and confidence become two top-level keys. With the defaults they are "unknown" and
        // 0.0.
        put("pdrClassification", pdrClassification.type)
        put("pdrConfidence", pdrClassification.confidence)
    }
}

/** The walking classification of the pedestrian dead reckoning; unknown until the engine says. */
data class PDRClassification(val type: String = "unknown", val confidence: Double = 0.0)

/** Whether the position is valid where it is (a restricted area, outside the building). */
data class ValidationUpdate(
    val isValid: Boolean,
    val reason: String?,
    val restrictedAreaId: String?,
    val timeMillis: Long,
) : Jsonable {
    /**
     * A null reason or restrictedAreaId is written as JSON null, so all four keys are always
     * present.
     */
    override fun toJsonElement(): JsonElement = buildJsonObject {
        put("isValid", isValid)
        put("reason", reason)
        put("restrictedAreaId", restrictedAreaId)
        put("timeMillis", timeMillis)
    }
}

/** Calibration progress in percent, 0 to 100. */
data class CalibrationUpdate(val progressPercent: Double)

/** The floor the engine positions on changed. */
data class ActiveFloorUpdate(val floorId: String, val floorOrder: Int)
