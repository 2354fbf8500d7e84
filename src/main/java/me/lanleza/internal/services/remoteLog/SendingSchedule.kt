package me.lanleza.internal.services.remoteLog

/**
 * When a remote log sends its batches: Interval or ImmediateSendingSchedule. Abstract rather than
 * sealed, so that the Java ImmediateSendingSchedule may extend it (its super(null) is the marker).
 */
internal abstract class SendingSchedule(@Suppress("UNUSED_PARAMETER") marker: Any? = null)
