/*
 * Wraps a PositioningUpdate so it can be passed as a DebuggingEvent.
 */
package me.lanleza.positioningengine.ondevice.debugging

import me.lanleza.positioningengine.common.PositioningUpdate

class PositioningUpdateEvent(
    val positioningUpdate: PositioningUpdate
): DebuggingEvent()
