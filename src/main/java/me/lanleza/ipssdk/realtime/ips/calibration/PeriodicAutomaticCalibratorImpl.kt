/*
 * Runs the background calibration schedule. start binds the calibrator to a scope once, hands the
 * config flow to a collector and makes the first schedule. reset cancels the job in
 * scheduledCalibration and keeps the new one that AutoCalibrationLauncher returns there, so only
 * one schedule is live at a time. The check interval, the scope and that job are the state these
 * steps share. Calling reset before start does nothing, because the scope is still null.
 */
package me.lanleza.ipssdk.realtime.ips.calibration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigManager
import me.lanleza.ipssdk.realtime.coroutines.AutoCalibrationLauncher
import me.lanleza.ipssdk.realtime.coroutines.BackgroundCalibrationTimeout
import me.lanleza.ipssdk.realtime.coroutines.CalibrationStopDelegate
import me.lanleza.ipssdk.realtime.coroutines.PeriodicCalibrationConfigCollector
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.ips.Positioning
import me.lanleza.positioningengine.common.CalibrationContext
import me.lanleza.positioningengine.common.EngineStopReason
import me.lanleza.positioningengine.common.InitiatedBy
import me.lanleza.positioningengine.common.PositioningEngineState

/**
 * The calibrations positioning runs in the background: at each check interval of the config,
 * with automatic calibration on, no session running and the engine asking for calibration, a
 * calibration runs until the background calibration timeout. A new positioning start resets the
 * schedule.
 */
internal class PeriodicAutomaticCalibratorImpl(val configManager: RemoteConfigManager) : AutomaticCalibrator {
    /**
     * Timeouts stop the calibration through this delegate, with a custom reason.
     */
    override val delegate: AutomaticCalibrator.Delegate = CalibrationStopDelegate()

    /**
     * The config holds seconds, so 30 s gives 30000 ms. It is read again before each wait of the
     * loop.
     */
    @JvmField
    @Volatile
    var checkIntervalMillis = (configManager.config.value.realTime.autoCalibration.autoCalibCheckTimeIntervalSec * 1000).toLong()

    @Volatile
    var scheduledCalibration: Job? = null
    /**
     * Set only by the first start; a null scope means nothing is scheduled yet.
     */
    private var scope: CoroutineScope? = null

    fun start(scope: CoroutineScope) {
        // A second start is ignored, so the config is never collected twice.
        if (this.scope != null) return
        this.scope = scope
        scope.launch { configManager.config.collect(PeriodicCalibrationConfigCollector(this@PeriodicAutomaticCalibratorImpl)) }
        reset()
    }

    /** The checks start over from now. */
    fun reset() {
        scheduledCalibration?.cancel()
        // Before start there is no scope, so this leaves the job null.
        scheduledCalibration = scope?.let { AutoCalibrationLauncher(this).launch(it) }
    }

    suspend fun scheduleAutoCalibrationTask() {
        while (true) {
            // The wait comes first, so the first check comes one full interval after start or
            // reset.
            delay(checkIntervalMillis)
            val engine = CoreLogic.engineManager.engine.value ?: continue
            // Each unmet condition skips to the next interval rather than ending the loop.
            if (!Positioning.automaticCalibrationEnabled || engine.state.value !is PositioningEngineState.Idle || engine.calibrationNeeded.value == null) continue
            // Anything other than a success from the engine manager skips this round.
            val data = (CoreLogic.engineManager.provideRelevantEngineInCalibration(engine, null) as? Outcome.Success)?.value ?: continue
            CoreLogic.logger.d(TAG, "Background calibration started")
            data.engine.startCalibration(CalibrationContext(data.session, InitiatedBy.AUTO_START))
            BackgroundCalibrationTimeout()
        }
    }

    /**
     * Ends the running calibration through the delegate with a custom timeout reason.
     */
    fun onCalibrationTimeout() = delegate.stopCalibration(EngineStopReason.Custom("Background calibration timeout"))

    companion object {
        const val TAG = "AutomaticCalibrator"
    }
}
