package me.lanleza.internal.services.remoteLog

/**
 * A log that is stored on the device and sent in batches to a log server.
 */
interface RemoteLog {
    fun sendMessage(message: Map<String, Any?>)

    /** Sends the current batch now. */
    fun flush()
}
