/*
 * Models how geofencing sees a building and the device's status towards one building. A search
 * result becomes a building with positioning support left at true. A status records the kind and
 * the time it began, plus the location behind it. Equality and hashing ignore that location, so
 * two statuses match when they have the same kind and the same start time.
 */
package me.lanleza.internal.services.geofence.models

import me.lanleza.internal.infra.locationManager.SystemLocation
import me.lanleza.internal.services.dataManager.building.BuildingSearchResult
import me.lanleza.internal.services.dataManager.common.WorldCoordinate

/**
 * A building as geofencing sees it: a circle around its geofence origin and, where known, its
 * outline.
 */
data class GeofenceBuilding(
    val buildingId: String,
    val geofenceOrigin: WorldCoordinate,
    val geofenceRadiusMeters: Double,
    val outline: List<WorldCoordinate> = emptyList(),
    val isPositioningSupported: Boolean = true,
) {
    /**
     * Needs at least three outline points, the fewest that enclose an area; a supported building
     * with two points still returns false.
     */
    fun hasPositioningFeature() = isPositioningSupported && outline.size >= 3
}

/**
 * isPositioningSupported is not copied and keeps its default of true.
 */
fun BuildingSearchResult.toGeofenceBuilding() = GeofenceBuilding(
    buildingId = buildingId,
    geofenceOrigin = geofenceOrigin,
    geofenceRadiusMeters = geofenceRadiusMeters,
    outline = outline,
)

/**
 * Where the device is relative to one building, since when.
 */
sealed class BuildingGeofenceStatus(val sinceTimestampMillis: Long) {
    class Inside(fromTimestampMillis: Long, val location: SystemLocation) : BuildingGeofenceStatus(fromTimestampMillis)
    class Outside(fromTimestampMillis: Long, val location: SystemLocation?) : BuildingGeofenceStatus(fromTimestampMillis)

    // Compares only the kind, Inside or Outside; timestamps and locations play no part.
    fun isSameStatus(other: BuildingGeofenceStatus) = this::class == other::class

    // Keeps the kind and the location, changing only the start time.
    fun withNewTimestamp(timestampMillis: Long): BuildingGeofenceStatus = when (this) {
        is Inside -> Inside(timestampMillis, location)
        is Outside -> Outside(timestampMillis, location)
    }

    // The location is left out here and in hashCode, so both agree: the same kind with the same
    // timestamp gives equal values and equal hashes.
    override fun equals(other: Any?) = other is BuildingGeofenceStatus && isSameStatus(other) && other.sinceTimestampMillis == sinceTimestampMillis
    override fun hashCode() = this::class.hashCode() * 31 + sinceTimestampMillis.hashCode()
    override fun toString() = "${this::class.simpleName}(since=$sinceTimestampMillis)"
}
