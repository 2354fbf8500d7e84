package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.CoroutineScope
import me.lanleza.ipssdk.realtime.ips.CoreLogic

/**
 * invoke has no normal return; cancel the calling coroutine to stop watching.
 */
internal class EngineStateWatcher {

    // The engine state flow never completes, so collecting it never returns
    suspend operator fun invoke(scope: CoroutineScope): Nothing {
        CoreLogic.engineManager.engine.collect(EngineCollector)
    }
}
