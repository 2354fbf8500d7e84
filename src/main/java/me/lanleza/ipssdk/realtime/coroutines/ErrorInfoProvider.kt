/*
 * Builds a map holding an SDK error's message and the id of the building that the automatic
 * session stopper currently holds.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.infra.utils.core.LanlezaError as SdkError
import me.lanleza.ipssdk.realtime.ips.automatic.AutomaticSessionStopperImpl

internal class ErrorInfoProvider(
    private val error: SdkError,
    private val stopper: AutomaticSessionStopperImpl,
) : () -> Map<String, String?> {
    /**
     * The buildingId value is null when the stopper has no building.
     */
    override fun invoke(): Map<String, String?> =
        mapOf(
            "errorMessage" to error.message,
            "buildingId" to stopper.building?.id,
        )
}
