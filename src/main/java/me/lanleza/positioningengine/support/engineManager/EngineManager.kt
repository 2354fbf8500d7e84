/*
 * Owns the single current engine as a state flow, along with the credentials it was prepared for.
 * prepareEngine has to run first because it sets both values. Equal credentials keep the existing
 * engine; otherwise the old engine is stopped and a fresh OnDeviceEngine takes its place. The two
 * provide functions then hand out an engine session only for that exact engine instance, each with
 * a new random id and an expiry one hour ahead. The remaining methods store reporting options or
 * clear the map grid, obstacle and floor metadata held by the repositories.
 */
package me.lanleza.positioningengine.support.engineManager

import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.dataManager.floorMetadata.FloorMetadataRepository
import me.lanleza.internal.services.dataManager.mapGrid.MapGridRepository
import me.lanleza.internal.services.dataManager.obstacles.ObstaclesRepository
import me.lanleza.internal.services.dataModel.engine.EngineConfig
import me.lanleza.internal.services.elog.ELog
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfig
import me.lanleza.positioningengine.common.EngineStopReason
import me.lanleza.positioningengine.common.PositioningEngine
import me.lanleza.positioningengine.common.di
import me.lanleza.positioningengine.common.util.PositioningEngineError
import me.lanleza.positioningengine.ondevice.OnDeviceEngine
import me.lanleza.positioningengine.ondevice.models.OnDeviceEngineSession

/**
 * Holds the positioning engine of the logged-in user: made when a login prepares it, it gives
 * the engine with a new engine session for each positioning or calibration session, and cleans
 * the engine's data.
 */
abstract class EngineManager {
    /**
     * Only prepareEngine writes this flow, and readers get a read-only view, so a new engine
     * reaches collectors as a single value change.
     */
    private val _engine = MutableStateFlow<PositioningEngine?>(null)
    val engine: StateFlow<PositioningEngine?> get() = _engine.asStateFlow()

    /**
     * Set together with the engine, and newSession refuses to hand out a session while this is
     * null.
     */
    @Volatile
    var credentials: PositioningEngineCredentials? = null
        private set

    @Volatile
    var deviceDataFetchTimeoutSeconds = 0.0
        private set

    /**
     * Stays false until configure is given a non-null value.
     */
    @Volatile
    var locationReportingEnabled = false
        private set

    private val eLog by lazy { di.get(ELog::class) }
    private val timeProvider by lazy { di.get(TimeProvider::class) }
    private val mapGridRepository by lazy { di.get(MapGridRepository::class) }
    private val obstaclesRepository by lazy { di.get(ObstaclesRepository::class) }
    private val floorMetadataRepository by lazy { di.get(FloorMetadataRepository::class) }

    /** A login of another user or space replaces the engine (stopping its session). */
    internal suspend fun prepareEngine(credentials: PositioningEngineCredentials, config: RemoteConfig): Outcome<Unit, PositioningEngineError> {
        val current = _engine.value
        // Credentials are a data class, so equality compares all five fields. The same login with
        // an engine already present returns at once and leaves that engine running.
        if (current != null && credentials == this.credentials) return Outcome.Success(Unit)
        // The stop is awaited before the credentials and engine are replaced.
        current?.stop(EngineStopReason.Custom("New login"))
        this.credentials = credentials
        // The credentials are written before the engine, so code that sees the new engine also
        // finds the credentials it belongs to.
        _engine.value = OnDeviceEngine()
        eLog.i(TAG, "Engine prepared", mapOf("spaceId" to credentials.spaceId, "sessionId" to credentials.sessionId))
        return Outcome.Success(Unit)
    }

    internal suspend fun provideRelevantEngine(engine: PositioningEngine, config: EngineConfig?): Outcome<EngineData, PositioningEngineError> =
        newSession(engine, config)

    internal suspend fun provideRelevantEngineInCalibration(engine: PositioningEngine, config: EngineConfig?): Outcome<EngineData, PositioningEngineError> =
        newSession(engine, config)

    /** Only the prepared engine is given; an engine session lasts an hour. */
    private fun newSession(engine: PositioningEngine, config: EngineConfig?): Outcome<EngineData, PositioningEngineError> {
        // Uses an identity check (!==), so an engine from an earlier login is refused even if it
        // is of the same class.
        if (engine !== _engine.value || credentials == null) {
            return Outcome.Failure(PositioningEngineError.EngineCoreError("The engine is not the prepared one"))
        }
        // The expiry is in seconds since the epoch. For example, a current time of 1,000,000 ms
        // gives (1,000,000 + 3,600,000) / 1000 = 4600.0.
        val expiration = (timeProvider.currentTimeMillis + SESSION_LENGTH_MILLIS) / 1000.0
        return Outcome.Success(EngineData(engine, OnDeviceEngineSession(UUID.randomUUID().toString(), expiration)))
    }

    fun configure(deviceDataFetchTimeoutSeconds: Double, enableLocationReporting: Boolean?) {
        this.deviceDataFetchTimeoutSeconds = deviceDataFetchTimeoutSeconds
        // A null value keeps the previous reporting setting, while the timeout is always
        // overwritten.
        enableLocationReporting?.let { locationReportingEnabled = it }
    }

    suspend fun cleanInMemoryData() = mapGridRepository.cleanInMemoryData()

    /**
     * Expired data is cleared from the map grid and obstacles only; floor metadata is cleared per
     * building in clearBuildingCache.
     */
    suspend fun clearExpiredData(exceptLastDays: Double) {
        mapGridRepository.cleanExpiredData(exceptLastDays)
        obstaclesRepository.cleanExpiredData(exceptLastDays)
    }

    suspend fun clearBuildingCache(buildingId: String) {
        mapGridRepository.cleanData(buildingId)
        obstaclesRepository.cleanData(buildingId)
        floorMetadataRepository.cleanData(buildingId)
    }

    /** An engine and the engine session to run on it. */
    data class EngineData(val engine: PositioningEngine, val session: OnDeviceEngineSession)

    companion object {
        const val TAG = "EngineManager"
        /**
         * 60 × 60 × 1000 = 3,600,000 ms, which is one hour. The L suffix keeps the product a Long.
         */
        const val SESSION_LENGTH_MILLIS = 60 * 60 * 1000L
    }
}
