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

// Remote configuration values as received from the server; every value is optional.
@Serializable
data class RemoteConfigResponse(
    private val shouldUseElog: Boolean? = null,
    private val elogLevel: Int? = null,
    private val metricsLevel: Int? = null,
    private val elogUrl: String? = null,
    private val eLogQueueSize: Int? = null,
    private val eLogReportAttemptsLimit: Int? = null,
    private val restReadTimeoutSec: Int? = null,
    private val restConnectTimeoutSec: Int? = null,
    private val maxSessionLengthMin: Int? = null,
    private val geoAcceptedAccuracyMeters: Int? = null,
    private val elogLevelSendingBatchSize: Int? = null,
    private val elogLevelSendingIntervalSeconds: Int? = null,
    private val foregroundServiceMonitoringIntervalSec: Double? = null,
    private val useFusedLocationProvider: Boolean? = null,
    private val considerGeofenceAlwaysInside: Boolean? = null,
    private val enablePeriodicCacheRefreshing: Boolean? = null,
    private val periodicCacheRefreshingTimeHours: Double? = null,
    private val minDistanceToRecalculateNavRouteMeters: Float? = null,
    private val calibrationNeededCheckIntervalMinutes: Float? = null,
    private val defaultBuildingsFetchRadius: Float? = null,
    private val nearbyBuildingsSearchRadiusMeters: Float? = null,
    private val requiredCalibrationOnFailedCheck: Boolean? = null,
    private val shouldUseTailTrimming: Boolean? = null,
    private val tailTrimming_maxPositionJumpMeters: Float? = null,
    private val tailTrimming_AcceptableDistanceToRouteSegmentMeters: Float? = null,
    private val tailTrimming_RouteSegmentLengthMeters: Float? = null,
    private val tailTrimming_DistanceShrinkingRation: Float? = null,
    private val tailTrimming_RouteRecalculationDistanceMeters: Float? = null,
    private val tailTrimming_AllowFirstWaypointTrimming: Boolean? = null,
    private val tailTrimming_FirstWaypointTrimmingMaxDistance: Float? = null,
    private val secondsToIndicateLimitedConnection: Float? = null,
    private val recoveryAttemptsLimit: Int? = null,
    private val recoveryAttemptIntervalSec: Float? = null,
    private val allowNoBarometerPositioningInMultifloor: Boolean? = null,
    private val startPositioningRetryCount: Int? = null,
    private val startPositioningRetryIntervalSec: Float? = null,
    private val dataLoadingRetryRequestCount: Int? = null,
    private val inMemoryStorageLimit: Int? = null,
    private val maxConcurrentDownloadTasks: Int? = null,
    private val inMemoryStorageCleanUpLimit: Int? = null,
    private val mapDataExpirationTimeMinutes: Double? = null,
    private val isMapImagesPreloadingEnabled: Boolean? = null,
    private val engineSessionFetchRetryInterval: Double? = null,
    private val engineSessionFetchRetryCount: Int? = null,
    private val configFetchRetryInterval: Double? = null,
    private val configFetchRetryCount: Int? = null,
    private val startReportingRetryCount: Int? = null,
    private val startReportingRetryInterval: Double? = null,
    private val allowClearAllCaches: Boolean? = null,
    private val dontClearUploadManagerCacheLastDays: Double? = null,
    private val dontClearAllELogsLastMinutes: Double? = null,
    private val eventTagsMaxRetryCount: Int? = null,
    private val eventTagsRetryIntervalSeconds: Double? = null,
    private val eventTagsMaxTagsPerRetry: Int? = null,
    private val eventTagsCachingEnabled: Boolean? = null,
    private val deviceDataFetchTimeoutSeconds: Double? = null,
    private val isAutoCalibCheckPeriodicallyEnable: Boolean? = null,
    private val autoCalibCheckTimeIntervalSec: Double? = null,
    private val additionalPercentageToEnterGeofence: Double? = null,
    private val maxLiveNavigationRetryAttempts: Int? = null,
    private val maxProximityDataRetryAttempts: Int? = null,
    private val enableAutomaticPositioningDataPreloading: Boolean? = null,
    private val dataExpirationTimeDays: Double? = null,
    private val appSessionMaxInactivitySec: Long? = null,
    private val isSilentModeEnabled: Boolean? = null,
    private val sensorSamplingRateHz: Double? = null,
    private val sensorsDataBufferSize: Int? = null,
    private val freezeSensorsDataRelevanceLimitSec: Double? = null,
    private val freezeSensorsDataRelevanceLimitPressureSec: Double? = null,
    private val freezeMonitoringIntervalSec: Double? = null,
    private val freezeRecoveryWaitingDurationSec: Double? = null,
    private val freezeRestartWaitingDurationSec: Double? = null,
    private val useNewSensorManager: Boolean? = null,
    private val monitorFreezes: Boolean? = null,
    private val validateSamples: Boolean? = null,
    private val stopSessionOnSensorError: Boolean? = null,
    private val stopSessionIfSensorDataOutdated: Boolean? = null,
    private val sensorIssuesELogIntervalSec: Double? = null,
    private val sensorsConfig: SensorsConfigResponse? = null,
    private val shouldNeverStopPressure: Boolean? = null,
    private val engine: EngineConfigResponse? = null,
    private val mapGridFetchingStrategy: String? = null,
    private val mapGridType: String? = null,
    private val mapGridUrlExpirationTimeMinutes: Double? = null,
    private val navigationEngine: NavigationConfigResponse? = null,
    private val isDebugDataManagerEnabled: Boolean? = null,
    private val auth: AuthConfigResponse? = null,
    private val geofence: GeofenceConfigResponse? = null,
    private val positioning: PositioningConfigResponse? = null,
    private val turnByTurn: TurnByTurnConfigResponse? = null,
    private val proximity: ProximityConfigResponse? = null,
    private val snapping: SnappingConfigResponse? = null,
    private val plai: PlaiConfigResponse? = null
) {
    fun toLocalConfig(): RemoteConfig {
        // A new RemoteConfig is built on each call, so two callers never receive the same
        // instance.
        return RemoteConfig()
    }
}
