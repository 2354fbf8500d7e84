/*
 * Adapts one positioning engine update into the public IPSPosition for a given building. Most
 * getters read straight through to update, while the heading and main orientation are wrapped once
 * at construction.
 */
package me.lanleza.ipssdk.realtime.utils.models

import java.util.TimeZone
import me.lanleza.ipssdk.api.models.IPSHeading
import me.lanleza.ipssdk.api.models.IPSPosition
import me.lanleza.positioningengine.common.PositioningUpdate

/** A position of the engine in the building, as the app gets it; the time is the engine's, in the given zone. */
class Position(
    val update: PositioningUpdate,
    private val buildingId: String,
    val timeZone: TimeZone,
) : IPSPosition {
    /**
     * Built once when the Position is created, so every getHeading call returns the same object.
     */
    private val heading = Heading(update.heading)
    private val mainOrientation = Heading(update.mainOrientation)

    val timeDeterminedMillis: Long get() = update.timeDeterminedMillis

    override fun getX() = update.x

    override fun getY() = update.y

    override fun getZ() = update.z

    override fun getBuildingId() = buildingId

    /**
     * A null floor order is reported as 0, so callers cannot tell an unknown floor from the floor
     * of order 0.
     */
    override fun getFloorOrder() = update.floorOrder ?: 0

    override fun getFloorId(): String? = update.floorId

    override fun getHeading(): IPSHeading = heading

    override fun getMainOrientation(): IPSHeading = mainOrientation

    override fun getAccuracy() = update.accuracy

    override fun getLockProgress() = update.lockProgress

    /**
     * Leaves out the building, floor id, headings and time zone.
     */
    override fun toString() = "Position{x=$x, y=$y, floorOrder=$floorOrder, accuracy=$accuracy, lockProgress=$lockProgress}"
}
