/*
 * Serializable holder for a single RtEngineConfig, the on-device core settings.
 */
package me.lanleza.internal.services.dataModel.engine

import kotlinx.serialization.Serializable

@Serializable
internal data class OnDeviceEngineCoreConfig(
    val rtEngine: RtEngineConfig,
)
