package me.lanleza.internal.infra.utils.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs one operation at a time: a caller arriving while a run is in progress waits for that run's
 * outcome instead of starting another one.
 */
class SingleInstanceExecutor<I, O>(
    context: CoroutineContext,
    private val name: String,
    private val operation: suspend (I) -> Outcome<O, LanlezaError>,
) {
    private val scope = CoroutineScope(context)
    private val lock = Mutex()
    private var running: Deferred<Outcome<O, LanlezaError>>? = null

    suspend fun run(input: I): Outcome<O, LanlezaError> {
        val job = lock.withLock {
            running?.takeIf { it.isActive } ?: scope.async { operation(input) }.also { running = it }
        }
        return job.await()
    }

    fun cancel() {
        scope.cancel("$name cancelled")
    }

    companion object {
        fun <I, O> newExecutor(
            context: CoroutineContext,
            name: String,
            operation: suspend (I) -> Outcome<O, LanlezaError>,
        ) = SingleInstanceExecutor(context, name, operation)
    }
}
