package me.lanleza.positioningengine.ondevice

import me.lanleza.positioningengine.common.PositioningEngineState

/**
 * Gets the session analytics from the engine core only
 * if the engine is in calibration/positioning state and there is an engine core
 * */
internal class SessionAnalyticsFetcher(private val engine: OnDeviceEngine) {

    /**
     * A failed analytics outcome becomes null, the same as idle or no core, so callers cannot tell
     * these apart.
     */
    suspend fun fetch(): EngineSessionAnalytics? = when (engine.positioningState.value) {
        is PositioningEngineState.Calibrating, is PositioningEngineState.Positioning ->
            engine.engineCore?.getSessionAnalytics()?.successOrNull()

        else -> null
    }
}
