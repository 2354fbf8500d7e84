/*
 * Describes a sending schedule that repeats every fixed amount of time, with value equality over
 * both the amount and its unit.
 */
package me.lanleza.internal.services.remoteLog

import java.util.concurrent.TimeUnit

/**
 * Goes every X units of time
 */
internal class Interval(val interval: Long, val units: TimeUnit) : SendingSchedule() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Interval) return false

        if (interval != other.interval) return false
        if (units != other.units) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal intervals always hash alike.
        var result = interval.hashCode()
        result = 31 * result + units.hashCode()
        return result
    }

    override fun toString(): String {
        return "Interval(interval=$interval, units=$units)"
    }
}
