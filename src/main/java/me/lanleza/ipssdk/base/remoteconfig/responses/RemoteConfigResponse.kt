/*
 * Decodes a server configuration payload into nullable properties, some of them nested response
 * groups, and turns it into the RemoteConfig model. Data enters through deserialization into the
 * private constructor properties. toRemoteConfig then fills each absent value with a fixed
 * fallback or a build-dependent log level and assembles CommonConfig, RealTimeConfig and
 * ExtraEngineConfig. Nested groups that arrive null are replaced by an empty instance of their own
 * response type before conversion. Hand-written equals, hashCode and toString replace the data
 * class versions, and the companion writes the properties back out element by element. The
 * constructor, these three methods and the companion's writer must all list the same properties in
 * the same order.
 */
package me.lanleza.ipssdk.base.remoteconfig.responses

import java.util.concurrent.TimeUnit
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import me.lanleza.internal.infra.utils.core.BuildData
import me.lanleza.internal.services.config.CommonDataRepositoryConfig
import me.lanleza.internal.services.dataManager.obstaclesPolygonsFinder.SnappingConfigResponse
import me.lanleza.internal.services.dataModel.auth.AuthConfigResponse
import me.lanleza.internal.services.dataModel.engine.EngineConfigResponse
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

// Remote configuration values as received from the server; every value is optional.
// Remote configuration fields and the companion routine that writes every non-null
// field to the serialized output.
// Holds the raw remote configuration fields and converts them, with defaults for
// missing values, into the RemoteConfig model.
// Optional, nullable configuration settings, each defaulting to null when absent.
// Holds the remote configuration values for the SDK.
// Remote configuration settings; every value is optional and compared in equals.
/** Internal class to transfer data from server */
@Serializable
@SuppressWarnings("LongParameterList", "TooManyFunctions") // the RemoteConfig will have many fields
internal data class RemoteConfigResponse(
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
    // Session limits
    @SerialName("max_session_length_min")
    private val maxSessionLengthMin: Int? = null,
    // Geo thresholds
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

    // Tail trimming configuration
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

    // Connection tracking
    @SerialName("seconds_to_indicate_limited_connection")
    private val secondsToIndicateLimitedConnection: Float? = null,

    // Positioning settings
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

    // Data loading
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

    // Communication settings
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

    // Cache clearing configuration
    @SerialName("allow_clear_all_caches")
    private val allowClearAllCaches: Boolean? = null,

    @SerialName("dont_clear_upload_manager_cache_last_minutes")
    private val dontClearUploadManagerCacheLastDays: Double? = null,

    @SerialName("dont_clear_all_elogs_last_minutes")
    private val dontClearAllELogsLastMinutes: Double? = null,

    /* EventTags settings */
    // Event tags configuration
    /** Maximum number of retry attempts for event tags operations */
    @SerialName("events_max_retry_count")
    private val eventTagsMaxRetryCount: Int? = null,
    /** Retry interval in seconds for event tags operations */
    @SerialName("events_retry_interval_seconds")
    private val eventTagsRetryIntervalSeconds: Double? = null,
    /** Maximum number of tags that can be retried per operation */
    @SerialName("events_max_tags_per_retry")
    private val eventTagsMaxTagsPerRetry: Int? = null,
    /** Whether event tags caching is enabled */
    @SerialName("events_caching_enabled")
    private val eventTagsCachingEnabled: Boolean? = null,

    /* Device data fetch timeout */
    // Device data fetching configuration
    @SerialName("device_data_fetch_timeout_seconds")
    private val deviceDataFetchTimeoutSeconds: Double? = null,

    /* auto-calibration */
    // Auto calibration configuration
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
    /** Maximum age of cached data before it's considered expired (in days) */
    @SerialName("default_data_expiration_time_days")
    private val dataExpirationTimeDays: Double? = null,
    @SerialName("app_session_max_inactivity_seconds")
    private val appSessionMaxInactivitySec: Long? = null,
    @SerialName("is_silent_mode_enabled")
    private val isSilentModeEnabled: Boolean? = null,

    /* Sensor data settings */
    // Sensor data/freeze configuration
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
    /** Interval in seconds for sending sensor issue ELogs */
    @SerialName("sensor_issues_elog_interval_sec")
    private val sensorIssuesELogIntervalSec: Double? = null,

    /* Sensors config */
    @SerialName("sensors_config")
    private val sensorsConfig: SensorsConfigResponse? = null,

    /** Forces to keep pressure reports always on */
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
    private val plai: PlaiConfigResponse? = null
) {
    // Calls the no-argument RemoteConfig constructor and reads no property of this instance. Every
    // response, even one full of server values, therefore yields the same result here.
    // toRemoteConfig is the method that applies the received values.
    fun toLocalConfig(): RemoteConfig {
        return RemoteConfig()
    }

    // Fallbacks are applied only through the Elvis operator, so a value that is present is taken
    // as it is and is never range-checked, even if it is zero, negative or false. For example,
    // restReadTimeoutSec = 0 gives a read timeout of 0, not 30. Each section is built into a local
    // first, and the three top-level groups are assembled at the end; no local depends on another
    // except through those final constructor calls.
    fun toRemoteConfig(): RemoteConfig {
        // A missing positioning_auth_interceptor group is replaced by AuthConfigResponse(), so
        // toAuthConfig still runs and every auth value comes from that class's own defaults. The
        // same null-to-empty-instance step is repeated below for the navigation, turn-by-turn,
        // positioning, geofence, proximity and PLAI groups.
        val authConfig = (auth ?: AuthConfigResponse()).toAuthConfig()
        // The log level fallbacks resolve BuildData from di only when the server omitted the
        // level, because the right side of ?: is evaluated only on null. di must therefore be able
        // to supply BuildData whenever elog_level or metrics_level is absent. A debug build gets
        // VERBOSE and any other build INFO, and the level's value is stored, so the Int has the
        // same form as a server-sent level. The other fallbacks are 2000 for the queue, 5 for
        // attempts, 100 for the batch and 5 seconds for the interval.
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
        // Both REST timeouts come from Int properties in whole seconds and fall back to 30 each. A
        // server value of 0 or less passes through unchanged.
        val restConfig = RestConfig(
            readTimeoutSec = restReadTimeoutSec ?: 30,
            connectTimeoutSec = restConnectTimeoutSec ?: 30,
        )
        // No fallback is applied here. All seventeen raw values, including maxSessionLengthMin,
        // foregroundServiceMonitoringIntervalSec and the nested sensorsConfig, are handed over
        // still nullable and by position, and toSensorsManagerConfig produces the final sensor
        // settings. Several neighbours share a type, such as the Double? freeze durations and the
        // Boolean? switches. Swapping two of them would still compile, so this order must match
        // the SensorsManagerConfigResponse constructor exactly.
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
        // The four positional arguments fall back to 3, 10, 5 and 2, in the order: retry count,
        // storage limit, clean-up limit, concurrent downloads. This order differs from the
        // property order, where maxConcurrentDownloadTasks comes before
        // inMemoryStorageCleanUpLimit. dataLoadingRetryRequestCount is read again for
        // MiscRealtimeConfig with the same fallback of 3, so both configs see the same count.
        // Changing only one of the two fallbacks would let them differ.
        val commonDataRepositoryConfig = CommonDataRepositoryConfig(
            dataLoadingRetryRequestCount ?: 3,
            inMemoryStorageLimit ?: 10,
            inMemoryStorageCleanUpLimit ?: 5,
            maxConcurrentDownloadTasks ?: 2,
        )
        // The inactivity limit is turned from seconds into milliseconds by multiplying by
        // TimeUnit.SECONDS.toMillis(1), which is 1000, and it falls back to two hours. Worked:
        // absent gives 7,200 s × 1000 = 7,200,000 ms, and a server value of 90 gives 90,000 ms.
        // The product is plain Long arithmetic with no range check, so a negative input stays
        // negative. Accuracy falls back to 100, and silent mode and the fused location provider
        // fall back to false.
        val miscCommonConfig = MiscCommonConfig(
            geoAcceptedAccuracyMeters ?: 100,
            TimeUnit.SECONDS.toMillis(1) * (appSessionMaxInactivitySec ?: TimeUnit.HOURS.toSeconds(2)),
            isSilentModeEnabled ?: false,
            useFusedLocationProvider ?: false
        )
        // snapping_settings is not converted by a method of its own, unlike the other nested
        // groups. Each of its three values is read through a safe call. A missing group or a
        // missing single value both fall back, to true, 0.5 and 25.0 respectively.
        val snappingConfig = SnappingConfig(
            snapping?.enableSnappingWhenConvertingCoordinates ?: true,
            snapping?.snappingWhenConvertingMaxDistanceMeters ?: 0.5,
            snapping?.tooFarToSnapWarningDistanceMeters ?: 25.0
        )
        // Each of the seven parts passed here was already defaulted above, so this constructor
        // call adds no fallbacks of its own. The parts are positional, so their order must follow
        // the CommonConfig constructor.
        val commonConfig = CommonConfig(
            authConfig,
            eLogConfig,
            restConfig,
            sensorManagerConfig,
            commonDataRepositoryConfig,
            miscCommonConfig,
            snappingConfig
        )
        // An absent navigation_settings group becomes an empty NavigationConfigResponse, so
        // navigation values then come entirely from that class's defaults.
        val navigationConfig =
            (navigationEngine ?: NavigationConfigResponse()).toNavigationConfig()
        // Same null-to-empty step for turn_by_turn_settings. An absent group and an explicitly
        // empty object from the server therefore produce the same converted config.
        val turnByTurnConfig = (turnByTurn ?: TurnByTurnConfigResponse()).toTurnByTurnConfig()
        // Only the check interval is passed into AutoCalibConfig. It falls back to 30.0 seconds
        // when auto_calib_check_time_interval_sec is absent.
        val autoCalibConfig = AutoCalibConfig(
            calibCheckIntervalSec = autoCalibCheckTimeIntervalSec ?: 30.0,
        )
        // positioning_settings is converted whole by its own response class. None of the flat
        // top-level positioning retry values are mixed into it here; those go to
        // MiscRealtimeConfig.
        val positioningConfig = (positioning ?: PositioningConfigResponse()).toPositioningConfig()
        // geofence_settings is converted into the realtime geofence config that later goes into
        // RealTimeConfig, not CommonConfig.
        val realtimeGeofenceConfig = (geofence ?: GeofenceConfigResponse()).toGeofenceConfig()
        // ProximityConfigResponse is used without an import, so it resolves from this same
        // responses package.
        val proximityConfig = (proximity ?: ProximityConfigResponse()).toProximityConfig()
        // An absent plai group falls back to PlaiConfigResponse() before conversion, like the
        // other nested groups.
        val plaiConfig = (plai ?: PlaiConfigResponse()).toPlaiConfig()
        // Thirty-four positional arguments, each with its own fallback. Float fallbacks carry the
        // f suffix and Double ones a decimal point, because each literal must match its property's
        // type for ?: to compile. Many neighbours share a type, for example the Double retry
        // intervals and the Int retry counts, so a misplaced argument can still compile. Worked:
        // with no server values, the engine session fetch gets 6 retries at interval 1.5, config
        // fetch gets 10 at 1.5, and event tags get 5 retries at 10.0 seconds with up to 20 tags
        // each.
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
        // RealTimeConfig takes eight parts by position. Geofence comes sixth here even though it
        // was built before proximity and PLAI, so the argument order, not the order of the locals
        // above, must follow its constructor.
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
        // The two map grid strings are mapped through their from functions. Whenever from gives
        // null, ENFORCE_MAJOR and PUBLIC are used instead. The URL expiration falls back to 5.0
        // minutes.
        val extraEngineConfig = ExtraEngineConfig(
            mapGridUrlExpirationTimeMinutes ?: 5.0,
            MapGridFetchingStrategy.from(mapGridFetchingStrategy) ?: MapGridFetchingStrategy.ENFORCE_MAJOR,
            MapGridType.from(mapGridType) ?: MapGridType.PUBLIC
        )

        // The three groups are passed by name, so their order here need not follow the
        // RemoteConfig constructor. They are the whole result of the conversion.
        return RemoteConfig(
            commonConfig = commonConfig,
            realTimeConfig = realTimeConfig,
            extraEngineConfig = extraEngineConfig
        )
    }

    // Float and Double values are compared as boxed objects (equals semantics, not IEEE 754).
    @Suppress("CyclomaticComplexMethod", "LongMethod", "ReturnCount")
    override fun equals(other: Any?): Boolean {
        // Reference equality short-circuits before any of the 93 property checks run.
        if (this === other) return true
        // Any other type, and null, is unequal. A data class cannot be open, so no subclass can
        // make this check asymmetric.
        if (other !is RemoteConfigResponse) return false

        // Checks run in constructor order and stop at the first difference. For Boolean?, Int?,
        // Long? and String? operands, != handles null itself, so null equals only null.
        if (shouldUseElog != other.shouldUseElog) return false
        if (elogLevel != other.elogLevel) return false
        if (metricsLevel != other.metricsLevel) return false
        // elogUrl takes part in equality even though toRemoteConfig never places it into
        // RemoteConfig. Two responses that differ only in this URL are still unequal.
        if (elogUrl != other.elogUrl) return false
        if (eLogQueueSize != other.eLogQueueSize) return false
        if (eLogReportAttemptsLimit != other.eLogReportAttemptsLimit) return false
        if (restReadTimeoutSec != other.restReadTimeoutSec) return false
        if (restConnectTimeoutSec != other.restConnectTimeoutSec) return false
        if (maxSessionLengthMin != other.maxSessionLengthMin) return false
        if (geoAcceptedAccuracyMeters != other.geoAcceptedAccuracyMeters) return false
        if (elogLevelSendingBatchSize != other.elogLevelSendingBatchSize) return false
        if (elogLevelSendingIntervalSeconds != other.elogLevelSendingIntervalSeconds) return false
        // The cast to Any? makes != call Double.equals instead of the IEEE comparison that Kotlin
        // uses when an operand is statically typed as Double. NaN then equals NaN, and 0.0 differs
        // from -0.0. That matches Double.hashCode as used in hashCode, so two instances holding
        // NaN here are equal and hash alike.
        if ((foregroundServiceMonitoringIntervalSec as Any?) != other.foregroundServiceMonitoringIntervalSec) return false
        if (useFusedLocationProvider != other.useFusedLocationProvider) return false
        if (considerGeofenceAlwaysInside != other.considerGeofenceAlwaysInside) return false
        if (enablePeriodicCacheRefreshing != other.enablePeriodicCacheRefreshing) return false
        if ((periodicCacheRefreshingTimeHours as Any?) != other.periodicCacheRefreshingTimeHours) return false
        // Floats get the same boxed comparison: 0.0f and -0.0f compare unequal, just as their
        // Float hash codes differ.
        if ((minDistanceToRecalculateNavRouteMeters as Any?) != other.minDistanceToRecalculateNavRouteMeters) return false
        if ((calibrationNeededCheckIntervalMinutes as Any?) != other.calibrationNeededCheckIntervalMinutes) return false
        if ((defaultBuildingsFetchRadius as Any?) != other.defaultBuildingsFetchRadius) return false
        if ((nearbyBuildingsSearchRadiusMeters as Any?) != other.nearbyBuildingsSearchRadiusMeters) return false
        if (requiredCalibrationOnFailedCheck != other.requiredCalibrationOnFailedCheck) return false
        if (shouldUseTailTrimming != other.shouldUseTailTrimming) return false
        if ((tailTrimming_maxPositionJumpMeters as Any?) != other.tailTrimming_maxPositionJumpMeters) return false
        if ((tailTrimming_AcceptableDistanceToRouteSegmentMeters as Any?) != other.tailTrimming_AcceptableDistanceToRouteSegmentMeters) return false
        if ((tailTrimming_RouteSegmentLengthMeters as Any?) != other.tailTrimming_RouteSegmentLengthMeters) return false
        // The tail trimming properties are compared like all the others. Every Float among them
        // goes through the Any? cast, and the two Booleans do not need it.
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
        // The only Long? property. It is compared directly, since Long has no NaN or signed zero
        // that would make IEEE and boxed equality disagree.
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
        // Nested groups compare through their own equals. A null group never equals a non-null
        // one, so a response without sensors_config differs from one carrying an empty
        // SensorsConfigResponse.
        if (sensorsConfig != other.sensorsConfig) return false
        if (shouldNeverStopPressure != other.shouldNeverStopPressure) return false
        if (engine != other.engine) return false
        // The map grid strategy and type are compared as the raw strings received, before from
        // maps them. Responses differ whenever the strings differ, whatever the strings later map
        // to.
        if (mapGridFetchingStrategy != other.mapGridFetchingStrategy) return false
        if (mapGridType != other.mapGridType) return false
        if ((mapGridUrlExpirationTimeMinutes as Any?) != other.mapGridUrlExpirationTimeMinutes) return false
        if (navigationEngine != other.navigationEngine) return false
        if (isDebugDataManagerEnabled != other.isDebugDataManagerEnabled) return false
        // toRemoteConfig turns a missing auth group into AuthConfigResponse(), but equality does
        // not. An absent group and an empty one make the responses unequal even though both
        // convert to the same auth config.
        if (auth != other.auth) return false
        if (geofence != other.geofence) return false
        if (positioning != other.positioning) return false
        if (turnByTurn != other.turnByTurn) return false
        if (proximity != other.proximity) return false
        if (snapping != other.snapping) return false
        // plai is the last of the 93 properties. A property added to the class must also get a
        // check here, since the data class equals is replaced by this method.
        if (plai != other.plai) return false

        // Reached only when every one of the 93 properties matched.
        return true
    }

    // Folds the same 93 properties as equals, in the same order, using the multiplier 31. A null
    // property contributes 0 through the nullable hashCode extension. Worked: shouldUseElog = true
    // (Boolean hash 1231) and elogLevel = 3 give 31 × 1231 + 3 = 38164 after the second step.
    // Every later step multiplies by 31 and adds, and the result wraps on Int overflow.
    override fun hashCode(): Int {
        // The seed is the first property's hash rather than a constant, so a response with every
        // property null hashes to 0.
        var result = shouldUseElog.hashCode()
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
        // Double? and Float? hash through their boxed hashCode. That agrees with the boxed
        // equality used in equals for NaN and signed zero, which keeps equal instances at equal
        // hashes.
        result = 31 * result + foregroundServiceMonitoringIntervalSec.hashCode()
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
        // Long's hash mixes its upper and lower 32 bits. Values that differ only above bit 31 can
        // still collide, which is allowed, since only equal objects must share a hash.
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
        // Nested groups hash through their own hashCode. This method stays consistent with equals
        // only as long as each nested response class keeps its own hashCode consistent with its
        // equals.
        result = 31 * result + sensorsConfig.hashCode()
        result = 31 * result + shouldNeverStopPressure.hashCode()
        result = 31 * result + engine.hashCode()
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
        // Last of the 93 properties. A new property must be folded in here together with its check
        // in equals, or equal responses could get different hashes.
        result = 31 * result + plai.hashCode()
        // The folded value is returned as is, with no further mixing.
        return result
    }

    /**
     * The generated toString is replaced: this one lists every property by hand,
     * and a newly added property shows up in logs only if it is also added here. Nested config
     * objects print through their own toString.
     */
    override fun toString(): String {
        // Every value is inserted through a string template, so an absent property prints as null
        // and nested groups print via their own toString. Properties appear in constructor order
        // under their Kotlin names, not the serial keys.
        return "RemoteConfigResponse(shouldUseElog=$shouldUseElog, elogLevel=$elogLevel, " +
            "metricsLevel=$metricsLevel, elogUrl=$elogUrl, eLogQueueSize=$eLogQueueSize, " +
            "eLogReportAttemptsLimit=$eLogReportAttemptsLimit, restReadTimeoutSec=$restReadTimeoutSec, " +
            "restConnectTimeoutSec=$restConnectTimeoutSec, maxSessionLengthMin=$maxSessionLengthMin, " +
            "geoAcceptedAccuracyMeters=$geoAcceptedAccuracyMeters, elogLevelSendingBatchSize=$elogLevelSendingBatchSize, " +
            "elogLevelSendingIntervalSeconds=$elogLevelSendingIntervalSeconds, " +
            "foregroundServiceMonitoringIntervalSec=$foregroundServiceMonitoringIntervalSec, " +
            "useFusedLocationProvider=$useFusedLocationProvider, considerGeofenceAlwaysInside=$considerGeofenceAlwaysInside, " +
            "enablePeriodicCacheRefreshing=$enablePeriodicCacheRefreshing, periodicCacheRefreshingTimeHours=$periodicCacheRefreshingTimeHours, " +
            "minDistanceToRecalculateNavRouteMeters=$minDistanceToRecalculateNavRouteMeters, " +
            "calibrationNeededCheckIntervalMinutes=$calibrationNeededCheckIntervalMinutes, " +
            "defaultBuildingsFetchRadius=$defaultBuildingsFetchRadius, " +
            "nearbyBuildingsSearchRadiusMeters=$nearbyBuildingsSearchRadiusMeters, " +
            "requiredCalibrationOnFailedCheck=$requiredCalibrationOnFailedCheck, shouldUseTailTrimming=$shouldUseTailTrimming, " +
            "tailTrimming_maxPositionJumpMeters=$tailTrimming_maxPositionJumpMeters, " +
            "tailTrimming_AcceptableDistanceToRouteSegmentMeters=$tailTrimming_AcceptableDistanceToRouteSegmentMeters, " +
            "tailTrimming_RouteSegmentLengthMeters=$tailTrimming_RouteSegmentLengthMeters, " +
            "tailTrimming_DistanceShrinkingRation=$tailTrimming_DistanceShrinkingRation, " +
            "tailTrimming_RouteRecalculationDistanceMeters=$tailTrimming_RouteRecalculationDistanceMeters, " +
            "tailTrimming_AllowFirstWaypointTrimming=$tailTrimming_AllowFirstWaypointTrimming, " +
            "tailTrimming_FirstWaypointTrimmingMaxDistance=$tailTrimming_FirstWaypointTrimmingMaxDistance, " +
            "secondsToIndicateLimitedConnection=$secondsToIndicateLimitedConnection, " +
            "recoveryAttemptsLimit=$recoveryAttemptsLimit, recoveryAttemptIntervalSec=$recoveryAttemptIntervalSec, " +
            "allowNoBarometerPositioningInMultifloor=$allowNoBarometerPositioningInMultifloor, " +
            "startPositioningRetryCount=$startPositioningRetryCount, " +
            "startPositioningRetryIntervalSec=$startPositioningRetryIntervalSec, " +
            "dataLoadingRetryRequestCount=$dataLoadingRetryRequestCount, " +
            "inMemoryStorageLimit=$inMemoryStorageLimit, " +
            "maxConcurrentDownloadTasks=$maxConcurrentDownloadTasks, " +
            "inMemoryStorageCleanUpLimit=$inMemoryStorageCleanUpLimit, " +
            "mapDataExpirationTimeMinutes=$mapDataExpirationTimeMinutes, " +
            "isMapImagesPreloadingEnabled=$isMapImagesPreloadingEnabled, " +
            "engineSessionFetchRetryInterval=$engineSessionFetchRetryInterval, " +
            "engineSessionFetchRetryCount=$engineSessionFetchRetryCount, " +
            "configFetchRetryInterval=$configFetchRetryInterval, " +
            "configFetchRetryCount=$configFetchRetryCount, " +
            "startReportingRetryCount=$startReportingRetryCount, " +
            "startReportingRetryInterval=$startReportingRetryInterval, " +
            "allowClearAllCaches=$allowClearAllCaches, " +
            "dontClearUploadManagerCacheLastDays=$dontClearUploadManagerCacheLastDays, " +
            "dontClearAllELogsLastMinutes=$dontClearAllELogsLastMinutes, " +
            "eventTagsMaxRetryCount=$eventTagsMaxRetryCount, " +
            "eventTagsRetryIntervalSeconds=$eventTagsRetryIntervalSeconds, " +
            "eventTagsMaxTagsPerRetry=$eventTagsMaxTagsPerRetry, " +
            "eventTagsCachingEnabled=$eventTagsCachingEnabled, " +
        "deviceDataFetchTimeoutSeconds=$deviceDataFetchTimeoutSeconds, " +
            "isAutoCalibCheckPeriodicallyEnable=$isAutoCalibCheckPeriodicallyEnable, " +
            "autoCalibCheckTimeIntervalSec=$autoCalibCheckTimeIntervalSec, " +
            "additionalPercentageToEnterGeofence=$additionalPercentageToEnterGeofence, " +
            "maxLiveNavigationRetryAttempts=$maxLiveNavigationRetryAttempts, " +
            "maxProximityDataRetryAttempts=$maxProximityDataRetryAttempts, " +
            "enableAutomaticPositioningDataPreloading=$enableAutomaticPositioningDataPreloading, " +
            "dataExpirationTimeDays=$dataExpirationTimeDays, " +
            "appSessionMaxInactivitySec=$appSessionMaxInactivitySec, " +
            "isSilentModeEnabled=$isSilentModeEnabled, " +
            "sensorSamplingRateHz=$sensorSamplingRateHz, " +
            "sensorsDataBufferSize=$sensorsDataBufferSize, " +
            "freezeSensorsDataRelevanceLimitSec=$freezeSensorsDataRelevanceLimitSec, " +
            "freezeSensorsDataRelevanceLimitPressureSec=$freezeSensorsDataRelevanceLimitPressureSec, " +
            "freezeMonitoringIntervalSec=$freezeMonitoringIntervalSec, " +
            "freezeRecoveryWaitingDurationSec=$freezeRecoveryWaitingDurationSec, " +
            "freezeRestartWaitingDurationSec=$freezeRestartWaitingDurationSec, " +
            "useNewSensorManager=$useNewSensorManager, " +
            "monitorFreezes=$monitorFreezes, " +
            "validateSamples=$validateSamples, " +
            "stopSessionOnSensorError=$stopSessionOnSensorError, " +
            "stopSessionIfSensorDataOutdated=$stopSessionIfSensorDataOutdated, " +
            "sensorIssuesELogIntervalSec=$sensorIssuesELogIntervalSec, " +
            "sensorsConfig=$sensorsConfig, " +
            "shouldNeverStopPressure=$shouldNeverStopPressure, " +
            "engine=$engine, " +
            "mapGridFetchingStrategy=$mapGridFetchingStrategy, " +
            "mapGridType=$mapGridType, " +
            "mapGridUrlExpirationTimeMinutes=$mapGridUrlExpirationTimeMinutes, " +
            "navigationEngine=$navigationEngine, " +
            "isDebugDataManagerEnabled=$isDebugDataManagerEnabled, " +
            "auth=$auth, " +
            "geofence=$geofence, " +
            "positioning=$positioning, " +
            "turnByTurn=$turnByTurn, " +
            "proximity=$proximity, " +
            "snapping=$snapping, " +
            "plai=$plai)"
    }

    // Holds the serializers for the plain element types and the writer that emits an instance
    // element by element. The serializers are created once, when the companion is initialized, and
    // are reused on every write.
    companion object {
        // The serializers of the plain types (the library's own objects are internal to it).
        private val BooleanSerializer = Boolean.serializer()
        /**
         * Each element must be written with the serializer of its property's declared type.
         * Double? properties use this one, and Float? properties need FloatSerializer even for the
         * same kind of measure.
         */
        private val DoubleSerializer = Double.serializer()
        private val FloatSerializer = Float.serializer()
        private val IntSerializer = Int.serializer()
        /**
         * Needed only for appSessionMaxInactivitySec, the single Long? property.
         */
        private val LongSerializer = Long.serializer()
        /**
         * Used for exactly three elements: elogUrl and the two map grid strings.
         */
        private val StringSerializer = String.serializer()

        /**
         * Writes all 93 elements in declaration order, using each element's position in serialDesc
         * as its index. Element i is the i-th constructor property, so 0 is use_elog and 92 is
         * plai. An element is written when it is non-null, or when the encoder's
         * shouldEncodeElementDefault says defaults should be written. Every default here is null,
         * so with defaults off a response decoded from {} writes nothing back. Beginning and
         * ending the structure is left to the caller. Inserting a property anywhere but at the end
         * shifts every later index below.
         */
        @JvmStatic
        @JvmName("write\$Self\$me_lanleza_sdk_base")
        fun `write$Self`(self: RemoteConfigResponse, output: CompositeEncoder, serialDesc : SerialDescriptor) {
            // When encodeDefaults-style output is on, a null shouldUseElog is written as an
            // explicit null through the nullable element call. When it is off, the element is left
            // out, and reading it back yields null again.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.shouldUseElog != null)
                output.encodeNullableSerializableElement(serialDesc, 0, BooleanSerializer, self.shouldUseElog)
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.elogLevel != null)
                output.encodeNullableSerializableElement(serialDesc, 1, IntSerializer, self.elogLevel)
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.metricsLevel != null)
                output.encodeNullableSerializableElement(serialDesc, 2, IntSerializer, self.metricsLevel)
            // Element 3 is written under the key elog_server_url_v2 taken from its SerialName, not
            // under the property name.
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.elogUrl != null)
                output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, self.elogUrl)
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.eLogQueueSize != null)
                output.encodeNullableSerializableElement(serialDesc, 4, IntSerializer, self.eLogQueueSize)
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.eLogReportAttemptsLimit != null)
                output.encodeNullableSerializableElement(serialDesc, 5, IntSerializer, self.eLogReportAttemptsLimit)
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.restReadTimeoutSec != null)
                output.encodeNullableSerializableElement(serialDesc, 6, IntSerializer, self.restReadTimeoutSec)
            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.restConnectTimeoutSec != null)
                output.encodeNullableSerializableElement(serialDesc, 7, IntSerializer, self.restConnectTimeoutSec)
            // maxSessionLengthMin is element 8 and is written here as a flat Int, even though
            // toRemoteConfig routes it into the sensor manager config.
            if (output.shouldEncodeElementDefault(serialDesc, 8) || self.maxSessionLengthMin != null)
                output.encodeNullableSerializableElement(serialDesc, 8, IntSerializer, self.maxSessionLengthMin)
            if (output.shouldEncodeElementDefault(serialDesc, 9) || self.geoAcceptedAccuracyMeters != null)
                output.encodeNullableSerializableElement(serialDesc, 9, IntSerializer, self.geoAcceptedAccuracyMeters)
            if (output.shouldEncodeElementDefault(serialDesc, 10) || self.elogLevelSendingBatchSize != null)
                output.encodeNullableSerializableElement(serialDesc, 10, IntSerializer, self.elogLevelSendingBatchSize)
            // Element 11 is an Int, so the sending interval can only carry whole seconds in both
            // directions.
            if (output.shouldEncodeElementDefault(serialDesc, 11) || self.elogLevelSendingIntervalSeconds != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    11,
                    IntSerializer,
                    self.elogLevelSendingIntervalSeconds
                )
            // Element 12 is the first Double element. Mixing up DoubleSerializer and
            // FloatSerializer here would mismatch the property's type.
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
            // Element 14 is written under consider_geofence_always_inside. Like every Boolean
            // element here, false is a non-null value and is written even when defaults are off.
            if (output.shouldEncodeElementDefault(serialDesc, 14) || self.considerGeofenceAlwaysInside != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    14,
                    BooleanSerializer,
                    self.considerGeofenceAlwaysInside
                )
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
            // Elements 17 to 20 are Float distances and intervals, so each uses FloatSerializer
            // regardless of how large the server values are.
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
            // Elements 22 to 29 form the tail trimming block, two Booleans and six Floats, written
            // in the same order as they are declared.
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
            // Same check as the others, only wrapped over several lines because of the long
            // property name.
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
            // Element 30 is a Float count of seconds. Fractions are kept, unlike the Int-typed
            // second values elsewhere in this writer.
            if (output.shouldEncodeElementDefault(serialDesc, 30) || self.secondsToIndicateLimitedConnection != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    30,
                    FloatSerializer,
                    self.secondsToIndicateLimitedConnection
                )
            // Elements 31 to 35 alternate between Int counts and Float intervals, so each line's
            // serializer must follow the type of its own property.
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
            // Element 36 is written once here, even though toRemoteConfig uses its value in two
            // configs.
            if (output.shouldEncodeElementDefault(serialDesc, 36) || self.dataLoadingRetryRequestCount != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    36,
                    IntSerializer,
                    self.dataLoadingRetryRequestCount
                )
            // Index 38 belongs to maxConcurrentDownloadTasks and 39 to
            // inMemoryStorageCleanUpLimit, following declaration order rather than the argument
            // order of CommonDataRepositoryConfig.
            if (output.shouldEncodeElementDefault(serialDesc, 37) || self.inMemoryStorageLimit != null)
                output.encodeNullableSerializableElement(serialDesc,37,
                    IntSerializer, self.inMemoryStorageLimit)
            if (output.shouldEncodeElementDefault(serialDesc, 38) || self.maxConcurrentDownloadTasks != null)
                output.encodeNullableSerializableElement(serialDesc,38,
                    IntSerializer, self.maxConcurrentDownloadTasks)
            // Element 39 goes out under the key in_memory_storage_cleaning_limit given by its
            // SerialName.
            if (output.shouldEncodeElementDefault(serialDesc, 39) || self.inMemoryStorageCleanUpLimit != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    39,
                    IntSerializer,
                    self.inMemoryStorageCleanUpLimit
                )
            // Elements 40 and 41 close the data loading group: a Double minute count and a Boolean
            // switch.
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
            // Elements 42 to 47 are retry settings in pairs. The intervals are Doubles and the
            // counts Ints, and the reporting pair lists its count before its interval.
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
            // Elements 48 to 50 are the cache clearing settings: one Boolean followed by two
            // Doubles.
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

            // Elements 51 to 54 are the event tag settings, written under keys that start with
            // events_ rather than with the property prefix.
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

            // Element 55 carries the device data timeout as a Double, so fractional seconds
            // survive the round trip.
            if (output.shouldEncodeElementDefault(serialDesc, 55) || self.deviceDataFetchTimeoutSeconds != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    55,
                    DoubleSerializer,
                    self.deviceDataFetchTimeoutSeconds
                )

            // Elements 56 and 57 are the auto-calibration pair, a Boolean switch and a Double
            // interval in seconds.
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
            // Element 58 is written under additional_percentage_to_enter_geofence as a Double.
            if (output.shouldEncodeElementDefault(serialDesc, 58) || self.additionalPercentageToEnterGeofence != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    58,
                    DoubleSerializer,
                    self.additionalPercentageToEnterGeofence
                )
            // Elements 59 to 61 are two Int retry limits followed by one Boolean switch.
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
            // Element 62 is the data expiration age as a Double count of days.
            if (output.shouldEncodeElementDefault(serialDesc, 62) || self.dataExpirationTimeDays != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    62,
                    DoubleSerializer,
                    self.dataExpirationTimeDays
                )
            // Element 63 is the only element written with LongSerializer. The value goes out in
            // seconds, before the conversion to milliseconds that toRemoteConfig performs.
            if (output.shouldEncodeElementDefault(serialDesc, 63) || self.appSessionMaxInactivitySec != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    63,
                    LongSerializer,
                    self.appSessionMaxInactivitySec
                )
            // Element 64 is the silent mode switch under is_silent_mode_enabled.
            if (output.shouldEncodeElementDefault(serialDesc, 64) || self.isSilentModeEnabled != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    64,
                    BooleanSerializer,
                    self.isSilentModeEnabled
                )
            // Elements 65 to 77 are the sensor settings. They are written flat at top level,
            // although toRemoteConfig bundles them into a single sensor manager config.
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
            // Element 78 is nested. It is written with the serializer of SensorsConfigResponse, so
            // its inner fields follow that class's own encoding.
            if (output.shouldEncodeElementDefault(serialDesc, 78) || self.sensorsConfig != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    78,
                    SensorsConfigResponse.serializer(),
                    self.sensorsConfig
                )
            // Element 79 is a top-level Boolean, separate from the nested sensors_config group
            // written just before it.
            if (output.shouldEncodeElementDefault(serialDesc, 79) || self.shouldNeverStopPressure != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    79,
                    BooleanSerializer,
                    self.shouldNeverStopPressure
                )
            // Element 80 writes the engine group through EngineConfigResponse's serializer.
            if (output.shouldEncodeElementDefault(serialDesc, 80) || self.engine != null)
            output.encodeNullableSerializableElement(
                serialDesc,
                80,
                EngineConfigResponse.serializer(),
                self.engine
            )
            // Elements 81 and 82 are written as the raw strings received, not as the values from
            // maps them to, so re-encoding keeps any string the server sent.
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
            // Element 83 is the map grid URL expiration in minutes. It is written only when set,
            // since its 5.0 fallback exists only in toRemoteConfig.
            if (output.shouldEncodeElementDefault(serialDesc, 83) || self.mapGridUrlExpirationTimeMinutes != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    83,
                    DoubleSerializer,
                    self.mapGridUrlExpirationTimeMinutes
                )
            // Element 84 is written under navigation_settings, its serial key, not under the
            // property name navigationEngine.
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
            // Element 86 is written under positioning_auth_interceptor. An absent group stays
            // absent here, whereas toRemoteConfig turns it into an empty instance.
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
            // Element 90 uses the serializer of ProximityConfigResponse, which comes from this
            // same package.
            if (output.shouldEncodeElementDefault(serialDesc, 90) || self.proximity != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    90,
                    ProximityConfigResponse.serializer(),
                    self.proximity
                )
            // Element 91 writes the snapping group whole, even though toRemoteConfig reads only
            // three of its values.
            if (output.shouldEncodeElementDefault(serialDesc, 91) || self.snapping != null)
                output.encodeNullableSerializableElement(
                    serialDesc,
                    91,
                    SnappingConfigResponse.serializer(),
                    self.snapping
                )
            // Element 92 is the last index, one less than the 93 elements in serialDesc. A
            // property appended to the class needs index 93 here.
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
