/*
 * Matches names containing "nav_graph" anywhere; BuildingGraphDeleter uses it.
 */
package me.lanleza.navigation.ondevice.navgraph

internal object NavGraphFileNameFilter : (String) -> Boolean {
    override fun invoke(fileName: String): Boolean {
        return fileName.contains("nav_graph")
    }
}
