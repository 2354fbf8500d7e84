/*
 * Forwards each collected app state into the manager's system state, replacing only its appState
 * field and tagging the update with the APP_STATE cause.
 */
package me.lanleza.internal.services.systemStateManager

import kotlinx.coroutines.flow.FlowCollector

import me.lanleza.internal.infra.utils.android.appState.AppState

internal class AppStateCollector(private val stateManager: SystemStateManagerImpl) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        stateManager.updateSystemState(
            stateManager.systemState.value.copy(
                appState = value
            ),
            cause = SystemStateUpdateCause.APP_STATE
        )
    }
}
