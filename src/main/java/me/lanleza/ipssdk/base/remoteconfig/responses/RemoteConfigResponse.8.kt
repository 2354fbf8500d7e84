package me.lanleza.ipssdk.base.remoteconfig.responses

import kotlinx.serialization.Serializable
import me.lanleza.internal.services.dataManager.obstaclesPolygonsFinder.SnappingConfigResponse
import me.lanleza.internal.services.dataModel.auth.AuthConfigResponse
import me.lanleza.internal.services.dataModel.engine.EngineConfigResponse
import me.lanleza.internal.services.dataModel.geofence.GeofenceConfigResponse
import me.lanleza.internal.services.dataModel.navigation.NavigationConfigResponse
import me.lanleza.internal.services.dataModel.navigation.turnByTurn.TurnByTurnConfigResponse
import me.lanleza.internal.services.dataModel.plai.PlaiConfigResponse
import me.lanleza.internal.services.dataModel.positioning.PositioningConfigResponse
import me.lanleza.internal.services.dataModel.sensors.SensorsConfigResponse

// Holds the remote configuration values for the SDK.
@Serializable
data class RemoteConfigResponse(
    val shouldUseElog: Boolean?,
    val elogLevel: Int?,
    val metricsLevel: Int?,
    val elogUrl: String?,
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
    val minDistanceToRecalculateNavRouteMeters: Float?,
    val calibrationNeededCheckIntervalMinutes: Float?,
    val defaultBuildingsFetchRadius: Float?,
    val nearbyBuildingsSearchRadiusMeters: Float?,
    val requiredCalibrationOnFailedCheck: Boolean?,

    val shouldUseTailTrimming: Boolean?,
    val tailTrimming_maxPositionJumpMeters: Float?,
    val tailTrimming_AcceptableDistanceToRouteSegmentMeters: Float?,
    val tailTrimming_RouteSegmentLengthMeters: Float?,
    val tailTrimming_DistanceShrinkingRation: Float?,
    val tailTrimming_RouteRecalculationDistanceMeters: Float?,
    val tailTrimming_AllowFirstWaypointTrimming: Boolean?,
    val tailTrimming_FirstWaypointTrimmingMaxDistance: Float?,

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

    /** Maximum number of retry attempts for event tags operations */
    val eventTagsMaxRetryCount: Int?,
    /** Retry interval in seconds for event tags operations */
    val eventTagsRetryIntervalSeconds: Double?,
    /** Maximum number of tags that can be retried per operation */
    val eventTagsMaxTagsPerRetry: Int?,
    /** Whether event tags caching is enabled */
    val eventTagsCachingEnabled: Boolean?,

    val deviceDataFetchTimeoutSeconds: Double?,

    val isAutoCalibCheckPeriodicallyEnable: Boolean?,
    val autoCalibCheckTimeIntervalSec: Double?,

    val additionalPercentageToEnterGeofence: Double?,

    val maxLiveNavigationRetryAttempts: Int?,
    val maxProximityDataRetryAttempts: Int?,
    val enableAutomaticPositioningDataPreloading: Boolean?,

    /** Maximum age of cached data before it's considered expired (in days) */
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
    /** Interval in seconds for sending sensor issue ELogs */
    val sensorIssuesELogIntervalSec: Double?,

    val sensorsConfig: SensorsConfigResponse?,

    /** Forces to keep pressure reports always on */
    val shouldNeverStopPressure: Boolean?,

    val engine: EngineConfigResponse?,

    val mapGridFetchingStrategy: String?,
    val mapGridType: String?,
    val mapGridUrlExpirationTimeMinutes: Double?,

    val navigationEngine : NavigationConfigResponse?,

    val isDebugDataManagerEnabled: Boolean?,

    val auth: AuthConfigResponse?,
    val geofence: GeofenceConfigResponse?,
    val positioning: PositioningConfigResponse?,
    val turnByTurn: TurnByTurnConfigResponse?,
    val proximity: ProximityConfigResponse?,
    val snapping: SnappingConfigResponse?,
    val plai: PlaiConfigResponse?
)
