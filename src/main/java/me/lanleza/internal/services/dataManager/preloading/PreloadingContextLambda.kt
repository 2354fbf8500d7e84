/*
 * Asks the manager's context provider for a single-thread coroutine context and returns it.
 */
package me.lanleza.internal.services.dataManager.preloading

import kotlin.coroutines.CoroutineContext

internal fun PreloadingContextLambda(manager: DataPreloadingManagerImpl): CoroutineContext =
    manager.coroutineContextProvider.newSingleThreadCoroutineContext()
