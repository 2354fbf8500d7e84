/*
 * Singleton flow collector that forwards each CalibrationUpdate's progress percent to CoreLogic's
 * calibration-update handler and returns Unit without suspending.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.ipssdk.realtime.ips.CoreLogic;
import me.lanleza.positioningengine.common.CalibrationUpdate;

public final class CalibrationUpdateCollector implements FlowCollector {
    public static final CalibrationUpdateCollector INSTANCE = new CalibrationUpdateCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Whatever numeric type getProgressPercent returns is cast to float before it is handed
        // on.
        CoreLogic._access$onCalibrationUpdate(CoreLogic.INSTANCE, (float) ((CalibrationUpdate) obj).getProgressPercent());
        return Unit.INSTANCE;
    }
}
