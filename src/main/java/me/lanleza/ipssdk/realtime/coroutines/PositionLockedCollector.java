/*
 * Singleton flow collector that wraps each emitted Boolean in an IsPositionLockedChanged engine
 * event and sends it to CoreLogic's system state manager. It returns Unit without suspending.
 */
package me.lanleza.ipssdk.realtime.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.internal.services.systemStateManager.EngineEvent;
import me.lanleza.ipssdk.realtime.ips.CoreLogic;

public final class PositionLockedCollector implements FlowCollector {
    public static final PositionLockedCollector INSTANCE = new PositionLockedCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        CoreLogic._access$getSystemStateManager(CoreLogic.INSTANCE).onEngineEvent(new EngineEvent.IsPositionLockedChanged(((Boolean) obj).booleanValue()));
        return Unit.INSTANCE;
    }
}
