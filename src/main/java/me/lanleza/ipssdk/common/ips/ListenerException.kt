package me.lanleza.ipssdk.common.ips

/** What an app's listener threw while the SDK called it. */
internal class ListenerException(listenerName: String, cause: Exception) :
    Exception("$listenerName threw ${cause::class.java.simpleName}: ${cause.message}", cause)
