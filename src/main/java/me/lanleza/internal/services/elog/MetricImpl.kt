package me.lanleza.internal.services.elog

/** Reports a measured value (a duration in seconds, a count) as an info entry of the metric log. */
class MetricImpl(private val sdkElog: ELog) {
    fun i(tag: String, name: String, value: Double) = sdkElog.i(tag, name, mapOf("value" to value))
}
