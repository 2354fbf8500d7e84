/*
 * Wraps one attempt of a retryable positioning start. invoke receives the RetryOperation and
 * passes the stored floor-detection flag, floors, starting position and location to
 * CoreLogic.startPositioning, with a callback built from the helper, that operation and the
 * listener.
 */
package me.lanleza.ipssdk.realtime.ips

import me.lanleza.internal.infra.locationManager.SystemLocation
import me.lanleza.internal.services.dataManager.building.Floor
import me.lanleza.internal.services.retryOperation.RetryOperation
import me.lanleza.ipssdk.api.listeners.IPSCompletionListener
import me.lanleza.ipssdk.api.models.IPSStartingPosition

internal class StartPositioningRetryLambda(
    private val useFloorDetection: Boolean,
    private val floors: List<Floor>,
    private val startingPosition: IPSStartingPosition?,
    private val lastKnownLocation: SystemLocation?,
    private val helper: PositioningKotlinHelper,
    private val listener: IPSCompletionListener?
){
    /**
     * Every call reuses the same captured arguments; only the RetryOperation can differ between
     * calls.
     */
    suspend operator fun invoke(it: RetryOperation) {
        CoreLogic.startPositioning(useFloorDetection,floors,startingPosition,lastKnownLocation,startPositioningCallback(helper,it,listener))
    }
}
