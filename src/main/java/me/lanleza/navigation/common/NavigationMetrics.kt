package me.lanleza.navigation.common

/** What a live navigation measured: its time span and the waypoints reached and missed of those it began with. */
internal class NavigationMetrics {
    var startTime = 0L
    var endTime = 0L
    var reachedWaypointsCount = 0
    var missedWaypointsCount = 0
    var initialWaypointsCount = 0

    fun toMap(): Map<String, Any?> = mapOf(
        "durationMillis" to endTime - startTime, "initialWaypointsCount" to initialWaypointsCount,
        "reachedWaypointsCount" to reachedWaypointsCount, "missedWaypointsCount" to missedWaypointsCount,
    )
}

internal interface MetricsManager

/** The metrics of the live navigation under way, and when its route was last updated. */
internal class MetricsManagerImpl : MetricsManager {
    var lastUpdateTime = 0L
    val metrics = NavigationMetrics()
}

/** The log data of a new navigation core: its config and the waypoints navigated to. */
internal class CreateCoreLogMessage(
    private val config: me.lanleza.internal.services.dataModel.navigation.NavigationConfig,
    private val manager: NavigationManagerImpl,
) : () -> Map<String, Any?> {
    override fun invoke(): Map<String, Any?> = mapOf("config" to config.toString(), "waypointsCount" to manager._liveNavigationWaypoints.size)
}

/** Log calls whose data is made only when the entry is written. */
internal fun me.lanleza.internal.services.elog.ELog.i(tag: String, message: String, data: () -> Map<String, Any?>) = i(tag, message, data())

internal fun me.lanleza.internal.services.elog.ELog.e(tag: String, message: String, data: () -> Map<String, Any?>) = e(tag, message, data())
