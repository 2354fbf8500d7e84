/*
 * Stand-in for the on-device positioning engine core and its native bridge (the engine's NDK
 * library is absent from the source and no package serves it). Not a rebuilt engine: it starts the
 * user at the session's start position (else the middle of the first map of the first floor),
 * counts a step each time the accelerometer's magnitude rises through 11 m/s² after falling below
 * 10, moves one step length along the heading the game rotation vector gives, keeps the position
 * inside the extent of the map grid it was handed, and lets the lock grow with the steps. It reports
 * the position on each step, and at rest every REPORT_INTERVAL_MILLIS of the readings' time. In a
 * calibration or positioning session it counts the directions (twelve sectors of 30°) the device was turned to.
 */
package me.lanleza.positioningengine.ondevice

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.sensorsManager.sensors.SensorsDataReading
import me.lanleza.positioningengine.common.PDRClassification
import me.lanleza.positioningengine.common.PositioningUpdate
import me.lanleza.positioningengine.common.models.EngineNumericArray
import me.lanleza.positioningengine.common.util.PositioningEngineError
import me.lanleza.positioningengine.ondevice.mappingData.MappingData
import me.lanleza.positioningengine.ondevice.models.Heading
import me.lanleza.positioningengine.ondevice.models.MainOrientation
import me.lanleza.positioningengine.ondevice.models.NewMapNeeded
import me.lanleza.positioningengine.ondevice.models.OnActiveFloorChanged
import me.lanleza.positioningengine.ondevice.models.Quaternion
import me.lanleza.positioningengine.ondevice.models.calibration.CalibrationData
import me.lanleza.positioningengine.ondevice.models.calibration.DataShift
import me.lanleza.positioningengine.ondevice.models.calibration.EngineCalibrationInfo
import me.lanleza.positioningengine.ondevice.models.calibration.EngineCalibrationInfoEngineResult
import me.lanleza.positioningengine.ondevice.models.calibration.FullState

enum class EngineCoreState { IDLE, CALIBRATING, POSITIONING }

/** The native side: holds the extent (x min, x max, y min, y max) of the map set last. */
class NdkBridge {
    @Volatile
    var extent: List<Double>? = null
        private set

    fun setMap(map: MappingData.Map) {
        extent = map.mapGrid.record.vector.takeIf { it.size == 4 }
    }
}

class OnDeviceEngineCore internal constructor(private val engine: OnDeviceEngine) {
    val logger: Lazy<Logger> get() = engine.logger
    val ndkBridge: Lazy<NdkBridge> = lazy { NdkBridge() }

    @Volatile
    var state = EngineCoreState.IDLE
        private set

    private val floors = LinkedHashMap<String, MappingData.FloorFullData>()
    private var floor: MappingData.Building.BuildingInfo.FloorMetadata? = null
    private var x = 0.0
    private var y = 0.0
    private var headingX = 0.0
    private var headingY = 1.0
    private var rotation = Quaternion(1.0, 0.0, 0.0, 0.0)
    private var accuracy = 10.0
    private var lockProgress = 0.0
    private var stepsCount = 0
    private var positionsCount = 0
    private var startTimeMillis = 0L
    private var reportedAtMillis = 0L
    private var belowStepThreshold = false
    private val turnedSectors = BooleanArray(SECTORS)

    internal fun startPositioning(floorData: List<MappingData.FloorFullData>, start: StartPosition?, timeMillis: Long) {
        floorData.forEach(::onFloorData)
        val first = floorData.firstOrNull() ?: return handleError(PositioningEngineError.MissingFloors("No floor to position on"))
        state = EngineCoreState.POSITIONING
        startTimeMillis = timeMillis
        floor = first.floorMetadata
        if (start != null) {
            x = start.x
            y = start.y
            accuracy = start.accuracy
            lockProgress = 1.0
            start.heading?.let { headingX = it.x; headingY = it.y }
        } else {
            val points = first.floorMetadata.maps.firstOrNull()?.points.orEmpty()
            x = points.map { it.x.toDouble() }.average().takeIf { !it.isNaN() } ?: 0.0
            y = points.map { it.y.toDouble() }.average().takeIf { !it.isNaN() } ?: 0.0
        }
        engine.onActiveFloorChanged(OnActiveFloorChanged(first.floorMetadata.floorId))
        first.floorMetadata.defaultMapId?.let { engine.onNewMapNeeded(NewMapNeeded(first.floorMetadata.floorId, it, 1.0)) }
        report(timeMillis)
    }

    fun startCalibration(timeMillis: Long) {
        state = EngineCoreState.CALIBRATING
        startTimeMillis = timeMillis
        turnedSectors.fill(false)
        engine.onCalibrationProgress(0.0, null)
    }

