/*
 * Pushes out the time until which automatic positioning start stays paused after an automatic
 * stop, to now plus the configured pause.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.CoroutineScope
import me.lanleza.ipssdk.realtime.ips.automatic.GeofencePositioningAutoStarterImpl

internal class PauseAfterAutoStopUpdater(
    private val autoStarter: GeofencePositioningAutoStarterImpl
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val pauseUntilMillis = autoStarter.timeProvider.currentTimeMillis +
                autoStarter.configManager.realTimeConfig.positioning.autoStartPositioningPauseAfterAutoStopMillis
        // maxOf keeps a later existing deadline and treats null as 0, so an existing 9000 with a
        // new 7000 stays 9000.
        autoStarter.autoStartPausedUntilMillis.value =
            maxOf(autoStarter.autoStartPausedUntilMillis.value ?: 0L, pauseUntilMillis)
    }
}
