/*
 * Lets a StateFlow be used where a plain Flow is expected. Collecting the wrapper collects the
 * wrapped StateFlow, passing it a ForwardingCollector built around the caller's collector. The
 * caller's continuation is handed straight through, so suspension belongs to the underlying
 * StateFlow collection.
 */
package me.lanleza.internal.services.dataPriorityLoader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class StateFlowWrapper implements Flow {
    public final StateFlow stateFlow;

    public StateFlowWrapper(StateFlow flow) {
        stateFlow = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = stateFlow.collect(new ForwardingCollector(collector), continuation);
        // If the StateFlow collection suspends, its suspension marker is returned unchanged so the
        // coroutine can resume later; any other result is replaced by Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
