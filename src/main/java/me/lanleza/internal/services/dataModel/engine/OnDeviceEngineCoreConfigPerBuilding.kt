/*
 * Serializable record pairing one on-device core configuration with a list of building IDs.
 */
package me.lanleza.internal.services.dataModel.engine

import kotlinx.serialization.Serializable

@Serializable
internal data class OnDeviceEngineCoreConfigPerBuilding(
    val onDeviceCore: OnDeviceEngineCoreConfig,
    val buildingIds: List<String>,
)
