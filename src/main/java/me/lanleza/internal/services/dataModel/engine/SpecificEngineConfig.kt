package me.lanleza.internal.services.dataModel.engine

import kotlinx.serialization.Serializable

/**
 * Settings of the engine build in use: what to do when its native libraries fail validation.
 */
@Serializable
internal data class SpecificEngineConfig(
    val engineLibrariesValidationStrategy: EngineLibrariesValidationStrategy = EngineLibrariesValidationStrategy.SKIP,
) {
    enum class EngineLibrariesValidationStrategy { SKIP, DENY_SERVICE }
}

/** Settings of the engine's main-orientation calculation; the SDK reads none of them. */
@Serializable
internal class MainOrientationCalculatorConfig

/** Settings of the real-time engine core; the SDK reads none of them. */
@Serializable
internal class RtEngineConfig
