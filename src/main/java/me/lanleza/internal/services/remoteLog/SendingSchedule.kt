package me.lanleza.internal.services.remoteLog

/**
 * Sealed: subtypes such as Interval form a closed set.
 */
internal sealed class SendingSchedule
