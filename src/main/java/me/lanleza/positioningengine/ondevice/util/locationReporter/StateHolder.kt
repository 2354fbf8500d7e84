package me.lanleza.positioningengine.ondevice.util.locationReporter

import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector
import me.lanleza.positioningengine.common.PositioningEngine
import me.lanleza.positioningengine.common.PositioningEngineState
import me.lanleza.positioningengine.common.di
import me.lanleza.positioningengine.ondevice.util.locationReporter.models.LocationReportCoordinate
import me.lanleza.positioningengine.ondevice.util.locationReporter.models.LocationReportParams
import me.lanleza.positioningengine.ondevice.util.locationReporter.models.LocationReportStartPosition
import me.lanleza.positioningengine.support.engineManager.EngineManagerImpl

/**
 * What the location report of the engine's sessions stands on: the engine followed (source) and
 * the params of its running positioning session's report (null while none runs).
 */
class StateHolder(@Volatile var source: PositioningEngine) {
    @Volatile
    internal var params: LocationReportParams? = null
}

/** A positioning session gives the params of its report: the space, sender and session, where it started. */
class StateCollector(private val owner: StateHolder) : FlowCollector<PositioningEngineState> {
    private val engineManager by lazy { di.get(EngineManagerImpl::class) }

    override suspend fun emit(value: PositioningEngineState) {
        val context = (value as? PositioningEngineState.Positioning)?.context
        val credentials = engineManager.credentials
        owner.params = if (context == null || credentials == null) null else LocationReportParams(
            spaceId = credentials.spaceId,
            buildingId = context.buildingId,
            floorId = context.floorIds.singleOrNull(),
            mapId = null,
            startTime = Instant.ofEpochMilli(context.startTimestamp).toString(),
            isOutOfGeofence = context.outside,
            sessionId = context.sessionId,
            startPosition = context.startPosition?.let { LocationReportStartPosition(LocationReportCoordinate(it.x, it.y), it.accuracy) },
            senderId = credentials.sessionId,
            senderName = credentials.userName.value,
        )
    }
}
