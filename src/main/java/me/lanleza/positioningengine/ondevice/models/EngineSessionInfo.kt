/*
 * Keeps, for one engine session, the versions of the mapping data it used and the times its maps
 * loaded. Both lists are copy-on-write, so a reader iterates a snapshot while another thread adds
 * entries. clear() empties both lists so that the next session starts with none.
 */
package me.lanleza.positioningengine.ondevice.models

import me.lanleza.internal.services.elog.ELog
import me.lanleza.positioningengine.common.di

/** What a session of the engine ran on: the versions of the maps it loaded, and when. */
internal class EngineSessionInfo {
    val eLog: Lazy<ELog> = lazy { di.get(ELog::class) }
    /**
     * Each add copies the whole list, which keeps reads cheap and makes writes costly as the list
     * grows.
     */
    val mappingDataVersions: MutableList<MappingDataVersion> = java.util.concurrent.CopyOnWriteArrayList()
    val mapLoadingTimestamps: MutableList<MapLoadingTimestamp> = java.util.concurrent.CopyOnWriteArrayList()

    fun clear() {
        mappingDataVersions.clear()
        mapLoadingTimestamps.clear()
    }

    data class MappingDataVersion(
        val mapId: String,
        val mapVersion: Int,
        val majorVersion: Int,
        val createdBy: String,
        val type: String,
        val algoMajorVersion: Double?,
        val algoVersion: Double?,
        val plmVersion: Double,
    )

    data class MapLoadingTimestamp(val mapId: String, val timeMillis: Long)
}
