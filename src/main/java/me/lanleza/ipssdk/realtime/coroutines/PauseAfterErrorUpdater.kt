/*
 * Pushes out the auto-start pause deadline after an error, to now plus the configured pause after
 * error.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.CoroutineScope
import me.lanleza.ipssdk.realtime.ips.automatic.GeofencePositioningAutoStarterImpl

internal class PauseAfterErrorUpdater(
    private val autoStarter: GeofencePositioningAutoStarterImpl,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val pauseUntilMillis = autoStarter.timeProvider.currentTimeMillis +
                autoStarter.configManager.realTimeConfig.positioning.autoStartPositioningPauseAfterErrorMillis
        // The deadline never moves earlier, so an existing 8000 with a new 6000 stays 8000.
        autoStarter.autoStartPausedUntilMillis.value =
            maxOf(autoStarter.autoStartPausedUntilMillis.value ?: 0L, pauseUntilMillis)
    }
}
