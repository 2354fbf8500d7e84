/*
 * Starts a calibration from a coroutine. It first requires a current positioning engine, then asks
 * the engine manager for the engine suited to calibration under the config chosen by configKey.
 * Only when that succeeds does it call CoreLogic.startCalibration. Every failure path logs and
 * reports an Error to the listener instead of throwing.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.CoroutineScope
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.positioningengine.common.PositioningEngine

internal class StartCalibrationAction(
    private val listener: IPSCompletionListener,
    private val configKey: String?,
    private val forceRestart: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        CoreLogic.logger.d(CoreLogic.TAG, "startCalibration() called with: listener = [$listener]")
        // With no current engine, the listener gets the login-required error and the action stops
        // before any config lookup.
        val engine = CoreLogic.engineManager.engine.value as PositioningEngine? ?: run {
            CoreLogic.logger.e(CoreLogic.TAG, "startCalibration: unable to complete operation. no engine")
            listener.onError(
                me.lanleza.ipssdk.common.utils.models.Error(
                    "Login required before start calibration",
                    3,
                    0
                )
            )
            return
        }

        val outcome = CoreLogic.engineManager.provideRelevantEngineInCalibration(engine, CoreLogic.configManager.getEngineConfig(configKey))
        // Success and Failure are tested separately, so any other Outcome subtype would end the
        // action with the listener never called.
        if (outcome is Outcome.Success) {
            with(outcome.value) {
                // Calibrate on the engine resolved by the manager, not the current one
                CoreLogic.startCalibration(this.engine, session, forceRestart, configKey, listener)
            }
        }
        // The failure's message is both logged and forwarded to the listener.
        if (outcome is Outcome.Failure) {
            with(outcome.value) {
                CoreLogic.eLog.e(CoreLogic.TAG, "Engine container can't give an engine for calibration", mapOf("errorMessage" to message))
                listener.onError(me.lanleza.ipssdk.common.utils.models.Error(message, 7, 1))
            }
        }
    }
}
