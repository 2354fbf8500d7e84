/*
 * Applies the auth settings of each InternalConfig a flow emits to one AuthManagerImpl, passing
 * that manager's own state holder along with them.
 */
package me.lanleza.internal.services.auth;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import me.lanleza.internal.services.config.InternalConfig;

/**
 * Flow collector that applies the auth part of each emitted InternalConfig to one AuthManagerImpl.
 */
public final class AuthConfigCollector implements FlowCollector {
    public final AuthManagerImpl authManager;

    public AuthConfigCollector(AuthManagerImpl authManager) {
        this.authManager = authManager;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Anything other than an InternalConfig fails here with ClassCastException, before the
        // manager is touched.
        InternalConfig internalConfig = (InternalConfig) value;
        this.authManager.applyAuthConfig(this.authManager.stateHolder, internalConfig.getAuthConfig());
        return Unit.INSTANCE;
    }
}
