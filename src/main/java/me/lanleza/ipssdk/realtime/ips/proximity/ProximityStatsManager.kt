package me.lanleza.ipssdk.realtime.ips.proximity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.lanleza.ipssdk.realtime.coroutines.EngineFlowCollector
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.positioningengine.support.engineManager.EngineManager

/** Counts the proximity events of each positioning session and logs them when it ends. */
internal interface ProximityStatsManager {
    /** Follows the sessions of each engine the engine manager gives. */
    fun start()

    /** An event fired with its trigger (enter, exit, dwell). */
    fun onEventFired(trigger: String)
}

internal class ProximityStatsManagerImpl : ProximityStatsManager {
    val coroutineScope: CoroutineScope get() = CoreLogic.scope
    val engineManager: EngineManager get() = CoreLogic.engineManager

    /** The watch of the current engine's sessions. */
    var engineObserver: Job? = null

    private var started: Job? = null
    private var inSession = false
    private val counts = LinkedHashMap<String, Int>()

    @Synchronized
    override fun start() {
        if (started == null) started = coroutineScope.launch { EngineFlowCollector(this@ProximityStatsManagerImpl).run() }
    }

    @Synchronized
    override fun onEventFired(trigger: String) {
        if (inSession) counts[trigger] = (counts[trigger] ?: 0) + 1
    }

    @Synchronized
    private fun onPositioningSessionStarted() {
        if (inSession) return
        inSession = true
        counts.clear()
    }

    @Synchronized
    private fun onPositioningSessionStopped() {
        if (!inSession) return
        inSession = false
        CoreLogic.eLog.i(TAG, "Proximity events of the session", mapOf("enter" to 0, "exit" to 0, "dwell" to 0) + counts)
    }

    companion object {
        const val TAG = "ProximityStats"

        @JvmStatic
        fun `_access$onPositioningSessionStarted`(manager: ProximityStatsManagerImpl) = manager.onPositioningSessionStarted()

        @JvmStatic
        fun `_access$onPositioningSessionStopped`(manager: ProximityStatsManagerImpl) = manager.onPositioningSessionStopped()
    }
}
