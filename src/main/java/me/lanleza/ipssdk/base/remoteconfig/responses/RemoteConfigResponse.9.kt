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

// Remote configuration settings; every value is optional and compared in equals.
@Serializable
internal class RemoteConfigResponse(
    private val shouldUseElog: Boolean?,
    private val elogLevel: Int?,
    private val metricsLevel: Int?,
    private val elogUrl: String?,
    private val eLogQueueSize: Int?,
    private val eLogReportAttemptsLimit: Int?,
    private val restReadTimeoutSec: Int?,
    private val restConnectTimeoutSec: Int?,
    private val maxSessionLengthMin: Int?,
    private val geoAcceptedAccuracyMeters: Int?,
    private val elogLevelSendingBatchSize: Int?,
    private val elogLevelSendingIntervalSeconds: Int?,
    private val foregroundServiceMonitoringIntervalSec: Double?,
    private val useFusedLocationProvider: Boolean?,
    private val considerGeofenceAlwaysInside: Boolean?,
    private val enablePeriodicCacheRefreshing: Boolean?,
    private val periodicCacheRefreshingTimeHours: Double?,
    private val minDistanceToRecalculateNavRouteMeters: Float?,
    private val calibrationNeededCheckIntervalMinutes: Float?,
    private val defaultBuildingsFetchRadius: Float?,
    private val nearbyBuildingsSearchRadiusMeters: Float?,
    private val requiredCalibrationOnFailedCheck: Boolean?,
    private val shouldUseTailTrimming: Boolean?,
    private val tailTrimming_maxPositionJumpMeters: Float?,
    private val tailTrimming_AcceptableDistanceToRouteSegmentMeters: Float?,
    private val tailTrimming_RouteSegmentLengthMeters: Float?,
    private val tailTrimming_DistanceShrinkingRation: Float?,
    private val tailTrimming_RouteRecalculationDistanceMeters: Float?,
    private val tailTrimming_AllowFirstWaypointTrimming: Boolean?,
    private val tailTrimming_FirstWaypointTrimmingMaxDistance: Float?,
    private val secondsToIndicateLimitedConnection: Float?,
    private val recoveryAttemptsLimit: Int?,
    private val recoveryAttemptIntervalSec: Float?,
    private val allowNoBarometerPositioningInMultifloor: Boolean?,
    private val startPositioningRetryCount: Int?,
    private val startPositioningRetryIntervalSec: Float?,
    private val dataLoadingRetryRequestCount: Int?,
    private val inMemoryStorageLimit: Int?,
    private val maxConcurrentDownloadTasks: Int?,
    private val inMemoryStorageCleanUpLimit: Int?,
    private val mapDataExpirationTimeMinutes: Double?,
    private val isMapImagesPreloadingEnabled: Boolean?,
    private val engineSessionFetchRetryInterval: Double?,
    private val engineSessionFetchRetryCount: Int?,
    private val configFetchRetryInterval: Double?,
    private val configFetchRetryCount: Int?,
    private val startReportingRetryCount: Int?,
    private val startReportingRetryInterval: Double?,
    private val allowClearAllCaches: Boolean?,
    private val dontClearUploadManagerCacheLastDays: Double?,
    private val dontClearAllELogsLastMinutes: Double?,
    private val eventTagsMaxRetryCount: Int?,
    private val eventTagsRetryIntervalSeconds: Double?,
    private val eventTagsMaxTagsPerRetry: Int?,
    private val eventTagsCachingEnabled: Boolean?,
    private val deviceDataFetchTimeoutSeconds: Double?,
    private val isAutoCalibCheckPeriodicallyEnable: Boolean?,
    private val autoCalibCheckTimeIntervalSec: Double?,
    private val additionalPercentageToEnterGeofence: Double?,
    private val maxLiveNavigationRetryAttempts: Int?,
    private val maxProximityDataRetryAttempts: Int?,
    private val enableAutomaticPositioningDataPreloading: Boolean?,
    private val dataExpirationTimeDays: Double?,
    private val appSessionMaxInactivitySec: Long?,
    private val isSilentModeEnabled: Boolean?,
    private val sensorSamplingRateHz: Double?,
    private val sensorsDataBufferSize: Int?,
    private val freezeSensorsDataRelevanceLimitSec: Double?,
    private val freezeSensorsDataRelevanceLimitPressureSec: Double?,
    private val freezeMonitoringIntervalSec: Double?,
    private val freezeRecoveryWaitingDurationSec: Double?,
    private val freezeRestartWaitingDurationSec: Double?,
    private val useNewSensorManager: Boolean?,
    private val monitorFreezes: Boolean?,
    private val validateSamples: Boolean?,
    private val stopSessionOnSensorError: Boolean?,
    private val stopSessionIfSensorDataOutdated: Boolean?,
    private val sensorIssuesELogIntervalSec: Double?,
    private val sensorsConfig: SensorsConfigResponse?,
    private val shouldNeverStopPressure: Boolean?,
    private val engine: EngineConfigResponse?,
    private val mapGridFetchingStrategy: String?,
    private val mapGridType: String?,
    private val mapGridUrlExpirationTimeMinutes: Double?,
    private val navigationEngine: NavigationConfigResponse?,
    private val isDebugDataManagerEnabled: Boolean?,
    private val auth: AuthConfigResponse?,
    private val geofence: GeofenceConfigResponse?,
    private val positioning: PositioningConfigResponse?,
    private val turnByTurn: TurnByTurnConfigResponse?,
    private val proximity: ProximityConfigResponse?,
    private val snapping: SnappingConfigResponse?,
    private val plai: PlaiConfigResponse?,
) {
    // Float and Double values are compared as boxed objects (equals semantics, not IEEE 754).
    @Suppress("CyclomaticComplexMethod", "LongMethod", "ReturnCount")
    override fun equals(other: Any?): Boolean {
        // A reference compared with itself returns true at once. This holds even if it carries a
        // NaN, before any field is checked.
        if (this === other) return true
        // The class is final, so this admits only RemoteConfigResponse instances. The smart cast
        // lets each line below read the other's private fields directly.
        if (other !is RemoteConfigResponse) return false

        // Each nullable field counts as equal only when both sides are null or both hold equal
        // values. An absent flag (null) and an explicit false are different configurations.
        if (shouldUseElog != other.shouldUseElog) return false
        // Int? values compare by value, so null and 0 differ. A missing level is not treated as a
        // zero level.
        if (elogLevel != other.elogLevel) return false
        if (metricsLevel != other.metricsLevel) return false
        // Strings compare by content and case. "A" and "a" are different values.
        if (elogUrl != other.elogUrl) return false
        if (eLogQueueSize != other.eLogQueueSize) return false
        if (eLogReportAttemptsLimit != other.eLogReportAttemptsLimit) return false
        if (restReadTimeoutSec != other.restReadTimeoutSec) return false
        if (restConnectTimeoutSec != other.restConnectTimeoutSec) return false
        if (maxSessionLengthMin != other.maxSessionLengthMin) return false
        if (geoAcceptedAccuracyMeters != other.geoAcceptedAccuracyMeters) return false
        if (elogLevelSendingBatchSize != other.elogLevelSendingBatchSize) return false
        if (elogLevelSendingIntervalSeconds != other.elogLevelSendingIntervalSeconds) return false
        // The cast to Any? makes == call Double.equals instead of the primitive comparison. So NaN
        // equals NaN here, and 0.0 differs from -0.0. For example, two parsed responses that both
        // carry NaN still compare equal. Dropping the cast would make such a pair unequal, and
        // would make 0.0 and -0.0 count as the same setting.
        if ((foregroundServiceMonitoringIntervalSec as Any?) != other.foregroundServiceMonitoringIntervalSec) return false
        if (useFusedLocationProvider != other.useFusedLocationProvider) return false
        if (considerGeofenceAlwaysInside != other.considerGeofenceAlwaysInside) return false
        if (enablePeriodicCacheRefreshing != other.enablePeriodicCacheRefreshing) return false
        // A missing interval (null) and an explicit 0.0 are unequal. A response that omits a field
        // never matches one that sets it.
        if ((periodicCacheRefreshingTimeHours as Any?) != other.periodicCacheRefreshingTimeHours) return false
        // Float fields follow the same rule as the Double ones. With the cast, 0.0f and -0.0f
        // compare unequal and NaN matches NaN. Keep the cast on every Float and Double line,
        // including any new field, or equality will vary by field.
        if ((minDistanceToRecalculateNavRouteMeters as Any?) != other.minDistanceToRecalculateNavRouteMeters) return false
        if ((calibrationNeededCheckIntervalMinutes as Any?) != other.calibrationNeededCheckIntervalMinutes) return false
        if ((defaultBuildingsFetchRadius as Any?) != other.defaultBuildingsFetchRadius) return false
        if ((nearbyBuildingsSearchRadiusMeters as Any?) != other.nearbyBuildingsSearchRadiusMeters) return false
        if (requiredCalibrationOnFailedCheck != other.requiredCalibrationOnFailedCheck) return false
        if (shouldUseTailTrimming != other.shouldUseTailTrimming) return false
        if ((tailTrimming_maxPositionJumpMeters as Any?) != other.tailTrimming_maxPositionJumpMeters) return false
        if ((tailTrimming_AcceptableDistanceToRouteSegmentMeters as Any?) != other.tailTrimming_AcceptableDistanceToRouteSegmentMeters) return false
        if ((tailTrimming_RouteSegmentLengthMeters as Any?) != other.tailTrimming_RouteSegmentLengthMeters) return false
        if ((tailTrimming_DistanceShrinkingRation as Any?) != other.tailTrimming_DistanceShrinkingRation) return false
        if ((tailTrimming_RouteRecalculationDistanceMeters as Any?) != other.tailTrimming_RouteRecalculationDistanceMeters) return false
        if (tailTrimming_AllowFirstWaypointTrimming != other.tailTrimming_AllowFirstWaypointTrimming) return false
        if ((tailTrimming_FirstWaypointTrimmingMaxDistance as Any?) != other.tailTrimming_FirstWaypointTrimmingMaxDistance) return false
        if ((secondsToIndicateLimitedConnection as Any?) != other.secondsToIndicateLimitedConnection) return false
        if (recoveryAttemptsLimit != other.recoveryAttemptsLimit) return false
        if ((recoveryAttemptIntervalSec as Any?) != other.recoveryAttemptIntervalSec) return false
        if (allowNoBarometerPositioningInMultifloor != other.allowNoBarometerPositioningInMultifloor) return false
        if (startPositioningRetryCount != other.startPositioningRetryCount) return false
        if ((startPositioningRetryIntervalSec as Any?) != other.startPositioningRetryIntervalSec) return false
        if (dataLoadingRetryRequestCount != other.dataLoadingRetryRequestCount) return false
        if (inMemoryStorageLimit != other.inMemoryStorageLimit) return false
        if (maxConcurrentDownloadTasks != other.maxConcurrentDownloadTasks) return false
        if (inMemoryStorageCleanUpLimit != other.inMemoryStorageCleanUpLimit) return false
        if ((mapDataExpirationTimeMinutes as Any?) != other.mapDataExpirationTimeMinutes) return false
        if (isMapImagesPreloadingEnabled != other.isMapImagesPreloadingEnabled) return false
        if ((engineSessionFetchRetryInterval as Any?) != other.engineSessionFetchRetryInterval) return false
        if (engineSessionFetchRetryCount != other.engineSessionFetchRetryCount) return false
        if ((configFetchRetryInterval as Any?) != other.configFetchRetryInterval) return false
        if (configFetchRetryCount != other.configFetchRetryCount) return false
        if (startReportingRetryCount != other.startReportingRetryCount) return false
        if ((startReportingRetryInterval as Any?) != other.startReportingRetryInterval) return false
        if (allowClearAllCaches != other.allowClearAllCaches) return false
        if ((dontClearUploadManagerCacheLastDays as Any?) != other.dontClearUploadManagerCacheLastDays) return false
        if ((dontClearAllELogsLastMinutes as Any?) != other.dontClearAllELogsLastMinutes) return false
        if (eventTagsMaxRetryCount != other.eventTagsMaxRetryCount) return false
        if ((eventTagsRetryIntervalSeconds as Any?) != other.eventTagsRetryIntervalSeconds) return false
        if (eventTagsMaxTagsPerRetry != other.eventTagsMaxTagsPerRetry) return false
        if (eventTagsCachingEnabled != other.eventTagsCachingEnabled) return false
        if ((deviceDataFetchTimeoutSeconds as Any?) != other.deviceDataFetchTimeoutSeconds) return false
        if (isAutoCalibCheckPeriodicallyEnable != other.isAutoCalibCheckPeriodicallyEnable) return false
        if ((autoCalibCheckTimeIntervalSec as Any?) != other.autoCalibCheckTimeIntervalSec) return false
        if ((additionalPercentageToEnterGeofence as Any?) != other.additionalPercentageToEnterGeofence) return false
        if (maxLiveNavigationRetryAttempts != other.maxLiveNavigationRetryAttempts) return false
        if (maxProximityDataRetryAttempts != other.maxProximityDataRetryAttempts) return false
        if (enableAutomaticPositioningDataPreloading != other.enableAutomaticPositioningDataPreloading) return false
        if ((dataExpirationTimeDays as Any?) != other.dataExpirationTimeDays) return false
        // This is the only Long field. It compares by value, so 60L on both sides matches even
        // when the two boxes are different objects.
        if (appSessionMaxInactivitySec != other.appSessionMaxInactivitySec) return false
        if (isSilentModeEnabled != other.isSilentModeEnabled) return false
        if ((sensorSamplingRateHz as Any?) != other.sensorSamplingRateHz) return false
        if (sensorsDataBufferSize != other.sensorsDataBufferSize) return false
        if ((freezeSensorsDataRelevanceLimitSec as Any?) != other.freezeSensorsDataRelevanceLimitSec) return false
        if ((freezeSensorsDataRelevanceLimitPressureSec as Any?) != other.freezeSensorsDataRelevanceLimitPressureSec) return false
        if ((freezeMonitoringIntervalSec as Any?) != other.freezeMonitoringIntervalSec) return false
        if ((freezeRecoveryWaitingDurationSec as Any?) != other.freezeRecoveryWaitingDurationSec) return false
        if ((freezeRestartWaitingDurationSec as Any?) != other.freezeRestartWaitingDurationSec) return false
        if (useNewSensorManager != other.useNewSensorManager) return false
        if (monitorFreezes != other.monitorFreezes) return false
        if (validateSamples != other.validateSamples) return false
        if (stopSessionOnSensorError != other.stopSessionOnSensorError) return false
        if (stopSessionIfSensorDataOutdated != other.stopSessionIfSensorDataOutdated) return false
        if ((sensorIssuesELogIntervalSec as Any?) != other.sensorIssuesELogIntervalSec) return false
        // Nested config objects use their own equals. Whether two separately parsed copies match
        // depends on how that type defines equality.
        if (sensorsConfig != other.sensorsConfig) return false
        if (shouldNeverStopPressure != other.shouldNeverStopPressure) return false
        if (engine != other.engine) return false
        // Grid strategy and type are raw strings, not enums. Any difference in spelling or case
        // makes the responses unequal.
        if (mapGridFetchingStrategy != other.mapGridFetchingStrategy) return false
        if (mapGridType != other.mapGridType) return false
        if ((mapGridUrlExpirationTimeMinutes as Any?) != other.mapGridUrlExpirationTimeMinutes) return false
        if (navigationEngine != other.navigationEngine) return false
        if (isDebugDataManagerEnabled != other.isDebugDataManagerEnabled) return false
        if (auth != other.auth) return false
        if (geofence != other.geofence) return false
        if (positioning != other.positioning) return false
        if (turnByTurn != other.turnByTurn) return false
        // The proximity type sits in this package, while the other nested configs come from other
        // packages. All of them are compared the same way, through their own equals.
        if (proximity != other.proximity) return false
        if (snapping != other.snapping) return false
        // Every constructor field is compared exactly once, in declaration order. A new field must
        // get its own line here, or two responses differing only in that field will compare equal.
        if (plai != other.plai) return false

        // This is reached only when every field matched, so all the comparisons above are required
        // for equality.
        return true
    }
}
