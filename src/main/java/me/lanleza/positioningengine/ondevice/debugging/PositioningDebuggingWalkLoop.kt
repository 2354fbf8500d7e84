/*
 * Runs a scripted walk for debugging, one round per update delay, forever. After the session
 * start, each round builds a baseline PositioningUpdate stamped with the current time. It then
 * looks only at the first walk segment and turns it into positioning or calibration events, which
 * it hands to the session listener before sleeping. Timed segments measure their progress from the
 * session's lockStartTime, which is written only when it is null. The session's lastUpdate feeds
 * movement, distance and floor changes in later rounds.
 */
package me.lanleza.positioningengine.ondevice.debugging

import kotlin.math.absoluteValue
import kotlin.math.sqrt
import kotlinx.coroutines.delay
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate
import me.lanleza.positioningengine.common.CalibrationUpdate
import me.lanleza.positioningengine.common.PDRClassification
import me.lanleza.positioningengine.common.PositioningUpdate
import me.lanleza.positioningengine.common.models.CalibrationNeeded
import me.lanleza.positioningengine.common.util.assertionFailure
import me.lanleza.positioningengine.ondevice.models.Heading
import me.lanleza.positioningengine.ondevice.models.MainOrientation
import me.lanleza.positioningengine.ondevice.models.Quaternion

/**
 * Keeps no state of its own; every value that must survive between rounds is read from and written
 * to the session.
 */
