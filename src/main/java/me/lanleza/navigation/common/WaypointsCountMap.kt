/*
 * Reports the size of the given waypoint list under newWaypointsCount.
 */
package me.lanleza.navigation.common

internal class WaypointsCountMap(
    private val waypoints: List<*>
) : () -> Map<String, Int> {
    override fun invoke(): Map<String, Int> = mapOf("newWaypointsCount" to waypoints.size)
}
