package me.lanleza.ipssdk.base.remoteconfig.responses

import kotlinx.serialization.SerialName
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

@Serializable
class RemoteConfigResponse(
    @SerialName("use_elog")
    private val shouldUseElog: Boolean? = null,
    @SerialName("elog_level")
    private val elogLevel: Int? = null,
    @SerialName("metrics_level")
    private val metricsLevel: Int? = null,
    @SerialName("elog_server_url_v2")
    private val elogUrl: String? = null,
    @SerialName("elog_queue_size")
    private val eLogQueueSize: Int? = null,
    @SerialName("elog_report_attempts_limit")
    private val eLogReportAttemptsLimit: Int? = null,
    @SerialName("rest_read_timeout_sec")
    private val restReadTimeoutSec: Int? = null,
    @SerialName("rest_connect_timeout_sec")
    private val restConnectTimeoutSec: Int? = null,
    @SerialName("max_session_length_min")
    private val maxSessionLengthMin: Int? = null,
    @SerialName("geo_accepted_accuracy_meters")
    private val geoAcceptedAccuracyMeters: Int? = null,
    @SerialName("elog_level_sending_batch_size")
    private val elogLevelSendingBatchSize: Int? = null,
    @SerialName("elog_level_sending_interval_seconds")
    private val elogLevelSendingIntervalSeconds: Int? = null,
    @SerialName("foreground_service_monitoring_interval_sec")
    private val foregroundServiceMonitoringIntervalSec: Double? = null,
    @SerialName("use_fused_location_provider")
    private val useFusedLocationProvider: Boolean? = null,
    @SerialName("consider_geofence_always_inside")
    private val considerGeofenceAlwaysInside: Boolean? = null,
    @SerialName("enable_periodic_cache_refreshing")
    private val enablePeriodicCacheRefreshing: Boolean? = null,
    @SerialName("periodic_cache_refreshing_time_hours")
    private val periodicCacheRefreshingTimeHours: Double? = null,
    @SerialName("min_distance_to_recalculate_nav_route_meters")
    private val minDistanceToRecalculateNavRouteMeters: Float? = null,
    @SerialName("calibration_needed_check_interval_minutes")
    private val calibrationNeededCheckIntervalMinutes: Float? = null,
    @SerialName("default_buildings_fetch_radius")
    private val defaultBuildingsFetchRadius: Float? = null,
    @SerialName("nearby_buildings_search_radius_meters")
    private val nearbyBuildingsSearchRadiusMeters: Float? = null,
    @SerialName("required_calibration_on_failed_check")
    private val requiredCalibrationOnFailedCheck: Boolean? = null,



    @SerialName("should_use_tail_trimming")
    private val shouldUseTailTrimming: Boolean? = null,

    @SerialName("tail_trimming_max_position_jump_meters")
    private val tailTrimming_maxPositionJumpMeters: Float? = null,

    @SerialName("tail_trimming_acceptable_distance_to_route_segment_meters")
    private val tailTrimming_AcceptableDistanceToRouteSegmentMeters: Float? = null,

    @SerialName("tail_trimming_route_segment_length_meters")
    private val tailTrimming_RouteSegmentLengthMeters: Float? = null,

    @SerialName("tail_trimming_distance_shrinking_ratio")
    private val tailTrimming_DistanceShrinkingRation: Float? = null,


    /**
     * Distance skipped by tail trimming above which the route is recalculated.
     */
    @SerialName("tail_trimming_route_recalculation_distance_meters")
    private val tailTrimming_RouteRecalculationDistanceMeters: Float? = null,


    /**
     * Allow skipping first wp of route segment
     */
    @SerialName("tail_trimming_allow_first_waypoint_trimming")
    private val tailTrimming_AllowFirstWaypointTrimming: Boolean? = null,

    /**
     * Distance threshold for trimming the first wp of a segment.
     */
    @SerialName("tail_trimming_first_waypoint_trimming_max_distance")
    private val tailTrimming_FirstWaypointTrimmingMaxDistance: Float? = null,

    @SerialName("seconds_to_indicate_limited_connection")
    private val secondsToIndicateLimitedConnection: Float? = null,

    @SerialName("recovery_attempts_limit")
    private val recoveryAttemptsLimit: Int? = null,

    @SerialName("recovery_attempt_interval_sec")
    private val recoveryAttemptIntervalSec: Float? = null,

    @SerialName("allow_no_barometer_positioning_in_multifloor")
    private val allowNoBarometerPositioningInMultifloor: Boolean? = null,

    @SerialName("start_positioning_retry_count")
    private val startPositioningRetryCount: Int? = null,

    @SerialName("start_positioning_retry_interval_sec")
    private val startPositioningRetryIntervalSec: Float? = null,

    @SerialName("data_loading_retry_request_count")
    private val dataLoadingRetryRequestCount: Int? = null,

    @SerialName("in_memory_storage_limit")
    private val inMemoryStorageLimit: Int? = null,

    @SerialName("max_concurrent_download_tasks")
    private val maxConcurrentDownloadTasks: Int? = null,

    @SerialName("in_memory_storage_cleaning_limit")
    private val inMemoryStorageCleanUpLimit: Int? = null,

    @SerialName("map_data_expiration_time_minutes")
    private val mapDataExpirationTimeMinutes: Double? = null,

    @SerialName("is_map_images_preloading_enabled")
    private val isMapImagesPreloadingEnabled: Boolean? = null,

    @SerialName("engine_session_fetch_retry_interval")
    private val engineSessionFetchRetryInterval: Double? = null,

    @SerialName("engine_session_fetch_retry_count")
    private val engineSessionFetchRetryCount: Int? = null,

    @SerialName("config_fetch_retry_interval")
    private val configFetchRetryInterval: Double? = null,

    @SerialName("config_fetch_retry_count")
    private val configFetchRetryCount: Int? = null,

    @SerialName("start_reporting_retry_count")
    private val startReportingRetryCount: Int? = null,

    @SerialName("start_reporting_retry_interval")
    private val startReportingRetryInterval: Double? = null,

    @SerialName("allow_clear_all_caches")
    private val allowClearAllCaches: Boolean? = null,

    @SerialName("dont_clear_upload_manager_cache_last_minutes")
    private val dontClearUploadManagerCacheLastDays: Double? = null,

    @SerialName("dont_clear_all_elogs_last_minutes")
    private val dontClearAllELogsLastMinutes: Double? = null,

    /* EventTags settings */
    @SerialName("events_max_retry_count")
    private val eventTagsMaxRetryCount: Int? = null,
    @SerialName("events_retry_interval_seconds")
    private val eventTagsRetryIntervalSeconds: Double? = null,
    @SerialName("events_max_tags_per_retry")
    private val eventTagsMaxTagsPerRetry: Int? = null,
    @SerialName("true")
    private val eventTagsCachingEnabled: Boolean? = null,

    /* Device data fetch timeout */
    @SerialName("device_data_fetch_timeout_seconds")
    private val deviceDataFetchTimeoutSeconds: Double? = null,

    /* auto-calibration */
    @SerialName("is_auto_calib_check_periodically_enable")
    private val isAutoCalibCheckPeriodicallyEnable: Boolean? = null,

    @SerialName("auto_calib_check_time_interval_sec")
    private val autoCalibCheckTimeIntervalSec: Double? = null,


    /* geofence-check buffer */
    @SerialName("additional_percentage_to_enter_geofence")
    private val additionalPercentageToEnterGeofence: Double? = null,

    @SerialName("live_navigation_max_retry_attempts")
    private val maxLiveNavigationRetryAttempts: Int? = null,
    @SerialName("proximity_data_max_retry_attempts")
    private val maxProximityDataRetryAttempts: Int? = null,
    @SerialName("enable_automatic_positioning_data_preloading")
    private val enableAutomaticPositioningDataPreloading: Boolean? = null,

    /* Data storage and expiration settings */
    @SerialName("default_data_expiration_time_days")
    private val dataExpirationTimeDays: Double? = null,
    @SerialName("app_session_max_inactivity_seconds")
    private val appSessionMaxInactivitySec: Long? = null,
    @SerialName("is_silent_mode_enabled")
    private val isSilentModeEnabled: Boolean? = null,

    /* Sensor data settings */
    @SerialName("raw_data_sampling_rate_default")
    private val sensorSamplingRateHz: Double? = null,
    @SerialName("raw_data_buffer_size")
    private val sensorsDataBufferSize: Int? = null,

    /* Sensor data configs */
    @SerialName("freeze_sensors_data_relevance_limit_sec")
    private val freezeSensorsDataRelevanceLimitSec: Double? = null,
    @SerialName("freeze_sensors_data_relevance_limit_pressure_sec")
    private val freezeSensorsDataRelevanceLimitPressureSec: Double? = null,
    @SerialName("freeze_monitoring_interval_sec")
    private val freezeMonitoringIntervalSec: Double? = null,
    @SerialName("freeze_recovery_waiting_duration_sec")
    private val freezeRecoveryWaitingDurationSec: Double? = null,
    @SerialName("freeze_restart_waiting_duration_sec")
    private val freezeRestartWaitingDurationSec: Double? = null,
    @SerialName("use_new_sensor_manager")
    private val useNewSensorManager: Boolean? = null,
    @SerialName("monitor_freezes")
    private val monitorFreezes: Boolean? = null,
    @SerialName("validate_samples")
    private val validateSamples: Boolean? = null,
    @SerialName("stop_session_on_sensor_error")
    private val stopSessionOnSensorError: Boolean? = null,
    @SerialName("stop_session_if_sensor_data_outdated")
    private val stopSessionIfSensorDataOutdated: Boolean? = null,
    @SerialName("sensor_issues_elog_interval_sec")
    private val sensorIssuesELogIntervalSec: Double? = null,

    /* Sensors config */
    @SerialName("sensors_config")
    private val sensorsConfig: SensorsConfigResponse? = null,

    @SerialName("should_never_stop_pressure")
    private val shouldNeverStopPressure: Boolean? = null,

    /* Engine components */
    @SerialName("engine")
    private val engine: EngineConfigResponse? = null,
    @SerialName("map_grid_tile_fetching_strategy")
    private val mapGridFetchingStrategy: String? = null,
    @SerialName("map_grid_tile_type")
    private val mapGridType: String? = null,
    @SerialName("map_grid_expiration_time_minutes")
    private val mapGridUrlExpirationTimeMinutes: Double? = null,

    /* Navigation config group */
    @SerialName("navigation_settings")
    private val navigationEngine: NavigationConfigResponse? = null,

    /* Debug/dev settings */
    @SerialName("is_debug_data_manager_enabled")
    private val isDebugDataManagerEnabled: Boolean? = null,

    /* Auth settings */
    @SerialName("positioning_auth_interceptor")
    private val auth: AuthConfigResponse? = null,

    /* Geofence settings */
    @SerialName("geofence_settings")
    private val geofence: GeofenceConfigResponse? = null,

    /* Positioning settings */
    @SerialName("positioning_settings")
    private val positioning: PositioningConfigResponse? = null,

    /* TurnByTurn settings */
    @SerialName("turn_by_turn_settings")
    private val turnByTurn: TurnByTurnConfigResponse? = null,

    // Proximity config
    @SerialName("proximity")
    private val proximity: ProximityConfigResponse? = null,

    // Snapping config
    @SerialName("snapping_settings")
    private val snapping: SnappingConfigResponse? = null,

    // PLAI config
    @SerialName("plai")
    private val plai: PlaiConfigResponse? = null,

) {
    // Folds every constructor property, in declaration order, into one Int with the usual
    // multiply-by-31 scheme. The order is part of the result: moving, inserting or removing a line
    // changes the hash of every instance. A property added to the constructor is left out of the
    // hash unless it also gets a line here, and two instances differing only in that property then
    // hash alike. Arithmetic is plain Int, so it wraps on overflow without error. With some ninety
    // terms it overflows for almost any non-trivial input, and negative results are normal.
    override fun hashCode(): Int {
        // Seeds with the first property rather than a constant. Kotlin's Any?.hashCode() returns 0
        // for null, so absent values never throw here. For example, shouldUseElog = true gives
        // 1231 (the JVM Boolean hash). With elogLevel null the next step is 31 * 1231 + 0 = 38161.
        // With metricsLevel = 2 the step after that is 31 * 38161 + 2 = 1182993.
        var result = shouldUseElog.hashCode()
        // An Int contributes its own value. An explicit 0 therefore contributes the same as a
        // missing key, so those two payloads can produce equal hashes.
        result = 31 * result + elogLevel.hashCode()
        result = 31 * result + metricsLevel.hashCode()
        result = 31 * result + elogUrl.hashCode()
        result = 31 * result + eLogQueueSize.hashCode()
        result = 31 * result + eLogReportAttemptsLimit.hashCode()
        result = 31 * result + restReadTimeoutSec.hashCode()
        result = 31 * result + restConnectTimeoutSec.hashCode()
        result = 31 * result + maxSessionLengthMin.hashCode()
        result = 31 * result + geoAcceptedAccuracyMeters.hashCode()
        result = 31 * result + elogLevelSendingBatchSize.hashCode()
        result = 31 * result + elogLevelSendingIntervalSeconds.hashCode()
        // Double and Float contribute the JVM hash of their bit pattern, not their numeric value.
        // As a result 0.0 and -0.0 hash differently, and 1 and 1.0 sent for different fields are
        // not interchangeable in the result.
        result = 31 * result + foregroundServiceMonitoringIntervalSec.hashCode()
        // A Boolean contributes 1231 for true and 1237 for false, and null contributes 0. All
        // three states of these tri-state flags therefore hash differently.
        result = 31 * result + useFusedLocationProvider.hashCode()
        result = 31 * result + considerGeofenceAlwaysInside.hashCode()
        result = 31 * result + enablePeriodicCacheRefreshing.hashCode()
        result = 31 * result + periodicCacheRefreshingTimeHours.hashCode()
        result = 31 * result + minDistanceToRecalculateNavRouteMeters.hashCode()
        result = 31 * result + calibrationNeededCheckIntervalMinutes.hashCode()
        result = 31 * result + defaultBuildingsFetchRadius.hashCode()
        result = 31 * result + nearbyBuildingsSearchRadiusMeters.hashCode()
        result = 31 * result + requiredCalibrationOnFailedCheck.hashCode()
        result = 31 * result + shouldUseTailTrimming.hashCode()
        result = 31 * result + tailTrimming_maxPositionJumpMeters.hashCode()
        result = 31 * result + tailTrimming_AcceptableDistanceToRouteSegmentMeters.hashCode()
        result = 31 * result + tailTrimming_RouteSegmentLengthMeters.hashCode()
        result = 31 * result + tailTrimming_DistanceShrinkingRation.hashCode()
        result = 31 * result + tailTrimming_RouteRecalculationDistanceMeters.hashCode()
        result = 31 * result + tailTrimming_AllowFirstWaypointTrimming.hashCode()
        result = 31 * result + tailTrimming_FirstWaypointTrimmingMaxDistance.hashCode()
        result = 31 * result + secondsToIndicateLimitedConnection.hashCode()
        result = 31 * result + recoveryAttemptsLimit.hashCode()
        result = 31 * result + recoveryAttemptIntervalSec.hashCode()
        result = 31 * result + allowNoBarometerPositioningInMultifloor.hashCode()
        result = 31 * result + startPositioningRetryCount.hashCode()
        result = 31 * result + startPositioningRetryIntervalSec.hashCode()
        result = 31 * result + dataLoadingRetryRequestCount.hashCode()
        result = 31 * result + inMemoryStorageLimit.hashCode()
        result = 31 * result + maxConcurrentDownloadTasks.hashCode()
        result = 31 * result + inMemoryStorageCleanUpLimit.hashCode()
        result = 31 * result + mapDataExpirationTimeMinutes.hashCode()
        result = 31 * result + isMapImagesPreloadingEnabled.hashCode()
        result = 31 * result + engineSessionFetchRetryInterval.hashCode()
        result = 31 * result + engineSessionFetchRetryCount.hashCode()
        result = 31 * result + configFetchRetryInterval.hashCode()
        result = 31 * result + configFetchRetryCount.hashCode()
        result = 31 * result + startReportingRetryCount.hashCode()
        result = 31 * result + startReportingRetryInterval.hashCode()
        result = 31 * result + allowClearAllCaches.hashCode()
        result = 31 * result + dontClearUploadManagerCacheLastDays.hashCode()
        result = 31 * result + dontClearAllELogsLastMinutes.hashCode()
        result = 31 * result + eventTagsMaxRetryCount.hashCode()
        result = 31 * result + eventTagsRetryIntervalSeconds.hashCode()
        result = 31 * result + eventTagsMaxTagsPerRetry.hashCode()
        result = 31 * result + eventTagsCachingEnabled.hashCode()
        result = 31 * result + deviceDataFetchTimeoutSeconds.hashCode()
        result = 31 * result + isAutoCalibCheckPeriodicallyEnable.hashCode()
        result = 31 * result + autoCalibCheckTimeIntervalSec.hashCode()
        result = 31 * result + additionalPercentageToEnterGeofence.hashCode()
        result = 31 * result + maxLiveNavigationRetryAttempts.hashCode()
        result = 31 * result + maxProximityDataRetryAttempts.hashCode()
        result = 31 * result + enableAutomaticPositioningDataPreloading.hashCode()
        result = 31 * result + dataExpirationTimeDays.hashCode()
        // The only Long property. Its hash folds the high and low 32 bits together, so values
        // above Int range still affect the result.
        result = 31 * result + appSessionMaxInactivitySec.hashCode()
        result = 31 * result + isSilentModeEnabled.hashCode()
        result = 31 * result + sensorSamplingRateHz.hashCode()
        result = 31 * result + sensorsDataBufferSize.hashCode()
        result = 31 * result + freezeSensorsDataRelevanceLimitSec.hashCode()
        result = 31 * result + freezeSensorsDataRelevanceLimitPressureSec.hashCode()
        result = 31 * result + freezeMonitoringIntervalSec.hashCode()
        result = 31 * result + freezeRecoveryWaitingDurationSec.hashCode()
        result = 31 * result + freezeRestartWaitingDurationSec.hashCode()
        result = 31 * result + useNewSensorManager.hashCode()
        result = 31 * result + monitorFreezes.hashCode()
        result = 31 * result + validateSamples.hashCode()
        result = 31 * result + stopSessionOnSensorError.hashCode()
        result = 31 * result + stopSessionIfSensorDataOutdated.hashCode()
        result = 31 * result + sensorIssuesELogIntervalSec.hashCode()
        // Nested response objects contribute whatever their own hashCode returns. This hash is
        // content-based for these fields only as far as those classes make it so.
        result = 31 * result + sensorsConfig.hashCode()
        result = 31 * result + shouldNeverStopPressure.hashCode()
        result = 31 * result + engine.hashCode()
        // String contributes its character-based hash, so equal text gives an equal term
        // regardless of which instance holds it. A null string gives 0, the same as an empty one.
        result = 31 * result + mapGridFetchingStrategy.hashCode()
        result = 31 * result + mapGridType.hashCode()
        result = 31 * result + mapGridUrlExpirationTimeMinutes.hashCode()
        result = 31 * result + navigationEngine.hashCode()
        result = 31 * result + isDebugDataManagerEnabled.hashCode()
        result = 31 * result + auth.hashCode()
        result = 31 * result + geofence.hashCode()
        result = 31 * result + positioning.hashCode()
        result = 31 * result + turnByTurn.hashCode()
        result = 31 * result + proximity.hashCode()
        result = 31 * result + snapping.hashCode()
        result = 31 * result + plai.hashCode()
        // The result is only meaningful for comparing instances within one process run. It depends
        // on declaration order and on the nested classes, so it should not be persisted or sent
        // anywhere as a fingerprint of the configuration.
        return result
    }
}
