/*
 * Wraps a CalibrationNeeded value so it can be passed as a DebuggingEvent.
 */
package me.lanleza.positioningengine.ondevice.debugging

import me.lanleza.positioningengine.common.models.CalibrationNeeded

class CalibrationNeededEvent(
    val calibrationNeeded: CalibrationNeeded
): DebuggingEvent()
