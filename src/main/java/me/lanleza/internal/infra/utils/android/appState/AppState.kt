package me.lanleza.internal.infra.utils.android.appState

import kotlinx.coroutines.flow.StateFlow
import me.lanleza.internal.infra.utils.core.DiProvidable

enum class AppState { UNDEFINED, BACKGROUND, FOREGROUND }

/**
 * Whether the host app is in the foreground.
 */
interface AppStateProvider : DiProvidable {
    val appState: StateFlow<AppState>
}
