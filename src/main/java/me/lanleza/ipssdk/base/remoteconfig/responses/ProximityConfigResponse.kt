package me.lanleza.ipssdk.base.remoteconfig.responses

import kotlinx.serialization.Serializable
import me.lanleza.ipssdk.base.remoteconfig.ProximityConfig

/**
 * The proximity section of the remote config. No SDK code reads its values; the SDK's JSON skips
 * the keys.
 */
@Serializable
internal class ProximityConfigResponse {
    fun toProximityConfig() = ProximityConfig()
}
