package me.lanleza.navigation.ondevice.navigationgraph.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * The navigation graph database's queries, as SQLDelight would generate them: a row a floor's
 * graph for a space, with its version, the file holding it and when it was last read.
 */
interface NavigationDatabaseTransactions : Transacter {
    fun selectNavGraph(buildingId: String, floorId: String, spaceId: String): Query<DbNavGraph>

    fun selectNavGraphsReadBefore(lastAccess: Long): Query<DbNavGraph>

    fun insertNavGraph(buildingId: String, floorId: String, spaceId: String, version: Int, filePath: String, lastAccess: Long)

    fun updateLastAccess(lastAccess: Long, buildingId: String, floorId: String, spaceId: String)

    fun deleteFloorGraphs(buildingId: String, floorId: String, spaceId: String)

    fun deleteBuildingGraphs(buildingId: String)

    fun deleteNavGraphsReadBefore(lastAccess: Long)

    fun deleteAllGraphs()
}

data class DbNavGraph(
    val buildingId: String,
    val floorId: String,
    val spaceId: String,
    val version: Int,
    val filePath: String,
    val lastAccess: Long,
)
