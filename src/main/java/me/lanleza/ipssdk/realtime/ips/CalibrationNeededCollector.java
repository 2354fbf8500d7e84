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
        // Only a non-null value also triggers the calibration-needed callback, and that comes
        // after the state change.
        CoreLogic._access$getSystemStateManager(coreLogic).onEngineEvent(new EngineEvent.IsCalibrationNeededChanged(calibrationNeeded != null));
        if (calibrationNeeded != null) {
            CoreLogic._access$onCalibrationNeeded(coreLogic, CalibrationReason.Companion.from(calibrationNeeded.getReason()), calibrationNeeded.getInfo());
        }
        return Unit.INSTANCE;
    }
}
