/*
 * Wraps a CalibrationUpdate value so it can be passed as a DebuggingEvent.
 */
package me.lanleza.positioningengine.ondevice.debugging

import me.lanleza.positioningengine.common.CalibrationUpdate

class CalibrationUpdateEvent(
    val calibrationUpdate: CalibrationUpdate
): DebuggingEvent()