    fun onFloorData(floorData: MappingData.FloorFullData) {
        floors[floorData.floorMetadata.floorId] = floorData
    }

    fun updateFloorData(floorData: MappingData.FloorFullData) = onFloorData(floorData)

    internal fun process(reading: SensorsDataReading) {
        val q = reading.gameRotationVectorReading
        if (!q.isZero) {
            val w = if (q.w != 0.0) q.w else sqrt(max(0.0, 1 - q.x * q.x - q.y * q.y - q.z * q.z))
            rotation = Quaternion(w, q.x, q.y, q.z)
            val yaw = atan2(2 * (w * q.z + q.x * q.y), 1 - 2 * (q.y * q.y + q.z * q.z))
            headingX = -sin(yaw)
            headingY = cos(yaw)
            if (state != EngineCoreState.IDLE) onTurned(yaw)
        }
        if (state != EngineCoreState.POSITIONING) return
        val a = reading.accelerometerReading
        val magnitude = sqrt(a.x * a.x + a.y * a.y + a.z * a.z)
        if (magnitude < 10.0) belowStepThreshold = true
        if (belowStepThreshold && magnitude > 11.0) {
            belowStepThreshold = false
            step(reading.timestampUnixMillis)
        } else if (reading.timestampUnixMillis - reportedAtMillis >= REPORT_INTERVAL_MILLIS) {
            report(reading.timestampUnixMillis)
        }
    }

    private fun onTurned(yaw: Double) {
        val sector = (((yaw + 2 * PI) % (2 * PI)) / (2 * PI) * SECTORS).toInt().coerceIn(0, SECTORS - 1)
        if (turnedSectors[sector]) return
        turnedSectors[sector] = true
        val coverage = turnedSectors.count { it }.toDouble() / SECTORS
        engine.onCalibrationProgress(100.0 * coverage, if (coverage >= 1.0) calibrationInfo(coverage) else null)
    }

    private fun step(timeMillis: Long) {
        stepsCount++
        x += headingX * STEP_LENGTH
        y += headingY * STEP_LENGTH
        ndkBridge.value.extent?.let { (minX, maxX, minY, maxY) ->
            x = x.coerceIn(minX, maxX)
            y = y.coerceIn(minY, maxY)
        }
        lockProgress = min(1.0, lockProgress + 0.1)
        accuracy = max(2.0, accuracy * 0.8)
        report(timeMillis)
    }

    private fun report(timeMillis: Long) {
        val floor = floor ?: return
        positionsCount++
        reportedAtMillis = timeMillis
        engine.onPositionDetermined(
            PositioningUpdate(
                x, y, 0.0, accuracy, stepsCount * STEP_LENGTH, lockProgress, 10.0, 0.0, 0.0, timeMillis, 0.0, 1.0, 10.0,
                Heading(headingX.toFloat(), headingY.toFloat()), MainOrientation(headingX, headingY),
                floor.floorIndex, floor.defaultMapId, floor.floorId, timeMillis, STEP_LENGTH, 0.0, rotation, false, null,
                PDRClassification(if (stepsCount > 0) "walking" else "standing", 1.0),
            )
        )
    }

    fun stop() {
        state = EngineCoreState.IDLE
    }

    fun handleError(error: PositioningEngineError) = engine.handleError(error)

    suspend fun getCalibrationInfo(): EngineCalibrationInfoEngineResult? {
        val coverage = turnedSectors.count { it }.toDouble() / SECTORS
        return EngineCalibrationInfoEngineResult(calibrationInfo(coverage), coverage >= 1.0)
    }

    suspend fun getSessionAnalytics(): Outcome<EngineSessionAnalytics, PositioningEngineError> =
        Outcome.Success(
            EngineSessionAnalytics(engine.timeProvider.value.currentTimeMillis - startTimeMillis, stepsCount, stepsCount * STEP_LENGTH, positionsCount)
        )

    private fun calibrationInfo(coverage: Double): EngineCalibrationInfo {
        val none = EngineNumericArray(doubleArrayOf(), intArrayOf())
        return EngineCalibrationInfo(
            CalibrationData(
                0.0, 0.0, none, none, doubleArrayOf(), none, none, none, doubleArrayOf(), doubleArrayOf(), doubleArrayOf(),
                doubleArrayOf(), STEP_LENGTH, 0.0, 0.0, 0.0, coverage, coverage, FullState("turns", none, none), "",
                java.time.Instant.ofEpochMilli(engine.timeProvider.value.currentTimeMillis).toString(),
            ),
            DataShift(0.0, 0.0, none, 0.0, 0.0, 0.0, 0.0, 0.0),
        )
    }

    companion object {
        const val STEP_LENGTH = 0.7
        const val SECTORS = 12
        const val REPORT_INTERVAL_MILLIS = 1000L
    }
}
