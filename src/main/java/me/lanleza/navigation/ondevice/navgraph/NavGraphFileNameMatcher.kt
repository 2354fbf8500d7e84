/*
 * True for names containing "nav_graph"; clean() uses it when wiping everything.
 */
package me.lanleza.navigation.ondevice.navgraph

internal object NavGraphFileNameMatcher : (String) -> Boolean {
    override fun invoke(fileName: String): Boolean {
        return fileName.contains("nav_graph")
    }
}
