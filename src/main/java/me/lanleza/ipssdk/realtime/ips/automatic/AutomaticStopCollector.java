/*
 * Flow collector that asks the stopper's on-device auto-stop detector about each ValidationUpdate.
 * When the detector says to stop, it ends the session through the stopper's session manager with
 * an OutOfExternalRegion reason.
 */
package me.lanleza.ipssdk.realtime.ips.automatic;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.positioningengine.common.EngineStopReason;
import me.lanleza.positioningengine.common.ValidationUpdate;

public final class AutomaticStopCollector implements FlowCollector {
    public final AutomaticNotLockedSessionStopper stopper;

    public AutomaticStopCollector(AutomaticNotLockedSessionStopper automaticNotLockedSessionStopper) {
        this.stopper = automaticNotLockedSessionStopper;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ValidationUpdate validationUpdate = (ValidationUpdate) obj;
        if (AutomaticNotLockedSessionStopper._access$getOnDeviceEngineAutoStopDetector(this.stopper).shouldStop(validationUpdate)) {
            Object stopResult = this.stopper.sessionManager.stopSession(new EngineStopReason.OutOfExternalRegion(), continuation);
            // stopSession suspends. Returning COROUTINE_SUSPENDED makes the flow wait for the stop
            // to finish; any other result means it finished at once.
            if (stopResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return stopResult;
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
