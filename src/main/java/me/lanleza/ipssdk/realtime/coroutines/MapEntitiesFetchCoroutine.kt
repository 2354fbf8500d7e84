/*
 * Fetches all map entities for a building and project, turns the raw triggers and then the raw
 * regions into models, and hands the region list to the listener. Triggers are parsed first
 * because each region is built from the finished trigger list. A single entry that fails to parse
 * is logged and skipped, so it does not fail the whole fetch. Any other failure is logged and
 * reported through listener.onError, except a CancellationException, which is dropped silently.
 */
package me.lanleza.ipssdk.realtime.coroutines

import java.util.concurrent.CancellationException

import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.common.utils.models.BuildingId
import me.lanleza.ipssdk.common.utils.models.Error
import me.lanleza.ipssdk.common.utils.runtimedata.UserSessionId
import me.lanleza.ipssdk.realtime.services.rest.IRegionsTriggersListener
import me.lanleza.ipssdk.realtime.services.rest.MapsRestServiceImpl
import me.lanleza.ipssdk.realtime.utils.models.ProximityTrigger
import me.lanleza.ipssdk.realtime.utils.models.Region

internal suspend fun MapEntitiesFetchCoroutine(
    rest: MapsRestServiceImpl,
    building: String,
    project: String,
    user: User,
    sessionId: String,
    key: String,
    flags: Int,
    listener: IRegionsTriggersListener
) {
    try {
        val response = rest.getAllMapEntitiesSuspend(
            building,
            project,
            user,
            UserSessionId(sessionId)
        )

        val triggersList = mutableListOf<ProximityTrigger>()
        // A null triggers list throws here, and the outer catch reports it through onError.
        response.triggers!!.forEach {
            try {
                triggersList.add(it.toTrigger())
            } catch (e: Throwable) {
                rest.logger.e("MapsRestService", "getAllMapEntitiesJava: failed to parse trigger: ${e.message}")
            }
        }

        val regionsList = mutableListOf<Region>()
        response.regions!!.forEach {
            // Best effort; failures here are ignored.
            runCatching {
                it.tryToPopulateOldRegionAttachments(key, flags)
            }
            try {
                // Every region gets the same trigger list, which leaves out any trigger that
                // failed to parse above.
                regionsList.add(it.toPlacedRegion(BuildingId(building), triggersList))
            } catch (e: Throwable) {
                rest.logger.e("MapsRestService", "getAllMapEntitiesJava: failed to parse region: ${e.message}")
            }
        }

        // Reached only when both lists were non-null; the list is empty if every region failed to
        // parse.
        listener.onReceived(regionsList)

    } catch (e: Throwable) {
        // Cancellation is neither logged nor passed to the listener.
        if (e !is CancellationException) {
            rest.logger.e("MapsRestService", "getAllMapEntities: " + e.message)
            listener.onError(
                Error(
                    "failed to get a getAllMapEntities: ${e.message}"
                )
            )
        }
    }
}
