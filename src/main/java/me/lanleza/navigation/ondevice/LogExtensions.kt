package me.lanleza.navigation.ondevice

import me.lanleza.internal.services.elog.ELog

/** Log calls whose data is made only when the entry is written. */
internal fun ELog.d(tag: String, message: String, data: () -> Map<String, Any?>) = d(tag, message, data())

internal fun ELog.e(tag: String, message: String, data: () -> Map<String, Any?>) = e(tag, message, data())
