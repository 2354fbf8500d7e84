/*
 * Wraps parsed Obstacles in an ObstacleSnapshot, tagged with the fixed name and the query's first
 * and second components in that order.
 */
package me.lanleza.internal.services.dataManager.obstacles

internal class ObstacleResultMapper(private val name: String, private val query: ObstacleQuery) :
    (Obstacles) -> ObstacleSnapshot {
    override fun invoke(obstacles: Obstacles): ObstacleSnapshot = ObstacleSnapshot(
        name,
        query.first,
        query.second,
        obstacles
    )
}
