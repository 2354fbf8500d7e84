package me.lanleza.internal.services.dataModel.engine

import kotlinx.serialization.Serializable

/**
 * Every property lacks a default, so decoding fails unless each key is present, and renaming a
 * property changes its expected key. Units vary by name: seconds and minutes are Double, the
 * connection retry intervals are Long milliseconds.
 */
@Serializable
internal data class EngineConfig(
    val enableLocationReporting: Boolean,
    val locationReportingIntervalSeconds: Double,
    val locationReportingTimeoutSeconds: Double, // Timeout for a location report response from the server
    val locationReportingTimeoutsToFail: Int, // Number of timeouts before location reporting is considered failed
    val isSmartCartMode: Boolean,
    val modelFetchRetryIntervalSeconds: Double, // Time between model retries (s)
    val modelFetchRetryCount: Int, // Number of retries on model fetch
    val mapGridUrlExpirationTimeMinutes: Double, // Time after which we will renew urls
    val mapGridFetchingStrategy: MapGridFetchingStrategy,
    val mapGridType : MapGridType,
    val engineSessionFetchRetryCount: Int, // Number of retries on engine session fetch
    val engineSessionFetchRetryIntervalSeconds: Double, // Time between engine session fetch retries (s)
    val engineSessionRefreshIntervalBeforeExpirationSeconds: Double, // From what time before expiration, we will refresh the engine session
    val specificConfig: SpecificEngineConfig,
    val mainOrientationCalculator: MainOrientationCalculatorConfig,
    val isPositioningDebuggingEnabled : Boolean,
    val locationReportingQueueLimit : Int,
    val locationReportingConnectionRetryInitialIntervalMillis : Long,
    val locationReportingConnectionRetryMaxIntervalMillis : Long
)
