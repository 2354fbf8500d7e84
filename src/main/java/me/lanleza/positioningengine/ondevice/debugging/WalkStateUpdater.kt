package me.lanleza.positioningengine.ondevice.debugging

import kotlinx.coroutines.launch
import me.lanleza.positioningengine.common.PositioningEngineState

class WalkStateUpdater(private val session: DebuggingSession) {
    operator fun invoke(walk: PositioningDebuggingWalk?, state: PositioningEngineState?): Unit? {
        // A null state counts as walking; only Idle stops the loop.
        val walking = walk != null && state !is PositioningEngineState.Idle
        session.isWalking = walking
        if (walking) {
            // A loop that is still running keeps going; state changes it causes do not restart it.
            if (session.walkJob?.isActive == true) return Unit
            // Cancel any earlier loop first so at most one walk loop runs per session.
            session.walkJob?.cancel()
            session.walkJob = session.scope.launch { PositioningDebuggingWalkLoop(session)() }
            return Unit
        }
        // Only cancels the running job; the reference is kept
        return session.walkJob?.cancel()
    }
}
