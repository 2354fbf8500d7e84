package me.lanleza.internal.services.retryOperation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs an operation after a delay; each operationFailed() runs it again after a delay grown by the
 * multiplier, up to maxAttempts tries, then onMaxAttempts is called.
 */
internal class RetryOperation(
    private val scope: CoroutineScope,
    private val firstDelayMillis: Long,
    private val baseIntervalMillis: Long,
    private val intervalMultiplier: Double,
    private val maxAttempts: Int,
    private val operation: suspend (RetryOperation) -> Unit,
    private val onMaxAttempts: () -> Unit,
) {
    var tryNumber = 0
        private set
    private var pendingRetry = false

    fun start(): Job = scope.launch {
        delay(firstDelayMillis)
        var interval = baseIntervalMillis.toDouble()
        while (true) {
            tryNumber++
            pendingRetry = false
            operation(this@RetryOperation)
            if (!pendingRetry) return@launch
            if (tryNumber >= maxAttempts) {
                onMaxAttempts()
                return@launch
            }
            delay(interval.toLong())
            interval *= intervalMultiplier
        }
    }

    fun operationFailed() {
        pendingRetry = true
    }
}
