/*
 * onEngineEvent and onUiEvent each copy the current state with one field changed and pass it to
 * updateSystemState. App-state changes are observed from a coroutine launched in init. In this
 * class, updateSystemState is the one writer of the state: it skips an equal state, publishes the
 * new one through the StateFlow and writes one info entry with every field and the cause.
 */
package me.lanleza.internal.services.systemStateManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.utils.android.appState.AppState
import me.lanleza.internal.infra.utils.android.appState.AppStateProvider
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.services.elog.ELog

/** A change the positioning engine reports. */
internal sealed class EngineEvent {
    /**
     * Each event sets its flag to the value it carries; it is not a toggle.
     */
    data class IsCalibrationActiveChanged(val isActive: Boolean) : EngineEvent()
    data class IsPositionLockedChanged(val isLocked: Boolean) : EngineEvent()
    data class IsCalibrationNeededChanged(val isNeeded: Boolean) : EngineEvent()
}

/**
 * Only recorded in the log entry; it does not change how the state is updated.
 */
internal enum class SystemStateUpdateCause { APP_STATE, ENGINE_EVENT, UI_EVENT }

/**
 * The state of the app, the engine and the SDK's views at one moment.
 */
internal data class SystemState(
    val appState: AppState = AppState.UNDEFINED,
    val isCalibrationActive: Boolean = false,
    val isPositionLocked: Boolean = false,
    val isCalibrationNeeded: Boolean = false,
    val map: UiElementState = UiElementState.UNKNOWN,
    val calibrationDialog: UiElementState = UiElementState.UNKNOWN,
    val navigationPath: UiElementState = UiElementState.UNKNOWN,
    val userPosition: UiElementState = UiElementState.UNKNOWN,
    val walkToLockIndicator: UiElementState = UiElementState.UNKNOWN,
)

/**
 * Keeps the system state from app-state changes and the engine's and views' events, and logs each
 * change to the event log with its cause.
 */
internal class SystemStateManagerImpl(
    val appStateProvider: AppStateProvider,
    private val eLog: ELog,
    coroutineContextProvider: CoroutineContextProvider,
) {
    /**
     * Starts with every flag false and every view UNKNOWN; systemState is its read-only view.
     */
    private val state = MutableStateFlow(SystemState())
    val systemState: StateFlow<SystemState> = state

    init {
        // The scope is made here with a SupervisorJob on the default context, so observing app
        // state does not depend on the caller's scope.
        CoroutineScope(SupervisorJob() + coroutineContextProvider.default).launch { observeAppState() }
    }

    fun onEngineEvent(event: EngineEvent) {
        val current = state.value
        val next = when (event) {
            is EngineEvent.IsCalibrationActiveChanged -> current.copy(isCalibrationActive = event.isActive)
            is EngineEvent.IsPositionLockedChanged -> current.copy(isPositionLocked = event.isLocked)
            is EngineEvent.IsCalibrationNeededChanged -> current.copy(isCalibrationNeeded = event.isNeeded)
        }
        updateSystemState(next, SystemStateUpdateCause.ENGINE_EVENT)
    }

    fun onUiEvent(event: UiEvent) {
        // A view leaves UNKNOWN on its first event and is then only PRESENTED or HIDDEN.
        val visibility = if (event.isVisible) UiElementState.PRESENTED else UiElementState.HIDDEN
        val current = state.value
        val next = when (event) {
            is UiEvent.MapVisibilityChanged -> current.copy(map = visibility)
            is UiEvent.CalibrationDialogVisibilityChanged -> current.copy(calibrationDialog = visibility)
            is UiEvent.NavigationPathVisibilityChanged -> current.copy(navigationPath = visibility)
            is UiEvent.UserPositionVisibilityChanged -> current.copy(userPosition = visibility)
            is UiEvent.WalkToLockIndicatorVisibilityChanged -> current.copy(walkToLockIndicator = visibility)
        }
        updateSystemState(next, SystemStateUpdateCause.UI_EVENT)
    }

    /** An unchanged state is not logged again. */
    fun updateSystemState(newState: SystemState, cause: SystemStateUpdateCause) {
        // Data-class equality compares every field, so e.g. the engine reporting isLocked = true
        // twice gives one log entry.
        if (state.value == newState) return
        // StateFlow also drops a value equal to the current one, so the check above mainly saves
        // the log entry.
        state.value = newState
        // UI element states are logged by uploadableName, the enums by name, and the booleans as
        // they are.
        eLog.i(
            TAG, "system state changed",
            mapOf(
                "cause" to cause.name,
                "appState" to newState.appState.name,
                "isCalibrationActive" to newState.isCalibrationActive,
                "isPositionLocked" to newState.isPositionLocked,
                "isCalibrationNeeded" to newState.isCalibrationNeeded,
                "map" to newState.map.uploadableName,
                "calibrationDialog" to newState.calibrationDialog.uploadableName,
                "navigationPath" to newState.navigationPath.uploadableName,
                "userPosition" to newState.userPosition.uploadableName,
                "walkToLockIndicator" to newState.walkToLockIndicator.uploadableName,
            ),
        )
    }

    companion object {
        private const val TAG = "SystemState"
    }
}
