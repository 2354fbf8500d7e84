/*
 * Tags a NavGraph with its building, floor, space and version.
 */
package me.lanleza.navigation.ondevice.navgraph

data class NavGraphRecord(
    val buildingId: String,
    val floorId: String,
    val spaceId: String,
    val version: Int,
    val navGraph: NavGraph
) : java.io.Serializable