internal class PositioningDebuggingWalkLoop(
    private val simulator: DebuggingSession
) {

    /**
     * Never returns normally; the loop only ends when the coroutine is cancelled, which the delay
     * calls observe.
     */
    suspend operator fun invoke() {
        simulator.awaitStart(simulator.startFlag)
        // The first round comes one update delay after start, so time-based progress has had a
        // chance to advance.
        delay(DebuggingSession.updateDelayMillis)
        do {
            // Collected fresh each round, so events never carry over from an earlier round.
            val events = mutableListOf<DebuggingEvent>()
            // Every branch copies this baseline and overrides only what its segment defines, so
            // unset fields keep these zeros and this unit heading and orientation. The current
            // time is read twice, for serverTimeMillis and for the later timestamp field, so the
            // two can differ slightly.
            val defaultUpdate = PositioningUpdate(
                0.0,
                0.0,
                0.0,
                200.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                simulator.timeProvider.value.currentTimeMillis,
                0.0,
                0.0,
                0.0,
                Heading(0f, 1f),
                MainOrientation(0.0, 1.0),
                simulator.floorMetadata?.floorIndex?.toInt(),
                simulator.floorMetadata?.defaultMapId,
                simulator.floorMetadata?.floorId,
                simulator.timeProvider.value.currentTimeMillis,
                0.0,
                0.0,
                Quaternion(0.0, 0.0, 0.0, 0.0),
                false,
                null,
                PDRClassification()
            )
            // Without walk segments there is nothing to emit in this round
            val walkSegments = simulator.walkSegments?.toMutableList() ?: mutableListOf()
            // with() makes firstOrNull and consumeSegment act on this per-round copy. The block's
            // result is the list dispatched below.
            val dispatchedEvents: List<DebuggingEvent> = with(walkSegments) {
                // With an empty list the loop still sleeps and repeats, so segments added later
                // are picked up in a following round.
                val currentSegment = firstOrNull() ?: return@with emptyList()
                // Distance is carried forward from the previous emitted update and starts at 0.0
                // when there is none.
                val lastDistanceTraveled = simulator.lastUpdate?.traveledDistance ?: 0.0
                when (currentSegment) {
                    is PositioningDebuggingWalkSegment.AcquireLockAt -> {
                        // The first round of the segment stamps the start time with this round's
                        // time, so elapsed time is 0 on that round.
                        val lockStartTime = simulator.lockStartTime ?: defaultUpdate.serverTimeMillis
                        simulator.lockStartTime = lockStartTime
                        if (
                            currentSegment.durationMillis <= 0 ||
                            currentSegment.accuracy <= 0
                        ) {
                            // The parameter check only reports; the progress below is still
                            // computed with whatever values the segment has.
                            assertionFailure(
                                "Invalid parameters in acquireLockAt. " +
                                    "Duration: ${currentSegment.durationMillis}, Accuracy: ${currentSegment.accuracy}"
                            )
                        }
                        // Fraction of the duration that has passed. For example, a 4000 ms lock
                        // checked 1000 ms after its start gives 0.25. absoluteValue keeps it
                        // non-negative if the clock reads earlier than the start.
                        val progress =
                            (lockStartTime - defaultUpdate.serverTimeMillis).absoluteValue /
                                currentSegment.durationMillis.toDouble()
                        // On completion, the segment's position and accuracy are emitted in the
                        // same round the segment is consumed.
                        if (progress >= 1.0) {
                            consumeSegment(simulator)
                            val update = defaultUpdate.copy(
                                x = currentSegment.x,
                                y = currentSegment.y,
                                accuracy = currentSegment.accuracy,
                                floorOrder = simulator.floorMetadata?.floorIndex?.toInt() ?: defaultUpdate.floorOrder,
                                floorId = simulator.floorMetadata?.floorId ?: defaultUpdate.floorId,
                                traveledDistance = lastDistanceTraveled,
                                positionXYSecondAccuracy = 1.0
                            )
                            events += PositioningUpdateEvent(simulator.applyUpdate(update))
                        } else {
                            // While the lock is pending, position stays at the baseline zeros and
                            // positionXYSecondAccuracy reports the progress, so it climbs from 0
                            // toward 1 over the duration.
                            val update = defaultUpdate.copy(
                                floorOrder = simulator.floorMetadata?.floorIndex?.toInt() ?: defaultUpdate.floorOrder,
                                floorId = simulator.floorMetadata?.floorId ?: defaultUpdate.floorId,
                                traveledDistance = lastDistanceTraveled,
                                positionXYSecondAccuracy = progress
                            )
                            events += PositioningUpdateEvent(simulator.applyUpdate(update))
                        }
                    }
                    is PositioningDebuggingWalkSegment.MoveTo -> {
                        if (
                            currentSegment.speed <= 0 ||
                            currentSegment.accuracy <= 0
                        ) {
                            assertionFailure(
                                "Invalid parameters in moveTo. " +
                                    "Speed: ${currentSegment.speed}, Accuracy: ${currentSegment.accuracy}"
                            )
                        }
                        val lastUpdate = simulator.lastUpdate
                        // With no earlier update there is no start point to walk from, so the
                        // walker appears at the target at once and the segment ends.
                        if (lastUpdate == null) {
                            consumeSegment(simulator)
                            val update = defaultUpdate.copy(
                                x = currentSegment.x,
                                y = currentSegment.y,
                                accuracy = currentSegment.accuracy,
                                floorOrder = simulator.floorMetadata?.floorIndex?.toInt() ?: defaultUpdate.floorOrder,
                                floorId = simulator.floorMetadata?.floorId ?: defaultUpdate.floorId,
                                traveledDistance = lastDistanceTraveled,
                                positionXYSecondAccuracy = 1.0
                            )
                            // This first jump is emitted directly. It is not passed through
                            // applyUpdate, but it is still stored as lastUpdate by the bookkeeping
                            // below.
                            events += PositioningUpdateEvent(update)
                        } else {
                            // Multiplying this by elapsed milliseconds gives the step distance.
                            // For example, speed 3.6 over 1000 ms gives 3.6 / 3600 × 1000 = 1.0.
                            val speed = currentSegment.speed / 3600.0
                            // Time is measured from the last emitted update, not from the segment
                            // start, so each round advances from the previous point by one round's
                            // worth of distance.
                            val distanceSinceLastUpdate =
                                (lastUpdate.serverTimeMillis - defaultUpdate.serverTimeMillis).absoluteValue * speed
                            val fromX = lastUpdate.x
                            val fromY = lastUpdate.y
                            val toX = currentSegment.x
                            val toY = currentSegment.y
                            val dx = toX - fromX
                            val dy = toY - fromY
                            // Straight-line distance still left to the target.
                            val normalizationFactor = sqrt(dx * dx + dy * dy)
                            // The target is reached when the remaining distance is no more than
                            // this step. That also covers a zero remaining distance, so the
                            // division below never sees a zero divisor.
                            val newPosition = if (normalizationFactor <= distanceSinceLastUpdate) {
                                // completed
                                null
                            } else {
                                val delta = normalizationFactor
                                val relativeDx = dx / delta
                                val relativeDy = dy / delta
                                // Holds the new x, the new y and the unit direction. For example,
                                // walking from (0,0) to (3,4) with a step of 1 gives (0.6, 0.8) as
                                // both the new point and the direction.
                                arrayListOf(
                                    fromX + relativeDx * distanceSinceLastUpdate,
                                    fromY + relativeDy * distanceSinceLastUpdate,
                                    relativeDx, relativeDy
                                )
                            }
                            if (newPosition == null) {
                                consumeSegment(simulator)
                                // On arrival the position snaps to the target. Only the remaining
                                // distance, not the full step, is added, and the previous heading
                                // and orientation are kept.
                                val update = defaultUpdate.copy(
                                    x = currentSegment.x,
                                    y = currentSegment.y,
                                    accuracy = currentSegment.accuracy,
                                    traveledDistance = lastDistanceTraveled + normalizationFactor,
                                    heading = lastUpdate.heading,
                                    mainOrientation = lastUpdate.mainOrientation,
                                    floorOrder = simulator.floorMetadata?.floorIndex?.toInt()
                                        ?: defaultUpdate.floorOrder,
                                    floorId = simulator.floorMetadata?.floorId ?: defaultUpdate.floorId,
                                    positionXYSecondAccuracy = 1.0
                                )
                                events += PositioningUpdateEvent(simulator.applyUpdate(update))
                            } else {
                                // Mid-walk, heading and main orientation both point along the unit
                                // direction of travel.
                                val update = defaultUpdate.copy(
                                    x = newPosition[0],
                                    y = newPosition[1],
                                    accuracy = currentSegment.accuracy,
                                    traveledDistance = lastDistanceTraveled + distanceSinceLastUpdate,
                                    heading = Heading(newPosition[2].toFloat(), newPosition[3].toFloat()),
                                    mainOrientation = MainOrientation(newPosition[2], newPosition[3]),
                                    floorOrder = simulator.floorMetadata?.floorIndex?.toInt()
                                        ?: defaultUpdate.floorOrder,
                                    floorId = simulator.floorMetadata?.floorId ?: defaultUpdate.floorId,
                                    positionXYSecondAccuracy = 1.0
                                )
                                events += PositioningUpdateEvent(simulator.applyUpdate(update))
                            }
                        }
                    }
                    is PositioningDebuggingWalkSegment.ChangeFloor -> {
                        val building = simulator.building?.buildingInfo?.floors
                        // Without floors there is nothing to switch to. The segment is dropped,
                        // and returning early skips the lastUpdate bookkeeping for this round.
                        if (building == null) {
                            assertionFailure("Position updates can not arrive when we do not have a building")
                            consumeSegment(simulator)
                            return@with emptyList()
                        }
                        var order = currentSegment.floorOrder
                        // Picks the floor whose index matches the requested order and falls back
                        // to the first floor when none matches.
                        val selectedFloor = building.firstOrNull { it.floorIndex.toInt() == order }
                            ?: building.first()
                        // Stored on the session so later segments take their floor order and floor
                        // id from the new floor.
                        simulator.floorMetadata = selectedFloor
                        // The position, accuracy and distance stay those of the last update; with
                        // none, they come from the baseline zeros.
                        val lastUpdate = simulator.lastUpdate ?: defaultUpdate
                        events += PositioningUpdateEvent(
                            simulator.applyUpdate(
                                defaultUpdate.copy(
                                    x = lastUpdate.x,
                                    y = lastUpdate.y,
                                    accuracy = lastUpdate.accuracy,
                                    traveledDistance = lastUpdate.traveledDistance,
                                    floorOrder = selectedFloor.floorIndex.toInt(),
                                    floorId = selectedFloor.floorId,
                                    positionXYSecondAccuracy = 1.0,
                                )
                            )
                        )
                        // A floor change takes exactly one round.
                        consumeSegment(simulator)
                    }
                    is PositioningDebuggingWalkSegment.DwellAround -> {
                        // Same timing scheme as the lock segment: the start time is taken from the
                        // first round of the segment.
                        val lockStartTime = simulator.lockStartTime ?: defaultUpdate.serverTimeMillis
                        simulator.lockStartTime = lockStartTime
                        if (currentSegment.durationMillis <= 0 || currentSegment.accuracy <= 0) {
                            assertionFailure(
                                "Invalid parameters in DwellAround. " +
                                    "Duration: ${currentSegment.durationMillis}, Accuracy: ${currentSegment.accuracy}"
                            )
                        }
                        val progress = (lockStartTime - defaultUpdate.serverTimeMillis).absoluteValue /
                            currentSegment.durationMillis.toDouble()
                        // Uniform jitter inside the square around the segment point. For example,
                        // x 10 with deviation 2 gives a value from 8 up to 12.
                        val randomX = currentSegment.x - currentSegment.deviation +
                            2.0 * currentSegment.deviation * Math.random()
                        val randomY = currentSegment.y - currentSegment.deviation +
                            2.0 * currentSegment.deviation * Math.random()
                        val lastUpdate = simulator.lastUpdate
                        // Each jittered hop adds its straight-line length from the previous point.
                        // Before any update the distance is reset to 0.0 rather than carried.
                        val traveledDistance =
                            if (lastUpdate == null) {
                                0.0
                            } else {
                                lastUpdate.traveledDistance + IndoorCoordinate(lastUpdate.x, lastUpdate.y)
                                    .plainDistanceTo(IndoorCoordinate(randomX, randomY))
                            }
                        val update = defaultUpdate.copy(
                            x = randomX,
                            y = randomY,
                            accuracy = currentSegment.accuracy,
                            floorOrder = simulator.floorMetadata?.floorIndex?.toInt() ?: defaultUpdate.floorOrder,
                            floorId = simulator.floorMetadata?.floorId ?: defaultUpdate.floorId,
                            traveledDistance = traveledDistance,
                            positionXYSecondAccuracy = 1.0
                        )
                        // A point is emitted on every round, including the one where the duration
                        // runs out; only after that is the segment consumed.
                        events += PositioningUpdateEvent(simulator.applyUpdate(update))
                        if (progress >= 1.0) {
                            consumeSegment(simulator)
                        }
                    }
                    is PositioningDebuggingWalkSegment.StandStill -> {
                        // The timer starts on the first round, as in the other timed segments.
                        val lockStartTime = simulator.lockStartTime ?: defaultUpdate.serverTimeMillis
                        // Captured on the first round and then held, so traveledDistance stays
                        // frozen for the whole segment. If nothing was stored, it comes from the
                        // last update, or from the base with 0 when there is none.
                        val standStillUpdate = simulator.standStillUpdate ?: simulator.lastUpdate ?: defaultUpdate
                        simulator.lockStartTime = lockStartTime
                        simulator.standStillUpdate = standStillUpdate
                        if (
                            currentSegment.durationMillis <= 0 ||
                            currentSegment.accuracy <= 0
                        ) {
                            assertionFailure(
                                "Invalid parameters in StandStill. " +
                                    "Duration: ${currentSegment.durationMillis}, Accuracy: ${currentSegment.accuracy}"
                            )
                        }
                        val progress = (lockStartTime - defaultUpdate.serverTimeMillis).absoluteValue /
                            currentSegment.durationMillis.toDouble()
                        // The position is pinned to the segment point every round, while the
                        // distance is the one frozen at the start.
                        val update = defaultUpdate.copy(
                            x = currentSegment.x,
                            y = currentSegment.y,
                            accuracy = currentSegment.accuracy,
                            traveledDistance = standStillUpdate.traveledDistance,
                            floorOrder = simulator.floorMetadata?.floorIndex?.toInt() ?: defaultUpdate.floorOrder,
                            floorId = simulator.floorMetadata?.floorId ?: defaultUpdate.floorId,
                            positionXYSecondAccuracy = 1.0
                        )
                        // Emitted as is, without applyUpdate, but still stored as lastUpdate by
                        // the bookkeeping below.
                        events += PositioningUpdateEvent(update)
                        if (progress >= 1.0) {
                            consumeSegment(simulator)
                        }
                    }
                    is PositioningDebuggingWalkSegment.CompleteCalibration -> {
                        // True only on the first round of this segment, while no start time is
                        // stored yet.
                        val completingCalibration = simulator.lockStartTime == null
                        // Reads the clock directly instead of the baseline's serverTimeMillis.
                        val lockStartTime = simulator.lockStartTime ?: simulator.timeProvider.value.currentTimeMillis
                        simulator.lockStartTime = lockStartTime
                        if (currentSegment.durationMillis <= 0) {
                            assertionFailure(
                                "Invalid parameters in completeCalibration. " +
                                    "Duration: ${currentSegment.durationMillis}"
                            )
                        }
                        // Progress is a percentage. For example, 500 ms into a 2000 ms calibration
                        // gives 25.0.
                        val progress =
                            100.0 * (lockStartTime - simulator.timeProvider.value.currentTimeMillis).absoluteValue /
                                currentSegment.durationMillis.toDouble()
                        // Once finished, 100.0 is sent as is, even when the computed value is
                        // larger.
                        if (progress >= 100) {
                            consumeSegment(simulator)
                            events += CalibrationUpdateEvent(CalibrationUpdate(100.0))
                        } else {
                            events += CalibrationUpdateEvent(CalibrationUpdate(progress))
                            // The first round of the segment also reports that calibration is
                            // needed, before progress starts rising.
                            if (completingCalibration) {
                                events += CalibrationNeededEvent(CalibrationNeeded(CalibrationNeeded.Reason.TIMEOUT))
                            }
                        }
                    }
                    is PositioningDebuggingWalkSegment.LoseCalibration -> {
                        // In a single round, calibration progress drops to zero and the timeout
                        // reason is reported.
                        events += CalibrationUpdateEvent(CalibrationUpdate(0.0))
                        events += CalibrationNeededEvent(CalibrationNeeded(CalibrationNeeded.Reason.TIMEOUT))
                        consumeSegment(simulator)
                    }
                }
                // Each branch adds at most one positioning event, so this stores that round's
                // position for the next round's movement and distance. Rounds that produce only
                // calibration events leave lastUpdate unchanged.
                events.filterIsInstance<PositioningUpdateEvent>().firstOrNull()?.let { event ->
                    simulator.lastUpdate = event.positioningUpdate
                }
                events
            }
            // Events go out in the order they were added; with no listener set, they are dropped.
            dispatchedEvents.forEach { event ->
                if (event is PositioningUpdateEvent) {
                    simulator.listener?.positioningUpdate(event.positioningUpdate)
                } else if (event is CalibrationUpdateEvent) {
                    simulator.listener?.calibrationUpdate(event.calibrationUpdate)
                } else if (event is CalibrationNeededEvent) {
                    // The calibration-needed signal goes through the listener's engine handler,
                    // not through a listener method.
                    simulator.listener?.let { listener ->
                        listener.engine.calibrationNeededHandler.calibrationNeeded(event.calibrationNeeded)
                    }
                }
            }
            // The wait between rounds is what advances the clock that drives every progress and
            // step calculation.
            delay(DebuggingSession.updateDelayMillis)
        } while (true)
    }
}
