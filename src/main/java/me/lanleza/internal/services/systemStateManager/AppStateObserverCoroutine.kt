/*
 * Suspends while collecting app states, feeding each into an AppStateCollector.
 */
package me.lanleza.internal.services.systemStateManager

internal suspend fun SystemStateManagerImpl.observeAppState() {
    appStateProvider.appState.collect(
        AppStateCollector(this)
    )
}
