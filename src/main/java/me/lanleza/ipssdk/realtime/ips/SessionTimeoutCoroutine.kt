/*
 * Stops positioning when the current session has run longer than the remote-config limit. Only the
 * Positioning state is checked; Calibrating, Idle and any other state return without action.
 */
package me.lanleza.ipssdk.realtime.ips

import java.util.concurrent.TimeUnit
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfig
import me.lanleza.positioningengine.common.EngineStopReason
import me.lanleza.positioningengine.common.PositioningEngineState
import me.lanleza.positioningengine.common.PositioningUpdate

internal fun sessionTimeoutCoroutine(
    second: PositioningUpdate,
    state: PositioningEngineState,
    config: RemoteConfig,
) {
    when (state) {
        is PositioningEngineState.Calibrating -> return

        is PositioningEngineState.Idle -> return

        is PositioningEngineState.Positioning -> {
            val sessionStartTime = state.context.startTimeMillis

            val sessionTimeout: Long = config.realTime.positioning.positioningSessionTimeoutMillis

            // A session stops only when it runs strictly past the limit. With a start of 1,000, a
            // limit of 600,000 and an update at 601,001, the difference is 600,001, so positioning
            // stops; an update at 601,000 does not stop it.
            if (second.timeDeterminedMillis - sessionStartTime > sessionTimeout) {
                // The limit is shown in minutes as a Double, so 600,000 ms becomes "10.0".
                val timeoutFormatted = (sessionTimeout.toDouble() / TimeUnit.MINUTES.toMillis(1)).toString()

                CoreLogic.stopPositioning(EngineStopReason.Custom("Timeout $timeoutFormatted"), MaxSessionLimitCallback())
            }
        }

        else -> {}
    }
}
