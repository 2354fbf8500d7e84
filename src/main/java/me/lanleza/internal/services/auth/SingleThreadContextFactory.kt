/*
 * Asks the manager's context provider for a new single-thread coroutine context on every call.
 */
package me.lanleza.internal.services.auth

import kotlin.coroutines.CoroutineContext

internal class SingleThreadContextFactory(private val manager: AuthManagerImpl) : Function0<CoroutineContext> {
  override operator fun invoke(): CoroutineContext {
    return manager.contextProvider.value.newSingleThreadCoroutineContext()
  }
}
