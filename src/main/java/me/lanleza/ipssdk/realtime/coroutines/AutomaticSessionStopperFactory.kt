/*
 * Creates a new AutomaticSessionStopperImpl per call from Positioning's shared not-locked session
 * stopper delegate and coroutine scope.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.Positioning
import me.lanleza.ipssdk.realtime.ips.automatic.AutomaticSessionStopperImpl

internal object AutomaticSessionStopperFactory : () -> AutomaticSessionStopperImpl {
    /**
     * Each call returns a fresh instance, and both arguments are read from Positioning at that
     * moment.
     */
    override fun invoke(): AutomaticSessionStopperImpl =
        AutomaticSessionStopperImpl(
            Positioning.automaticNotLockedSessionStopperDelegate,
            Positioning.coroutineScope,
        )
}
