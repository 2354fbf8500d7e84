package me.lanleza.internal.infra.utils.core.time

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import me.lanleza.internal.infra.utils.core.DiProvidable

/**
 * Wall-clock time of the SDK.
 */
interface TimeProvider : DiProvidable {
    val currentTimeMillis: Long
    val currentTimeGmt: Long get() = currentTimeMillis
    val timeZoneGmt: TimeZone get() = TimeZone.getTimeZone("GMT")

    /** Milliseconds from the given time until now (positive for past times). */
    fun timeIntervalSinceNow(timestampMillis: Long): Long = currentTimeMillis - timestampMillis

    fun timeIntervalSinceNowInSeconds(timestampMillis: Long): Double = timeIntervalSinceNow(timestampMillis) / 1000.0
}

/**
 * Reads "yyyy-MM-ddTHH:mm:ss" (no zone) in the given zone, in milliseconds.
 */
fun String.fromIso8601WithoutTimezone(timeZone: TimeZone): Long =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { this.timeZone = timeZone }.parse(this)!!.time
