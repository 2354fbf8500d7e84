package me.lanleza.ipssdk.base.remoteconfig.responses

import java.util.concurrent.TimeUnit
import kotlinx.serialization.Serializable

import me.lanleza.internal.infra.utils.core.BuildData
import me.lanleza.internal.services.config.CommonDataRepositoryConfig
import me.lanleza.internal.services.dataManager.obstaclesPolygonsFinder.SnappingConfigResponse
import me.lanleza.internal.services.dataModel.auth.AuthConfigResponse
import me.lanleza.internal.services.dataModel.engine.ExtraEngineConfig
import me.lanleza.internal.services.dataModel.engine.MapGridFetchingStrategy
import me.lanleza.internal.services.dataModel.engine.MapGridType
import me.lanleza.internal.services.dataModel.geofence.GeofenceConfigResponse
import me.lanleza.internal.services.dataModel.navigation.NavigationConfigResponse
import me.lanleza.internal.services.dataModel.navigation.turnByTurn.TurnByTurnConfigResponse
import me.lanleza.internal.services.dataModel.plai.PlaiConfigResponse
import me.lanleza.internal.services.dataModel.positioning.PositioningConfigResponse
import me.lanleza.internal.services.dataModel.sensors.SensorsConfigResponse
import me.lanleza.internal.services.dataModel.sensors.SensorsManagerConfigResponse
import me.lanleza.internal.services.elog.ELog
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.remoteconfig.AutoCalibConfig
import me.lanleza.ipssdk.base.remoteconfig.CommonConfig
import me.lanleza.ipssdk.base.remoteconfig.ELogConfig
import me.lanleza.ipssdk.base.remoteconfig.MiscCommonConfig
import me.lanleza.ipssdk.base.remoteconfig.MiscRealtimeConfig
import me.lanleza.ipssdk.base.remoteconfig.RealTimeConfig
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfig
import me.lanleza.ipssdk.base.remoteconfig.RestConfig
import me.lanleza.ipssdk.base.remoteconfig.SnappingConfig

