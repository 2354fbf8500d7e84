/*
 * Holds the SDK's configuration as two groups of typed sections, common and real-time, plus the
 * engine's extra config. Each section only holds values that already have their defaults. The
 * instances come from RemoteConfigResponse.toRemoteConfig, for the bundled config or for one
 * fetched for the user's space.
 */
package me.lanleza.ipssdk.base.remoteconfig

import me.lanleza.internal.services.config.CommonDataRepositoryConfig
import me.lanleza.internal.services.dataModel.auth.AuthConfig
import me.lanleza.internal.services.dataModel.engine.ExtraEngineConfig
import me.lanleza.internal.services.dataModel.geofence.GeofenceConfig
import me.lanleza.internal.services.dataModel.navigation.NavigationConfig
import me.lanleza.internal.services.dataModel.navigation.turnByTurn.TurnByTurnConfig
import me.lanleza.internal.services.dataModel.plai.PlaiConfig
import me.lanleza.internal.services.dataModel.positioning.PositioningConfig
import me.lanleza.internal.services.dataModel.sensors.SensorsManagerConfig
import me.lanleza.ipssdk.base.remoteconfig.responses.RemoteConfigResponse

/**
 * The SDK's configuration with every default applied (see RemoteConfigResponse.toRemoteConfig).
 */
internal class RemoteConfig(
    commonConfig: CommonConfig,
    realTimeConfig: RealTimeConfig,
    val extraEngineConfig: ExtraEngineConfig,
) {
    /**
     * RemoteConfig is not a data class and defines no equals of its own, so two configs with the
     * same values are not equal by ==.
     */
    val common: CommonConfig = commonConfig
    val realTime: RealTimeConfig = realTimeConfig

    /** Whether the engine reports locations: null, as the config's engine section sets nothing (the engine keeps its own). */
    val enableLocationReporting: Boolean? get() = null

    /** The defaults of every value: the config of an empty response. */
    constructor() : this(RemoteConfigResponse().toRemoteConfig())

    /**
     * A secondary constructor must delegate to the primary one, so the no-arg constructor comes
     * through here to copy the three parts of the converted empty response.
     */
    private constructor(config: RemoteConfig) : this(config.common, config.realTime, config.extraEngineConfig)
}

/**
 * On each refresh, RemoteConfigManagerImpl copies auth, commonDataRepository and two misc values
 * from this group into the internal config.
 */
internal class CommonConfig(
    val auth: AuthConfig,
    val eLog: ELogConfig,
    val rest: RestConfig,
    val sensorManager: SensorsManagerConfig,
    val commonDataRepository: CommonDataRepositoryConfig,
    val misc: MiscCommonConfig,
    val snapping: SnappingConfig,
)

/**
 * On each refresh, plai and geofence from this group go into the internal config.
 */
internal class RealTimeConfig(
    val navigationConfig: NavigationConfig,
    val turnByTurn: TurnByTurnConfig,
    val autoCalibration: AutoCalibConfig,
    val positioning: PositioningConfig,
    val misc: MiscRealtimeConfig,
    val geofence: GeofenceConfig,
    val proximity: ProximityConfig,
    val plai: PlaiConfig,
)

/**
 * SdkELog builds an inner log only when enabled is true, and drops entries otherwise.
 */
data class ELogConfig(
    val enabled: Boolean,
    val eLogLevel: Int,
    val metricsLevel: Int,
    val logsQueueSizeLimit: Int,
    val reportAttemptsLimit: Int,
    val sendingBatchSize: Int,
    val sendingIntervalSec: Int,
    val considerGeofenceAlwaysInside: Boolean,
)

/**
 * Timeouts of REST calls, in whole seconds.
 */
data class RestConfig(
    val readTimeoutSec: Int,
    val connectTimeoutSec: Int,
)

/**
 * appSessionMaxInactivityMillis and useFusedLocationProvider are copied into the internal config
 * on each refresh.
 */
data class MiscCommonConfig(
    val geoAcceptedAccuracyMeters: Int,
    val appSessionMaxInactivityMillis: Long,
    val isSilentModeEnabled: Boolean,
    val useFusedLocationProvider: Boolean,
)

data class SnappingConfig(
    val enableSnappingWhenConvertingCoordinates: Boolean,
    val snappingWhenConvertingMaxDistance: Double,
    val tooFarToSnapWarningDistanceMeters: Double,
)

/**
 * Takes the interval under one name and exposes it as autoCalibCheckTimeIntervalSec; as a plain
 * class it has no value equality.
 */
class AutoCalibConfig(calibCheckIntervalSec: Double) {
    val autoCalibCheckTimeIntervalSec: Double = calibCheckIntervalSec
}

/** The proximity section: the SDK reads no value of it. */
class ProximityConfig

/**
 * A flat set of real-time values. Each interval gives its unit in its name (minutes, seconds,
 * hours or days), but a few intervals name none.
 */
data class MiscRealtimeConfig(
    val calibrationNeededCheckIntervalMinutes: Float,
    val defaultBuildingsFetchRadius: Float,
    val nearbyBuildingsSearchRadiusMeters: Float,
    val requiredCalibrationOnFailedCheck: Boolean,
    val secondsToIndicateLimitedConnection: Float,
    val recoveryAttemptsLimit: Int,
    val recoveryAttemptIntervalSec: Float,
    val allowNoBarometerPositioningInMultifloor: Boolean,
    val startPositioningRetryCount: Int,
    val startPositioningRetryIntervalSec: Float,
    val dataLoadingRetryRequestCount: Int,
    val mapDataExpirationTimeMinutes: Double,
    val isMapImagesPreloadingEnabled: Boolean,
    val engineSessionFetchRetryInterval: Double,
    val engineSessionFetchRetryCount: Int,
    val configFetchRetryInterval: Double,
    val configFetchRetryCount: Int,
    val startReportingRetryCount: Int,
    val startReportingRetryInterval: Double,
    val allowClearAllCaches: Boolean,
    val dontClearUploadManagerCacheLastDays: Double,
    val dontClearAllELogsLastMinutes: Double,
    val eventTagsMaxRetryCount: Int,
    val eventTagsRetryIntervalSeconds: Double,
    val eventTagsMaxTagsPerRetry: Int,
    val eventTagsCachingEnabled: Boolean,
    val deviceDataFetchTimeoutSeconds: Double,
    val maxLiveNavigationRetryAttempts: Int,
    val maxProximityDataRetryAttempts: Int,
    val enableAutomaticPositioningDataPreloading: Boolean,
    val dataExpirationTimeDays: Double,
    val isDebugDataManagerEnabled: Boolean,
    val enablePeriodicCacheRefreshing: Boolean,
    val periodicCacheRefreshingTimeHours: Double,
)
