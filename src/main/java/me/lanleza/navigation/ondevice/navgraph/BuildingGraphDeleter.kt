/*
 * Deletes one building's navigation graphs: nav_graph files anywhere under
 * /nav_graphs/{building}/, subfolders included because floors and spaces nest there, and then the
 * building's database rows.
 */
package me.lanleza.navigation.ondevice.navgraph

import me.lanleza.navigation.ondevice.navigationgraph.database.NavigationDatabaseTransactions

internal class BuildingGraphDeleter(
    private val store: NavGraphDatabase,
    private val buildingId: String
) : (NavigationDatabaseTransactions) -> Unit {
    override fun invoke(queries: NavigationDatabaseTransactions) {
        val prefix = "/nav_graphs/${buildingId}/"
        store.fileManager.deleteFiles(path = prefix, includeSubFolders = true, NavGraphFileNameFilter)
        queries.deleteBuildingGraphs(buildingId)
    }
}
