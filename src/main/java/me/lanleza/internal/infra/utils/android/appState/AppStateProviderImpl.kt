/*
 * Publishes the app's foreground state from the process lifecycle. It stays UNDEFINED until the
 * observer is added and the first start or stop arrives.
 */
package me.lanleza.internal.infra.utils.android.appState

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Follows the process lifecycle: started is FOREGROUND, stopped is BACKGROUND.
 */
class AppStateProviderImpl : AppStateProvider, DefaultLifecycleObserver {
    private val state = MutableStateFlow(AppState.UNDEFINED)
    override val appState: StateFlow<AppState> = state

    init {
        // addObserver must run on the main thread, hence the Main dispatcher; adding the observer
        // replays events up to the current state, so an already started process reports
        // FOREGROUND.
        GlobalScope.launch(Dispatchers.Main) { ProcessLifecycleOwner.get().lifecycle.addObserver(this@AppStateProviderImpl) }
    }

    override fun onStart(owner: LifecycleOwner) {
        state.value = AppState.FOREGROUND
    }

    override fun onStop(owner: LifecycleOwner) {
        state.value = AppState.BACKGROUND
    }
}
