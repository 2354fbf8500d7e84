package me.lanleza.internal.services.elog

/**
 * The SDK's event log: entries at or above the configured level go to the remote log.
 */
interface ELog {
    fun v(tag: String, message: String, data: Map<String, Any?>? = null)
    fun d(tag: String, message: String, data: Map<String, Any?>? = null)
    fun i(tag: String, message: String, data: Map<String, Any?>? = null)
    fun w(tag: String, message: String, data: Map<String, Any?>? = null)
    fun e(tag: String, message: String, data: Map<String, Any?>? = null)

    enum class Level(val value: Int) { VERBOSE(0), DEBUG(1), INFO(2), WARNING(3), ERROR(4), SEVERE(5) }

    enum class Type { LOG, METRIC }
}
