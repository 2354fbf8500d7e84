package me.lanleza.internal.infra.utils.core.coroutines

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Passes the first value at once, then at most one value per period (the newest one of it); the
 * newest value left when the source completes is passed too.
 */
fun <T> Flow<T>.sampleWithFirst(periodMillis: Long): Flow<T> = channelFlow {
    val newest = Channel<T>(Channel.CONFLATED)
    launch {
        for (value in newest) {
            send(value)
            delay(periodMillis)
        }
    }
    collect { newest.send(it) }
    newest.close()
}
