/*
 * Singleton flow collector for calibration-need emissions. It first tells CoreLogic's system state
 * manager whether calibration is needed. It then either reports the mapped reason and info to
 * CoreLogic or tells Positioning that no calibration gesture is needed.
 */
package me.lanleza.ipssdk.realtime.ips;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.internal.services.systemStateManager.EngineEvent;
import me.lanleza.positioningengine.common.models.CalibrationNeeded;

public final class CalibrationNeededCollector implements FlowCollector {
    public static final CalibrationNeededCollector INSTANCE = new CalibrationNeededCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        CalibrationNeeded calibrationNeeded = (CalibrationNeeded) obj;
        CoreLogic coreLogic = CoreLogic.INSTANCE;
        // Every emission updates the system state, with null meaning no calibration is needed.
        // The listeners then hear the need, or (null) its end.
        CoreLogic._access$getSystemStateManager(coreLogic).onEngineEvent(new EngineEvent.IsCalibrationNeededChanged(calibrationNeeded != null));
        // The state flag is already set when this branch runs, so the state change always comes
        // before the notification.
        if (calibrationNeeded != null) {
            CoreLogic._access$onCalibrationNeeded(coreLogic, CalibrationReason.Companion.from(calibrationNeeded.getReason()), calibrationNeeded.getInfo());
        } else {
            Positioning.INSTANCE.onCalibrationGestureNeeded(false, null);
        }
        return Unit.INSTANCE;
    }
}
