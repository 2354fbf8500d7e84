/*
 * Turns the engine's current positioning context, together with the session values the caller
 * passes in, into one JSON object wrapped as a Jsonable. The context is read from the engine's
 * state at the moment build runs. When the engine is not positioning, every context key is still
 * written, with null as its value. The charging list is read while build runs, so updates added
 * later do not reach the returned object.
 */
package me.lanleza.positioningengine.support

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import me.lanleza.internal.infra.serializerJson.Jsonable
import me.lanleza.positioningengine.common.PositioningEngine
import me.lanleza.positioningengine.common.PositioningEngineState
import me.lanleza.positioningengine.common.models.WorldCoordinate

/**
 * The metadata an upload of a session carries: the engine's session, where the device was, the
 * session's settings and the charging changes so far.
 */
class SessionMetaDataGenerator {
    /**
     * Every flag and value comes from the caller, and only the session context is read here.
     */
    fun build(
        engine: PositioningEngine,
        lastKnownLocation: WorldCoordinate?,
        buildingGeofenceOrigin: WorldCoordinate?,
        sessionEndTimeMillis: Long?,
        gpsFusionEnabled: Boolean,
        chargingStateUpdates: List<ChargingStateUpdate>,
        didStartInSilentMode: Boolean,
        sensorsDataUploadingEnabled: Boolean,
        validationUploadingEnabled: Boolean,
        positionsUploadingEnabled: Boolean,
        systemEventsUploadingEnabled: Boolean,
    ): Jsonable {
        // Any engine state other than Positioning gives a null context.
        val context = (engine.state.value as? PositioningEngineState.Positioning)?.context
        val metadata = buildJsonObject {
            put("sessionId", context?.sessionId)
            put("buildingId", context?.buildingId)
            put("initiatedBy", context?.initiatedBy?.name)
            put("startTimeMillis", context?.startTimeMillis)
            put("endTimeMillis", sessionEndTimeMillis)
            // A missing coordinate becomes an explicit JSON null, so the key is always present.
            put("lastKnownLocation", lastKnownLocation?.let(::coordinate) ?: JsonNull)
            put("buildingGeofenceOrigin", buildingGeofenceOrigin?.let(::coordinate) ?: JsonNull)
            put("gpsFusion", gpsFusionEnabled)
            put("silentMode", didStartInSilentMode)
            // Lists only the kinds that are switched on, in a fixed order. For example, validation
            // and positions switched on give ["validation","positions"], and all four off give [].
            putJsonArray("uploading") {
                if (sensorsDataUploadingEnabled) add("sensors")
                if (validationUploadingEnabled) add("validation")
                if (positionsUploadingEnabled) add("positions")
                if (systemEventsUploadingEnabled) add("systemEvents")
            }
            // Writes one object per update, in list order. A missing coordinate writes null for
            // both x and y, and a missing floor, accuracy or lock progress writes null for that
            // key.
            putJsonArray("chargingStateUpdates") {
                chargingStateUpdates.forEach { update ->
                    addJsonObject {
                        put("isCharging", update.isCharging)
                        put("timeMillis", update.timeMillis)
                        put("floorOrder", update.floorOrder)
                        put("x", update.coordinate?.x)
                        put("y", update.coordinate?.y)
                        put("accuracy", update.accuracy)
                        put("lockProgress", update.lockProgress)
                    }
                }
            }
        }
        // Each call returns a new Jsonable, and its toJsonElement gives back the same prebuilt
        // object every time.
        return object : Jsonable {
            override fun toJsonElement() = metadata
        }
    }

    /**
     * Nests one location under the latitude, longitude and altitude keys.
     */
    private fun coordinate(location: WorldCoordinate) = buildJsonObject {
        put("latitude", location.latitude)
        put("longitude", location.longitude)
        put("altitude", location.altitude)
    }
}
