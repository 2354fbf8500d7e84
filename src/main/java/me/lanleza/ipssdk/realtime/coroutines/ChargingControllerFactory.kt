/*
 * Creates a new ChargingBasedPositioningControllerImpl per call, built from Positioning's shared
 * coroutine scope and automatic positioning starter delegate.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.Positioning
import me.lanleza.ipssdk.realtime.ips.automatic.ChargingBasedPositioningControllerImpl

internal object ChargingControllerFactory : () -> ChargingBasedPositioningControllerImpl {
    /**
     * Both arguments are read from Positioning on each call.
     */
    override fun invoke(): ChargingBasedPositioningControllerImpl =
        ChargingBasedPositioningControllerImpl(
            Positioning.coroutineScope,
            Positioning.automaticPositioningStarterDelegate,
        )
}
