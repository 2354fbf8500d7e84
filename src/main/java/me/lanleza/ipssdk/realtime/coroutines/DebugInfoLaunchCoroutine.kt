/*
 * Forwards each debug info value emitted by the engine to the debug info manager.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import me.lanleza.ipssdk.realtime.debugInfo.DebugInfoManagerImpl
import me.lanleza.positioningengine.common.PositioningEngine

suspend fun DebugInfoLaunchCoroutine(
    scope: CoroutineScope,
    engine: PositioningEngine,
    debugInfoManager: DebugInfoManagerImpl,
) {
    // Launching in the scope lets this function return at once while collection keeps running
    // there.
    scope.launch {
        engine.debugInfo.collect {
            debugInfoManager.onInternalAppDebugInfoUpdate(it)
        }
    }
}
