/*
 * Retries a suspending block that returns an Outcome, pausing between attempts. retryTo grows the
 * pause geometrically up to a cap, and retryToPeriodic calls it with a fixed pause. Failures are
 * logged and retried; the last attempt's result goes to the caller.
 */
package me.lanleza.internal.services.retryOperation

import kotlinx.coroutines.delay
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome

internal suspend fun <Success, Failure : Exception> retryTo(
    tag: String,
    description: String,
    logger: Logger,
    times: Int = Int.MAX_VALUE,
    initialDelayMillis: Long = 100,
    maxDelayMillis: Long = 1_000,
    factor: Double = 2.0,
    block: suspend () -> Outcome<Success, Failure>
): Outcome<Success, Failure> {
    var currentDelay = initialDelayMillis
    // Makes times - 1 guarded attempts; with times of 1 or less, only the final call below runs.
    repeat(times - 1) {
        try {
            // A Failure is thrown so the catch logs it like any thrown error; any other outcome
            // returns at once.
            return when (val res  = block()) {
                is Outcome.Failure -> throw Exception(res.toString())
                else -> res
            }
        }
        catch (e: Exception) {
            logger.e(tag, "$description failed - try $it", e)
        }
        delay(currentDelay)
        // With the defaults, the pauses are 100, 200, 400, 800, then 1000 ms from there on.
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelayMillis)
    }
    // This call is unguarded: a Failure is returned and a thrown exception propagates.
    return block() // last attempt
}

/**
 * Setting factor to 1.0 with equal initial and max delays keeps every pause at intervalMillis.
 */
internal suspend fun <Success, Failure : Exception> retryToPeriodic(
    tag: String,
    description: String,
    logger: Logger,
    times: Int = Int.MAX_VALUE,
    intervalMillis: Long = 1_000,
    block: suspend () -> Outcome<Success, Failure>
): Outcome<Success, Failure> = retryTo(
        tag = tag,
        description = description,
        logger = logger,
        times = times,
        initialDelayMillis = intervalMillis,
        maxDelayMillis = intervalMillis,
        factor = 1.0,
        block = block
    )
