/*
 * Names the contexts the SDK runs its work on, so they can be swapped; the default implementation
 * maps them to the standard Dispatchers.
 */
package me.lanleza.internal.infra.utils.core.coroutines

import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import me.lanleza.internal.infra.utils.core.DiProvidable

/**
 * The coroutine contexts the SDK runs its work on.
 */
interface CoroutineContextProvider : DiProvidable {
    val main: CoroutineContext
    val default: CoroutineContext
    val io: CoroutineContext
    fun newSingleThreadCoroutineContext(): CoroutineContext
}

class DefaultCoroutineContextProvider : CoroutineContextProvider {
    /**
     * Each getter returns the shared standard dispatcher on every read.
     */
    override val main: CoroutineContext get() = Dispatchers.Main
    override val default: CoroutineContext get() = Dispatchers.Default
    override val io: CoroutineContext get() = Dispatchers.IO
    /**
     * Each call makes a new executor with its own single thread, so no two calls share a thread;
     * the thread is a daemon, so it does not keep the process from exiting.
     */
    override fun newSingleThreadCoroutineContext(): CoroutineContext =
        Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }.asCoroutineDispatcher()
}
