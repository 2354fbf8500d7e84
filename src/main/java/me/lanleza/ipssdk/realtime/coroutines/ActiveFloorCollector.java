/*
 * Singleton flow collector that passes each emitted ActiveFloorUpdate's floor id to CoreLogic's
 * active-floor handler and returns Unit without suspending.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.ipssdk.realtime.ips.CoreLogic;
import me.lanleza.positioningengine.common.ActiveFloorUpdate;

public final class ActiveFloorCollector implements FlowCollector {
    public static final ActiveFloorCollector INSTANCE = new ActiveFloorCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast assumes the flow emits only ActiveFloorUpdate values, and any other type throws
        // ClassCastException.
        CoreLogic._access$onActiveFloorChanged(CoreLogic.INSTANCE, ((ActiveFloorUpdate) obj).getFloorId());
        return Unit.INSTANCE;
    }
}
