package me.lanleza.positioningengine.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import me.lanleza.positioningengine.common.models.CalibrationNeeded

/**
 * A positioning engine: started for a positioning or a calibration session, it reports its state,
 * the positions it determines and what it asks of the user.
 */
interface PositioningEngine {
    val state: StateFlow<PositioningEngineState>
    val positioningUpdates: Flow<PositioningUpdate>
    val validationUpdates: Flow<ValidationUpdate>
    val calibrationUpdates: Flow<CalibrationUpdate>
    val calibrationNeeded: StateFlow<CalibrationNeeded?>
    val activeFloorUpdates: Flow<ActiveFloorUpdate>
    val debugInfo: Flow<Map<String, Any?>>

    suspend fun startPositioning(context: PositioningContext)
    suspend fun startCalibration(context: CalibrationContext)
    suspend fun stop(reason: EngineStopReason)
}
