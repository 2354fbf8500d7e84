/*
 * Accepts any file name containing "nav_graph"; cleanData uses it.
 */
package me.lanleza.navigation.ondevice.navgraph

internal object NavGraphFileFilter : (String) -> Boolean {
    override fun invoke(fileName: String): Boolean = fileName.contains("nav_graph")
}
