package me.lanleza.ipssdk.realtime.debugInfo

/** The engine's latest debug information, for the SDK's internal debugging app. */
class DebugInfoManagerImpl {
    @Volatile
    var debugInfo: Map<String, Any?> = emptyMap()
        private set

    fun onInternalAppDebugInfoUpdate(info: Map<String, Any?>) {
        debugInfo = info
    }
}
