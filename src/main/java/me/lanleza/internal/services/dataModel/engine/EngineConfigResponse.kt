package me.lanleza.internal.services.dataModel.engine

import kotlinx.serialization.Serializable

/**
 * The engine section of the remote config. No SDK code reads its values; the SDK's JSON skips
 * the keys.
 */
@Serializable
internal class EngineConfigResponse
