/*
 * Tracks app state changes for a RuntimeDataManagerImpl. For each emitted state it first calls
 * updateUserActivity if the stored previous state was FOREGROUND. It then stores the new state,
 * calls evaluateUserActivity(false) and calls updateUserActivity again.
 */
package me.lanleza.internal.services.runtimeDataProvider;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.internal.infra.utils.android.appState.AppState;

public final class AppStateCollector implements FlowCollector {
    public final RuntimeDataManagerImpl manager;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        AppState state = (AppState) value;
        AppState previousState = manager.previousAppStage;
        // previousAppStage is read before it is overwritten. If it is null, the enum switch throws
        // NullPointerException.
        switch (previousState) {
            case FOREGROUND:
                manager.updateUserActivity();
                break;
            default:
                break;
        }
        // The new state is stored before evaluateUserActivity and the final updateUserActivity
        // run. Going from FOREGROUND to BACKGROUND calls updateUserActivity twice; going from
        // BACKGROUND to FOREGROUND calls it once.
        manager.previousAppStage = state;
        manager.evaluateUserActivity(false);
        manager.updateUserActivity();
        return Unit.INSTANCE;
    }

    public AppStateCollector(RuntimeDataManagerImpl impl) {
        manager = impl;
    }
}
