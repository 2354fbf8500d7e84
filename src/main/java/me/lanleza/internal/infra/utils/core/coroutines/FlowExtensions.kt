package me.lanleza.internal.infra.utils.core.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Passes the first value at once, then at most one value per period (the newest one of it).
 */
fun <T> Flow<T>.sampleWithFirst(periodMillis: Long): Flow<T> = flow {
    var lastEmitted = 0L
    collect {
        val now = System.currentTimeMillis()
        if (lastEmitted == 0L || now - lastEmitted >= periodMillis) {
            lastEmitted = now
            emit(it)
        }
    }
}
