/*
 * Each call creates a new single-thread coroutine context from the provider.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class SingleThreadContextSupplier(private val remoteLog: RemoteLogImpl) : () -> CoroutineContext {
    override fun invoke(): CoroutineContext {
        return remoteLog.coroutineContextProvider.newSingleThreadCoroutineContext()
    }
}
