package me.lanleza.ipssdk.base.remoteconfig.responses

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.StringSerializer
import me.lanleza.internal.services.dataManager.obstaclesPolygonsFinder.SnappingConfigResponse
import me.lanleza.internal.services.dataModel.auth.AuthConfigResponse
import me.lanleza.internal.services.dataModel.engine.EngineConfigResponse
import me.lanleza.internal.services.dataModel.geofence.GeofenceConfigResponse
import me.lanleza.internal.services.dataModel.navigation.NavigationConfigResponse
import me.lanleza.internal.services.dataModel.navigation.turnByTurn.TurnByTurnConfigResponse
import me.lanleza.internal.services.dataModel.plai.PlaiConfigResponse
import me.lanleza.internal.services.dataModel.positioning.PositioningConfigResponse
import me.lanleza.internal.services.dataModel.sensors.SensorsConfigResponse

// Remote configuration fields and the companion routine that writes every non-null
// field to the serialized output.
@Serializable
internal data class RemoteConfigResponse(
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

    val inMemoryStorageLimit:Int?,
    val maxConcurrentDownloadTasks:Int?,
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

    val isAutoCalibCheckPeriodicallyEnable: Boolean?,
    val autoCalibCheckTimeIntervalSec: Double?,
    val additionalPercentageToEnterGeofence: Double?,
    val maxLiveNavigationRetryAttempts: Int?,
    val maxProximityDataRetryAttempts: Int?,
    val enableAutomaticPositioningDataPreloading: Boolean?,
    val dataExpirationTimeDays: Double?,
    val appSessionMaxInactivitySec: Long?,
    val isSilentModeEnabled: Boolean?,

    // Sensors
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

    val engine: EngineConfigResponse?,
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
    val plai: PlaiConfigResponse? = null,
) {
    // The companion holds the element writer for this class. It writes into an encoder the caller
    // has already opened and never begins or ends the structure itself. The caller must wrap it in
    // beginStructure and endStructure for this class's descriptor.
    companion object {
        @JvmStatic
        @JvmName("write\$Self\$me_lanleza_sdk_base")
        fun `write$Self`(self: RemoteConfigResponse, output: CompositeEncoder, serialDesc : SerialDescriptor) {
            // Every field follows one rule: it is written when the encoder asks for defaults at
            // that index, or when the value is not null. A null field is left out unless the
            // encoder wants defaults. Zero, false and empty strings are not null, so they are
            // always written. For example, with only elogLevel = 3 and plai set and an encoder
            // that skips defaults, just two elements are written, at indices 1 and 92.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.shouldUseElog != null)
                // The calls run in ascending index order. A format that emits elements as they
                // arrive, such as JSON, writes the keys in this same order.
                output.encodeNullableSerializableElement(serialDesc, 0, BooleanSerializer, self.shouldUseElog)
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.elogLevel != null)
                output.encodeNullableSerializableElement(serialDesc, 1, IntSerializer, self.elogLevel)
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.metricsLevel != null)
                output.encodeNullableSerializableElement(serialDesc, 2, IntSerializer, self.metricsLevel)
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.elogUrl != null)
                // elogUrl is passed through as is. An empty string is not null, so it is still
                // written, and its content is not checked here.
                output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, self.elogUrl)
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.eLogQueueSize != null)
                output.encodeNullableSerializableElement(serialDesc, 4, IntSerializer, self.eLogQueueSize)
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.eLogReportAttemptsLimit != null)
                output.encodeNullableSerializableElement(serialDesc, 5, IntSerializer, self.eLogReportAttemptsLimit)
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.restReadTimeoutSec != null)
                output.encodeNullableSerializableElement(serialDesc, 6, IntSerializer, self.restReadTimeoutSec)
            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.restConnectTimeoutSec != null)
                output.encodeNullableSerializableElement(serialDesc, 7, IntSerializer, self.restConnectTimeoutSec)
            if (output.shouldEncodeElementDefault(serialDesc, 8) || self.maxSessionLengthMin != null)
                output.encodeNullableSerializableElement(serialDesc, 8, IntSerializer, self.maxSessionLengthMin)
            if (output.shouldEncodeElementDefault(serialDesc, 9) || self.geoAcceptedAccuracyMeters != null)
                output.encodeNullableSerializableElement(serialDesc, 9, IntSerializer, self.geoAcceptedAccuracyMeters)
            if (output.shouldEncodeElementDefault(serialDesc, 10) || self.elogLevelSendingBatchSize != null)
                output.encodeNullableSerializableElement(serialDesc, 10, IntSerializer, self.elogLevelSendingBatchSize)
            if (output.shouldEncodeElementDefault(serialDesc, 11) || self.elogLevelSendingIntervalSeconds != null)
                // Here the call is split over several lines, but the rule is the same: one encode
                // call guarded by one condition.
                output.encodeNullableSerializableElement(
                    serialDesc,
                    11,
                    IntSerializer,
                    self.elogLevelSendingIntervalSeconds
                )
            // This is the first Double field. A value of 0.0 is written, because only null is
            // skipped.
            if (output.shouldEncodeElementDefault(serialDesc, 12) || self.foregroundServiceMonitoringIntervalSec != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    12,
                    DoubleSerializer,
                    self.foregroundServiceMonitoringIntervalSec
                )
            if (output.shouldEncodeElementDefault(serialDesc, 13) || self.useFusedLocationProvider != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    13,
                    BooleanSerializer,
                    self.useFusedLocationProvider
                )
            if (output.shouldEncodeElementDefault(serialDesc, 14) || self.considerGeofenceAlwaysInside != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    14,
                    BooleanSerializer,
                    self.considerGeofenceAlwaysInside
                )
            // Indices 15 to 21 cover the cache-refresh, route-recalculation, calibration and
            // building-radius fields, in constructor order.
            if (output.shouldEncodeElementDefault(serialDesc, 15) || self.enablePeriodicCacheRefreshing != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    15,
                    BooleanSerializer,
                    self.enablePeriodicCacheRefreshing
                )
            if (output.shouldEncodeElementDefault(serialDesc, 16) || self.periodicCacheRefreshingTimeHours != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    16,
                    DoubleSerializer,
                    self.periodicCacheRefreshingTimeHours
                )
            // Float fields use FloatSerializer and Double fields use DoubleSerializer, so each
            // number is encoded at its field's own width. Changing a field between Float and
            // Double means changing its serializer here as well.
            if (output.shouldEncodeElementDefault(serialDesc, 17) || self.minDistanceToRecalculateNavRouteMeters != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    17,
                    FloatSerializer,
                    self.minDistanceToRecalculateNavRouteMeters
                )
            if (output.shouldEncodeElementDefault(serialDesc, 18) || self.calibrationNeededCheckIntervalMinutes != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    18,
                    FloatSerializer,
                    self.calibrationNeededCheckIntervalMinutes
                )
            if (output.shouldEncodeElementDefault(serialDesc, 19) || self.defaultBuildingsFetchRadius != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    19,
                    FloatSerializer,
                    self.defaultBuildingsFetchRadius
                )
            if (output.shouldEncodeElementDefault(serialDesc, 20) || self.nearbyBuildingsSearchRadiusMeters != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    20,
                    FloatSerializer,
                    self.nearbyBuildingsSearchRadiusMeters
                )
            if (output.shouldEncodeElementDefault(serialDesc, 21) || self.requiredCalibrationOnFailedCheck != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    21,
                    BooleanSerializer,
                    self.requiredCalibrationOnFailedCheck
                )
            // Indices 22 to 29 are the tail-trimming fields. The flag comes first, then its
            // parameters, matching the constructor.
            if (output.shouldEncodeElementDefault(serialDesc, 22) || self.shouldUseTailTrimming != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    22,
                    BooleanSerializer,
                    self.shouldUseTailTrimming
                )
            if (output.shouldEncodeElementDefault(serialDesc, 23) || self.tailTrimming_maxPositionJumpMeters != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    23,
                    FloatSerializer,
                    self.tailTrimming_maxPositionJumpMeters
                )
            // The condition is wrapped across lines, but it has the same shape as every other
            // field's: defaults requested at 24, or a non-null value.
            if (output.shouldEncodeElementDefault(
                    serialDesc,
                    24
                ) || self.tailTrimming_AcceptableDistanceToRouteSegmentMeters != null
            )
                output.encodeNullableSerializableElement(
                    serialDesc,
                    24,
                    FloatSerializer,
                    self.tailTrimming_AcceptableDistanceToRouteSegmentMeters
                )
            if (output.shouldEncodeElementDefault(serialDesc, 25) || self.tailTrimming_RouteSegmentLengthMeters != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    25,
                    FloatSerializer,
                    self.tailTrimming_RouteSegmentLengthMeters
                )
            if (output.shouldEncodeElementDefault(serialDesc, 26) || self.tailTrimming_DistanceShrinkingRation != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    26,
                    FloatSerializer,
                    self.tailTrimming_DistanceShrinkingRation
                )
            if (output.shouldEncodeElementDefault(serialDesc, 27) || self.tailTrimming_RouteRecalculationDistanceMeters != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    27,
                    FloatSerializer,
                    self.tailTrimming_RouteRecalculationDistanceMeters
                )
            if (output.shouldEncodeElementDefault(serialDesc, 28) || self.tailTrimming_AllowFirstWaypointTrimming != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    28,
                    BooleanSerializer,
                    self.tailTrimming_AllowFirstWaypointTrimming
                )
            if (output.shouldEncodeElementDefault(serialDesc, 29) || self.tailTrimming_FirstWaypointTrimmingMaxDistance != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    29,
                    FloatSerializer,
                    self.tailTrimming_FirstWaypointTrimmingMaxDistance
                )
            // Indices 30 to 36 cover the connection, recovery and retry fields. Retry counts are
            // Int and retry intervals are Float here.
            if (output.shouldEncodeElementDefault(serialDesc, 30) || self.secondsToIndicateLimitedConnection != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    30,
                    FloatSerializer,
                    self.secondsToIndicateLimitedConnection
                )
            if (output.shouldEncodeElementDefault(serialDesc, 31) || self.recoveryAttemptsLimit != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    31,
                    IntSerializer,
                    self.recoveryAttemptsLimit
                )
            if (output.shouldEncodeElementDefault(serialDesc, 32) || self.recoveryAttemptIntervalSec != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    32,
                    FloatSerializer,
                    self.recoveryAttemptIntervalSec
                )
            if (output.shouldEncodeElementDefault(serialDesc, 33) || self.allowNoBarometerPositioningInMultifloor != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    33,
                    BooleanSerializer,
                    self.allowNoBarometerPositioningInMultifloor
                )
            if (output.shouldEncodeElementDefault(serialDesc, 34) || self.startPositioningRetryCount != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    34,
                    IntSerializer,
                    self.startPositioningRetryCount
                )
            if (output.shouldEncodeElementDefault(serialDesc, 35) || self.startPositioningRetryIntervalSec != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    35,
                    FloatSerializer,
                    self.startPositioningRetryIntervalSec
                )
            if (output.shouldEncodeElementDefault(serialDesc, 36) || self.dataLoadingRetryRequestCount != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    36,
                    IntSerializer,
                    self.dataLoadingRetryRequestCount
                )
            // This call uses a compact layout but follows the same rule at index 37.
            if (output.shouldEncodeElementDefault(serialDesc, 37) || self.inMemoryStorageLimit != null)
                output.encodeNullableSerializableElement(serialDesc,37,
                    IntSerializer, self.inMemoryStorageLimit)
            // maxConcurrentDownloadTasks sits at index 38, between the two in-memory storage
            // limits, because the constructor declares it there.
            if (output.shouldEncodeElementDefault(serialDesc, 38) || self.maxConcurrentDownloadTasks != null)
                output.encodeNullableSerializableElement(serialDesc,38,
                    IntSerializer, self.maxConcurrentDownloadTasks)
            if (output.shouldEncodeElementDefault(serialDesc, 39) || self.inMemoryStorageCleanUpLimit != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    39,
                    IntSerializer,
                    self.inMemoryStorageCleanUpLimit
                )
            if (output.shouldEncodeElementDefault(serialDesc, 40) || self.mapDataExpirationTimeMinutes != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    40,
                    DoubleSerializer,
                    self.mapDataExpirationTimeMinutes
                )
            if (output.shouldEncodeElementDefault(serialDesc, 41) || self.isMapImagesPreloadingEnabled != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    41,
                    BooleanSerializer,
                    self.isMapImagesPreloadingEnabled
                )
            // Indices 42 to 54 cover the fetch-retry, cache-clearing and event-tag fields. In this
            // group the retry intervals are Double, unlike the Float intervals at 32 and 35.
            if (output.shouldEncodeElementDefault(serialDesc, 42) || self.engineSessionFetchRetryInterval != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    42,
                    DoubleSerializer,
                    self.engineSessionFetchRetryInterval
                )
            if (output.shouldEncodeElementDefault(serialDesc, 43) || self.engineSessionFetchRetryCount != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    43,
                    IntSerializer,
                    self.engineSessionFetchRetryCount
                )
            if (output.shouldEncodeElementDefault(serialDesc, 44) || self.configFetchRetryInterval != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    44,
                    DoubleSerializer,
                    self.configFetchRetryInterval
                )
            if (output.shouldEncodeElementDefault(serialDesc, 45) || self.configFetchRetryCount != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    45,
                    IntSerializer,
                    self.configFetchRetryCount
                )
            if (output.shouldEncodeElementDefault(serialDesc, 46) || self.startReportingRetryCount != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    46,
                    IntSerializer,
                    self.startReportingRetryCount
                )
            if (output.shouldEncodeElementDefault(serialDesc, 47) || self.startReportingRetryInterval != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    47,
                    DoubleSerializer,
                    self.startReportingRetryInterval
                )
            if (output.shouldEncodeElementDefault(serialDesc, 48) || self.allowClearAllCaches != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    48,
                    BooleanSerializer,
                    self.allowClearAllCaches
                )
            if (output.shouldEncodeElementDefault(serialDesc, 49) || self.dontClearUploadManagerCacheLastDays != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    49,
                    DoubleSerializer,
                    self.dontClearUploadManagerCacheLastDays
                )
            if (output.shouldEncodeElementDefault(serialDesc, 50) || self.dontClearAllELogsLastMinutes != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    50,
                    DoubleSerializer,
                    self.dontClearAllELogsLastMinutes
                )

            // Indices 51 to 54 are the event-tag fields. Their element numbers continue straight
            // on from the cache fields above.
            if (output.shouldEncodeElementDefault(serialDesc, 51) || self.eventTagsMaxRetryCount != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    51,
                    IntSerializer,
                    self.eventTagsMaxRetryCount
                )
            if (output.shouldEncodeElementDefault(serialDesc, 52) || self.eventTagsRetryIntervalSeconds != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    52,
                    DoubleSerializer,
                    self.eventTagsRetryIntervalSeconds
                )
            if (output.shouldEncodeElementDefault(serialDesc, 53) || self.eventTagsMaxTagsPerRetry != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    53,
                    IntSerializer,
                    self.eventTagsMaxTagsPerRetry
                )
            if (output.shouldEncodeElementDefault(serialDesc, 54) || self.eventTagsCachingEnabled != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    54,
                    BooleanSerializer,
                    self.eventTagsCachingEnabled
                )

            // deviceDataFetchTimeoutSeconds is alone at index 55, between the event-tag group and
            // the calibration group.
            if (output.shouldEncodeElementDefault(serialDesc, 55) || self.deviceDataFetchTimeoutSeconds != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    55,
                    DoubleSerializer,
                    self.deviceDataFetchTimeoutSeconds
                )

            // Indices 56 to 64 run from the periodic calibration check through to silent mode.
            if (output.shouldEncodeElementDefault(serialDesc, 56) || self.isAutoCalibCheckPeriodicallyEnable != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    56,
                    BooleanSerializer,
                    self.isAutoCalibCheckPeriodicallyEnable
                )
            if (output.shouldEncodeElementDefault(serialDesc, 57) || self.autoCalibCheckTimeIntervalSec != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    57,
                    DoubleSerializer,
                    self.autoCalibCheckTimeIntervalSec
                )
            if (output.shouldEncodeElementDefault(serialDesc, 58) || self.additionalPercentageToEnterGeofence != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    58,
                    DoubleSerializer,
                    self.additionalPercentageToEnterGeofence
                )
            if (output.shouldEncodeElementDefault(serialDesc, 59) || self.maxLiveNavigationRetryAttempts != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    59,
                    IntSerializer,
                    self.maxLiveNavigationRetryAttempts
                )
            if (output.shouldEncodeElementDefault(serialDesc, 60) || self.maxProximityDataRetryAttempts != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    60,
                    IntSerializer,
                    self.maxProximityDataRetryAttempts
                )
            if (output.shouldEncodeElementDefault(serialDesc, 61) || self.enableAutomaticPositioningDataPreloading != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    61,
                    BooleanSerializer,
                    self.enableAutomaticPositioningDataPreloading
                )
            if (output.shouldEncodeElementDefault(serialDesc, 62) || self.dataExpirationTimeDays != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    62,
                    DoubleSerializer,
                    self.dataExpirationTimeDays
                )
            // This is the only Long field. LongSerializer keeps values beyond Int.MAX_VALUE
            // (2147483647), such as 3000000000, intact.
            if (output.shouldEncodeElementDefault(serialDesc, 63) || self.appSessionMaxInactivitySec != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    63,
                    LongSerializer,
                    self.appSessionMaxInactivitySec
                )
            if (output.shouldEncodeElementDefault(serialDesc, 64) || self.isSilentModeEnabled != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    64,
                    BooleanSerializer,
                    self.isSilentModeEnabled
                )
            // Indices 65 to 79 are the sensor fields, in the order of the constructor's Sensors
            // block.
            if (output.shouldEncodeElementDefault(serialDesc, 65) || self.sensorSamplingRateHz != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    65,
                    DoubleSerializer,
                    self.sensorSamplingRateHz
                )
            if (output.shouldEncodeElementDefault(serialDesc, 66) || self.sensorsDataBufferSize != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    66,
                    IntSerializer,
                    self.sensorsDataBufferSize
                )
            if (output.shouldEncodeElementDefault(serialDesc, 67) || self.freezeSensorsDataRelevanceLimitSec != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    67,
                    DoubleSerializer,
                    self.freezeSensorsDataRelevanceLimitSec
                )
            if (output.shouldEncodeElementDefault(serialDesc, 68) || self.freezeSensorsDataRelevanceLimitPressureSec != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    68,
                    DoubleSerializer,
                    self.freezeSensorsDataRelevanceLimitPressureSec
                )
            if (output.shouldEncodeElementDefault(serialDesc, 69) || self.freezeMonitoringIntervalSec != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    69,
                    DoubleSerializer,
                    self.freezeMonitoringIntervalSec
                )
            if (output.shouldEncodeElementDefault(serialDesc, 70) || self.freezeRecoveryWaitingDurationSec != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    70,
                    DoubleSerializer,
                    self.freezeRecoveryWaitingDurationSec
                )
            if (output.shouldEncodeElementDefault(serialDesc, 71) || self.freezeRestartWaitingDurationSec != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    71,
                    DoubleSerializer,
                    self.freezeRestartWaitingDurationSec
                )
            if (output.shouldEncodeElementDefault(serialDesc, 72) || self.useNewSensorManager != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    72,
                    BooleanSerializer,
                    self.useNewSensorManager
                )
            if (output.shouldEncodeElementDefault(serialDesc, 73) || self.monitorFreezes != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    73,
                    BooleanSerializer,
                    self.monitorFreezes
                )
            if (output.shouldEncodeElementDefault(serialDesc, 74) || self.validateSamples != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    74,
                    BooleanSerializer,
                    self.validateSamples
                )
            if (output.shouldEncodeElementDefault(serialDesc, 75) || self.stopSessionOnSensorError != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    75,
                    BooleanSerializer,
                    self.stopSessionOnSensorError
                )
            if (output.shouldEncodeElementDefault(serialDesc, 76) || self.stopSessionIfSensorDataOutdated != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    76,
                    BooleanSerializer,
                    self.stopSessionIfSensorDataOutdated
                )
            if (output.shouldEncodeElementDefault(serialDesc, 77) || self.sensorIssuesELogIntervalSec != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    77,
                    DoubleSerializer,
                    self.sensorIssuesELogIntervalSec
                )
            // This is the first nested object. Its own generated serializer writes its contents as
            // a nested structure. A null sensorsConfig is skipped just like a plain field.
            if (output.shouldEncodeElementDefault(serialDesc, 78) || self.sensorsConfig != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    78,
                    SensorsConfigResponse.serializer(),
                    self.sensorsConfig
                )
            if (output.shouldEncodeElementDefault(serialDesc, 79) || self.shouldNeverStopPressure != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    79,
                    BooleanSerializer,
                    self.shouldNeverStopPressure
                )
            // Only this single encode call is governed by the if. The shallower indentation does
            // not change that.
            if (output.shouldEncodeElementDefault(serialDesc, 80) || self.engine != null)
            output.encodeNullableSerializableElement(
                serialDesc,
                80,
                EngineConfigResponse.serializer(),
                self.engine
            )
            // mapGridFetchingStrategy and mapGridType are written as plain strings. Their values
            // are not validated at this point.
            if (output.shouldEncodeElementDefault(serialDesc, 81) || self.mapGridFetchingStrategy != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    81,
                    StringSerializer,
                    self.mapGridFetchingStrategy
                )
            if (output.shouldEncodeElementDefault(serialDesc, 82) || self.mapGridType != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    82,
                    StringSerializer,
                    self.mapGridType
                )
            if (output.shouldEncodeElementDefault(serialDesc, 83) || self.mapGridUrlExpirationTimeMinutes != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    83,
                    DoubleSerializer,
                    self.mapGridUrlExpirationTimeMinutes
                )
            // navigationEngine is nested like sensorsConfig. It sits at 84 among the map-grid
            // fields, not with the nested blocks that follow.
            if (output.shouldEncodeElementDefault(serialDesc, 84) || self.navigationEngine != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    84,
                    NavigationConfigResponse.serializer(),
                    self.navigationEngine
                )
            if (output.shouldEncodeElementDefault(serialDesc, 85) || self.isDebugDataManagerEnabled != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    85,
                    BooleanSerializer,
                    self.isDebugDataManagerEnabled
                )
            // Indices 86 to 92 are nested config objects, each written with its own serializer()
            // and each skipped when null.
            if (output.shouldEncodeElementDefault(serialDesc, 86) || self.auth != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    86,
                    AuthConfigResponse.serializer(),
                    self.auth
                )
            if (output.shouldEncodeElementDefault(serialDesc, 87) || self.geofence != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    87,
                    GeofenceConfigResponse.serializer(),
                    self.geofence
                )
            if (output.shouldEncodeElementDefault(serialDesc, 88) || self.positioning != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    88,
                    PositioningConfigResponse.serializer(),
                    self.positioning
                )
            if (output.shouldEncodeElementDefault(serialDesc, 89) || self.turnByTurn != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    89,
                    TurnByTurnConfigResponse.serializer(),
                    self.turnByTurn
                )
            if (output.shouldEncodeElementDefault(serialDesc, 90) || self.proximity != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    90,
                    ProximityConfigResponse.serializer(),
                    self.proximity
                )
            if (output.shouldEncodeElementDefault(serialDesc, 91) || self.snapping != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    91,
                    SnappingConfigResponse.serializer(),
                    self.snapping
                )
            // plai is the only parameter with a declared default (null), and it has the highest
            // index. A field appended to the constructor would take index 93 and needs its own
            // call after this one.
            if (output.shouldEncodeElementDefault(serialDesc, 92) || self.plai != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    92,
                    PlaiConfigResponse.serializer(),
                    self.plai
                )

        }

    }
}
