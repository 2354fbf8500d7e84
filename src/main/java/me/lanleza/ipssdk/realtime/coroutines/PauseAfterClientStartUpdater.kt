/*
 * Pushes out the auto-start pause deadline after a client-initiated start, to now plus the
 * configured pause.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.CoroutineScope
import me.lanleza.ipssdk.realtime.ips.automatic.GeofencePositioningAutoStarterImpl

internal class PauseAfterClientStartUpdater(
    private val autoStarter: GeofencePositioningAutoStarterImpl
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val pauseUntilMillis = autoStarter.timeProvider.currentTimeMillis +
                autoStarter.configManager.realTimeConfig.positioning.autoStartPositioningPauseAfterClientStartMillis
        // A later existing deadline wins and null counts as 0, so null with a new 4000 gives 4000.
        autoStarter.autoStartPausedUntilMillis.value =
            maxOf(autoStarter.autoStartPausedUntilMillis.value ?: 0L, pauseUntilMillis)
    }
}
