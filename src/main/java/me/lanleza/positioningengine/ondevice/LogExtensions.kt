package me.lanleza.positioningengine.ondevice

import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.services.elog.ELog

/** Log calls whose data is made only when the entry is written. */
internal fun Logger.d(tag: String, message: String, data: () -> Map<String, Any?>) = d(tag, "$message ${data()}")

internal fun ELog.e(tag: String, message: String, data: () -> Map<String, Any?>) = e(tag, message, data())

/** A measured value, written to the metrics log with its data. */
internal fun ELog.i(tag: String, name: String, value: Double, data: () -> Map<String, Any?>) = i(tag, name, data() + ("value" to value))