// Holds the raw remote configuration fields and converts them, with defaults for
// missing values, into the RemoteConfig model.
@Serializable
class RemoteConfigResponse(
    val shouldUseElog: Boolean?,
    val elogLevel: Int?,
    val metricsLevel: Int?,
    val eLogQueueSize: Int?,
    val eLogReportAttemptsLimit: Int?,
    val restReadTimeoutSec: Int?,
    val restConnectTimeoutSec: Int?,
    val maxSessionLengthMin: Int?,
    val geoAcceptedAccuracyMeters: Int?,
    val elogLevelSendingBatchSize: Int?,
    val elogLevelSendingIntervalSeconds: Int?,
    val foregroundServiceMonitoringIntervalSec: Double?,
    val useFusedLocationProvider: Boolean?,
    val considerGeofenceAlwaysInside: Boolean?,
    val enablePeriodicCacheRefreshing: Boolean?,
    val periodicCacheRefreshingTimeHours: Double?,
    val calibrationNeededCheckIntervalMinutes: Float?,
    val defaultBuildingsFetchRadius: Float?,
    val nearbyBuildingsSearchRadiusMeters: Float?,
    val requiredCalibrationOnFailedCheck: Boolean?,
    val secondsToIndicateLimitedConnection: Float?,
    val recoveryAttemptsLimit: Int?,
    val recoveryAttemptIntervalSec: Float?,
    val allowNoBarometerPositioningInMultifloor: Boolean?,
    val startPositioningRetryCount: Int?,
    val startPositioningRetryIntervalSec: Float?,
    val dataLoadingRetryRequestCount: Int?,
    val inMemoryStorageLimit: Int?,
    val maxConcurrentDownloadTasks: Int?,
    val inMemoryStorageCleanUpLimit: Int?,
    val mapDataExpirationTimeMinutes: Double?,
    val isMapImagesPreloadingEnabled: Boolean?,
    val engineSessionFetchRetryInterval: Double?,
    val engineSessionFetchRetryCount: Int?,
    val configFetchRetryInterval: Double?,
    val configFetchRetryCount: Int?,
    val startReportingRetryCount: Int?,
    val startReportingRetryInterval: Double?,
    val allowClearAllCaches: Boolean?,
    val dontClearUploadManagerCacheLastDays: Double?,
    val dontClearAllELogsLastMinutes: Double?,
    val eventTagsMaxRetryCount: Int?,
    val eventTagsRetryIntervalSeconds: Double?,
    val eventTagsMaxTagsPerRetry: Int?,
    val eventTagsCachingEnabled: Boolean?,
    val deviceDataFetchTimeoutSeconds: Double?,
    val autoCalibCheckTimeIntervalSec: Double?,
    val maxLiveNavigationRetryAttempts: Int?,
    val maxProximityDataRetryAttempts: Int?,
    val enableAutomaticPositioningDataPreloading: Boolean?,
    val dataExpirationTimeDays: Double?,
    val appSessionMaxInactivitySec: Long?,
    val isSilentModeEnabled: Boolean?,
    val sensorSamplingRateHz: Double?,
    val sensorsDataBufferSize: Int?,
    val freezeSensorsDataRelevanceLimitSec: Double?,
    val freezeSensorsDataRelevanceLimitPressureSec: Double?,
    val freezeMonitoringIntervalSec: Double?,
    val freezeRecoveryWaitingDurationSec: Double?,
    val freezeRestartWaitingDurationSec: Double?,
    val useNewSensorManager: Boolean?,
    val monitorFreezes: Boolean?,
    val validateSamples: Boolean?,
    val stopSessionOnSensorError: Boolean?,
    val stopSessionIfSensorDataOutdated: Boolean?,
    val sensorIssuesELogIntervalSec: Double?,
    val sensorsConfig: SensorsConfigResponse?,
    val shouldNeverStopPressure: Boolean?,
    val mapGridFetchingStrategy: String?,
    val mapGridType: String?,
    val mapGridUrlExpirationTimeMinutes: Double?,
    val navigationEngine: NavigationConfigResponse?,
    val isDebugDataManagerEnabled: Boolean?,
    val auth: AuthConfigResponse?,
    val geofence: GeofenceConfigResponse?,
    val positioning: PositioningConfigResponse?,
    val turnByTurn: TurnByTurnConfigResponse?,
    val proximity: ProximityConfigResponse?,
    val snapping: SnappingConfigResponse?,
    val plai: PlaiConfigResponse?,
) {

    // Builds a complete RemoteConfig in which every missing field or section is replaced by a
    // default. A partial or empty response still yields a full configuration.
    fun toRemoteConfig(): RemoteConfig {
        // A missing auth section is replaced with a default-constructed response. toAuthConfig
        // therefore always runs, and the result always has an auth config.
        val authConfig = (auth ?: AuthConfigResponse()).toAuthConfig()
        // The debug-dependent default for eLogLevel and metricsLevel is computed only when the
        // field is null, because the right side of ?: is evaluated lazily. BuildData is therefore
        // looked up from di only in that case.
        val eLogConfig = ELogConfig(
            enabled = shouldUseElog ?: true,
            eLogLevel = elogLevel ?: (if (di.get(BuildData::class).debug) ELog.Level.VERBOSE else ELog.Level.INFO).value,
            metricsLevel = metricsLevel ?: (if (di.get(BuildData::class).debug) ELog.Level.VERBOSE else ELog.Level.INFO).value,
            logsQueueSizeLimit = eLogQueueSize ?: 2000,
            reportAttemptsLimit = eLogReportAttemptsLimit ?: 5,
            sendingBatchSize = elogLevelSendingBatchSize ?: 100,
            sendingIntervalSec = elogLevelSendingIntervalSeconds ?: 5,
            considerGeofenceAlwaysInside = considerGeofenceAlwaysInside ?: false,
        )
        // Both REST timeouts default to 30 seconds when absent.
        val restConfig = RestConfig(
            readTimeoutSec = restReadTimeoutSec ?: 30,
            connectTimeoutSec = restConnectTimeoutSec ?: 30,
        )
        // These nullable values are passed raw and positionally, with no defaults applied here.
        // Their order must match the SensorsManagerConfigResponse constructor exactly. Swapping
        // two fields of the same type would compile but misassign them.
        val sensorManagerConfig =
            SensorsManagerConfigResponse(
                sensorSamplingRateHz,
                sensorsDataBufferSize,
                freezeSensorsDataRelevanceLimitSec,
                freezeSensorsDataRelevanceLimitPressureSec,
                useNewSensorManager,
                monitorFreezes,
                validateSamples,
                stopSessionOnSensorError,
                stopSessionIfSensorDataOutdated,
                foregroundServiceMonitoringIntervalSec,
                freezeMonitoringIntervalSec,
                freezeRecoveryWaitingDurationSec,
                freezeRestartWaitingDurationSec,
                maxSessionLengthMin,
                sensorIssuesELogIntervalSec,
                sensorsConfig,
                shouldNeverStopPressure,
            ).toSensorsManagerConfig()
        // These arguments are positional, so their order must match CommonDataRepositoryConfig.
        // dataLoadingRetryRequestCount is also passed to MiscRealtimeConfig with the same default
        // of 3. Change both defaults together to keep them consistent.
        val commonDataRepositoryConfig = CommonDataRepositoryConfig(
            dataLoadingRetryRequestCount ?: 3,
            inMemoryStorageLimit ?: 10,
            inMemoryStorageCleanUpLimit ?: 5,
            maxConcurrentDownloadTasks ?: 2,
        )
        // The inactivity limit arrives in seconds and is stored in milliseconds. The default of 2
        // hours is 7200 s, which gives 7200 × 1000 = 7,200,000 ms. The product is a Long, so large
        // second counts do not wrap at Int range.
        val miscCommonConfig = MiscCommonConfig(
            geoAcceptedAccuracyMeters ?: 100,
            TimeUnit.SECONDS.toMillis(1) * (appSessionMaxInactivitySec ?: TimeUnit.HOURS.toSeconds(2)),
            isSilentModeEnabled ?: false,
            useFusedLocationProvider ?: false
        )
        // Each snapping value is defaulted separately. A missing section and a section with only
        // some fields both yield a full SnappingConfig, for example a 0.5 m snap distance and a 25
        // m warning distance.
        val snappingConfig = SnappingConfig(
            snapping?.enableSnappingWhenConvertingCoordinates ?: true,
            snapping?.snappingWhenConvertingMaxDistanceMeters ?: 0.5,
            snapping?.tooFarToSnapWarningDistanceMeters ?: 25.0
        )
        val commonConfig = CommonConfig(
            authConfig,
            eLogConfig,
            restConfig,
            sensorManagerConfig,
            commonDataRepositoryConfig,
            miscCommonConfig,
            snappingConfig
        )
        // As with auth, a missing navigation section falls back to a default-constructed response
        // rather than leaving navigation config null.
        val navigationConfig =
            (navigationEngine ?: NavigationConfigResponse()).toNavigationConfig()
        val turnByTurnConfig = (turnByTurn ?: TurnByTurnConfigResponse()).toTurnByTurnConfig()
        // The calibration check interval defaults to 30 seconds.
        val autoCalibConfig = AutoCalibConfig(
            calibCheckIntervalSec = autoCalibCheckTimeIntervalSec ?: 30.0,
        )
        // Each realtime sub-section here uses the same pattern: a null section becomes its default
        // response before conversion.
        val positioningConfig = (positioning ?: PositioningConfigResponse()).toPositioningConfig()
        val realtimeGeofenceConfig = (geofence ?: GeofenceConfigResponse()).toGeofenceConfig()
        val proximityConfig = (proximity ?: ProximityConfigResponse()).toProximityConfig()
        val plaiConfig = (plai ?: PlaiConfigResponse()).toPlaiConfig()
        // This is a long positional argument list, and many neighbouring arguments share a type,
        // such as Float, Double or Int. Reordering any of them silently misassigns values. Units
        // follow the field names: minutes, seconds, hours and days are mixed here.
        val miscConfig = MiscRealtimeConfig(
            calibrationNeededCheckIntervalMinutes ?: 15f,
            defaultBuildingsFetchRadius ?: 15000f,
            nearbyBuildingsSearchRadiusMeters ?: 500f,
            requiredCalibrationOnFailedCheck ?: false,
            secondsToIndicateLimitedConnection ?: 3f,
            recoveryAttemptsLimit ?: 15,
            recoveryAttemptIntervalSec ?: 1f,
            allowNoBarometerPositioningInMultifloor ?: false,
            startPositioningRetryCount ?: 3,
            startPositioningRetryIntervalSec ?: 1f,
            dataLoadingRetryRequestCount ?: 3,
            mapDataExpirationTimeMinutes ?: 300.0,
            isMapImagesPreloadingEnabled ?: true,
            engineSessionFetchRetryInterval ?: 1.5,
            engineSessionFetchRetryCount ?: 6,
            configFetchRetryInterval ?: 1.5,
            configFetchRetryCount ?: 10,
            startReportingRetryCount ?: 3,
            startReportingRetryInterval ?: 1.0,
            allowClearAllCaches ?: true,
            dontClearUploadManagerCacheLastDays ?: 1.0,
            dontClearAllELogsLastMinutes ?: 15.0,
            eventTagsMaxRetryCount ?: 5,
            eventTagsRetryIntervalSeconds ?: 10.0,
            eventTagsMaxTagsPerRetry ?: 20,
            eventTagsCachingEnabled ?: true,
            deviceDataFetchTimeoutSeconds ?: 15.0,
            maxLiveNavigationRetryAttempts ?: 5,
            maxProximityDataRetryAttempts ?: 5,
            enableAutomaticPositioningDataPreloading ?: true,
            dataExpirationTimeDays ?: 7.0,
            isDebugDataManagerEnabled ?: false,
            enablePeriodicCacheRefreshing ?: true,
            periodicCacheRefreshingTimeHours ?: 24.0
        )
        val realTimeConfig = RealTimeConfig(
            navigationConfig,
            turnByTurnConfig,
            autoCalibConfig,
            positioningConfig,
            miscConfig,
            realtimeGeofenceConfig,
            proximityConfig,
            plaiConfig
        )
        // When from yields null, for example because the field is absent, the default is used.
        // This means the grid strategy and grid type are never null in ExtraEngineConfig.
        val extraEngineConfig = ExtraEngineConfig(
            mapGridUrlExpirationTimeMinutes ?: 5.0,
            MapGridFetchingStrategy.from(mapGridFetchingStrategy) ?: MapGridFetchingStrategy.ENFORCE_MAJOR,
            MapGridType.from(mapGridType) ?: MapGridType.PUBLIC
        )

        return RemoteConfig(
            commonConfig = commonConfig,
            realTimeConfig = realTimeConfig,
            extraEngineConfig = extraEngineConfig
        )
    }
}
