/*
 * Stand-in for the on-device navigation engine's native bridge (its NDK library is absent from the
 * source and no package serves it). Not a rebuilt engine: it joins each floor's graph lines into a
 * graph (a node at every line point, points at the same place being one node), links the floors
 * through the floor transitions (a floor change costs FLOOR_CHANGE_METERS beside the distance),
 * reaches a start or waypoint from the nearest point of its floor's graph, and walks the shortest
 * path (Dijkstra) from the start through the waypoints in their order.
 */
package me.lanleza.navigation.ondevice

import java.util.PriorityQueue
import kotlin.math.abs
import kotlin.math.hypot
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate
import me.lanleza.navigation.common.models.CoordinateInFloorCore
import me.lanleza.navigation.common.models.FloorTransition
import me.lanleza.navigation.common.models.FloorTransitionType
import me.lanleza.navigation.common.models.NavigationWaypoint
import me.lanleza.navigation.common.models.Route
import me.lanleza.navigation.common.util.NavigationError

internal class NdkBridge {
    @Volatile
    private var data: NavigationData? = null

    fun injectInitialData(data: NavigationData): Outcome<Unit, NavigationError> {
        if (data.navGraphs.values.all { it.line.isEmpty() }) return Outcome.Failure(NavigationError.NoRoute("Building ${data.buildingId} has no navigation graph"))
        this.data = data
        return Outcome.Success(Unit)
    }

    fun computeRoute(start: NavigationWaypoint, waypoints: List<NavigationWaypoint>): Outcome<Route, NavigationError> {
        val data = data ?: return Outcome.Failure(NavigationError.InternalError("Navigation is not initialized"))
        val graph = Graph(data)
        val stops = (listOf(start) + waypoints).map { graph.attach(it.floorOrder, it.coordinate.x, it.coordinate.y) }
        val legs = stops.zipWithNext().mapIndexed { i, (from, to) ->
            graph.shortestPath(from, to) ?: return Outcome.Failure(NavigationError.NoRoute("No route to waypoint ${waypoints[i].id}"))
        }
        val toFirst = legs.first()
        val fromFirst = legs.drop(1).fold(listOfNotNull(toFirst.last().takeIf { legs.size > 1 })) { path, leg -> path + leg.drop(1) }
        return Outcome.Success(
            Route(data.buildingId, waypoints, toFirst.map { it.coordinate() }, fromFirst.map { it.coordinate() },
                transitions(data.buildingId, toFirst), transitions(data.buildingId, fromFirst))
        )
    }

    private fun transitions(buildingId: String, path: List<Node>) = path.zipWithNext().mapIndexedNotNull { i, (a, b) ->
        val transition = a.edges.firstOrNull { it.to === b }?.transition ?: return@mapIndexedNotNull null
        val type = FloorTransitionType.entries.firstOrNull { it.name.equals(transition.second, ignoreCase = true) } ?: FloorTransitionType.STAIRS
        FloorTransition(transition.first, type, buildingId, a.floorOrder, i, b.floorOrder, IndoorCoordinate(a.x, a.y))
    }

    private class Edge(val to: Node, val meters: Double, val transition: Pair<String, String>?)

    private class Node(val floorOrder: Int, val x: Double, val y: Double) {
        val edges = ArrayList<Edge>()
        fun coordinate() = CoordinateInFloorCore(x, y, 0.0, floorOrder)
    }

    private class Graph(data: NavigationData) {
        private val nodes = LinkedHashMap<Triple<Int, Long, Long>, Node>()
        private val segments = HashMap<Int, MutableList<Pair<Node, Node>>>()

        init {
            data.navGraphs.forEach { (floorOrder, navGraph) ->
                navGraph.line.forEach { line ->
                    line.map { node(floorOrder, it.x.value.first(), it.y.value.first()) }.zipWithNext().forEach { (a, b) -> link(a, b, null, floorOrder) }
                }
            }
            data.floorTransitions.twoPoints.forEach {
                val from = data.floorOrders[it.firstPointFloorId] ?: return@forEach
                val to = data.floorOrders[it.secondPointFloorId] ?: return@forEach
                val a = attach(from, it.firstPointCoordinates.x, it.firstPointCoordinates.y)
                val b = attach(to, it.secondPointCoordinates.x, it.secondPointCoordinates.y)
                val meters = hypot(b.x - a.x, b.y - a.y) + FLOOR_CHANGE_METERS * abs(to - from)
                a.edges += Edge(b, meters, it.transitionId to it.type)
                if (!it.directed) b.edges += Edge(a, meters, it.transitionId to it.type)
            }
            data.floorTransitions.singlePoint.forEach { transition ->
                val stops = transition.floorIds.mapNotNull { data.floorOrders[it] }.map { attach(it, transition.coordinates.x, transition.coordinates.y) }
                stops.forEach { a ->
                    stops.filter { it !== a }.forEach { b ->
                        a.edges += Edge(b, FLOOR_CHANGE_METERS * abs(b.floorOrder - a.floorOrder), transition.transitionId to transition.type)
                    }
                }
            }
        }

        private fun node(floorOrder: Int, x: Double, y: Double) =
            nodes.getOrPut(Triple(floorOrder, Math.round(x * 1000), Math.round(y * 1000))) { Node(floorOrder, x, y) }

        private fun link(a: Node, b: Node, transition: Pair<String, String>?, floorOrder: Int?) {
            if (a === b) return
            val meters = hypot(b.x - a.x, b.y - a.y)
            a.edges += Edge(b, meters, transition)
            b.edges += Edge(a, meters, transition)
            if (floorOrder != null) segments.getOrPut(floorOrder) { ArrayList() } += a to b
        }

        /** A node at the point, joined to the nearest point of its floor's graph (a line split there). */
        fun attach(floorOrder: Int, x: Double, y: Double): Node {
            val point = node(floorOrder, x, y)
            val nearest = segments[floorOrder].orEmpty().minByOrNull { (a, b) -> project(a, b, x, y).let { hypot(it.first - x, it.second - y) } }
                ?: return point
            val (a, b) = nearest
            val (px, py) = project(a, b, x, y)
            val onLine = node(floorOrder, px, py)
            segments.getValue(floorOrder) -= nearest
            link(onLine, a, null, floorOrder)
            link(onLine, b, null, floorOrder)
            link(point, onLine, null, null)
            return point
        }

        private fun project(a: Node, b: Node, x: Double, y: Double): Pair<Double, Double> {
            val dx = b.x - a.x
            val dy = b.y - a.y
            val t = if (dx == 0.0 && dy == 0.0) 0.0 else (((x - a.x) * dx + (y - a.y) * dy) / (dx * dx + dy * dy)).coerceIn(0.0, 1.0)
            return a.x + t * dx to a.y + t * dy
        }

        fun shortestPath(from: Node, to: Node): List<Node>? {
            val distance = HashMap<Node, Double>().apply { put(from, 0.0) }
            val previous = HashMap<Node, Node>()
            val queue = PriorityQueue<Pair<Double, Node>>(compareBy { it.first }).apply { add(0.0 to from) }
            while (queue.isNotEmpty()) {
                val (meters, node) = queue.poll()!!
                if (node === to) break
                if (meters > distance.getValue(node)) continue
                node.edges.forEach { edge ->
                    val candidate = meters + edge.meters
                    if (candidate < (distance[edge.to] ?: Double.MAX_VALUE)) {
                        distance[edge.to] = candidate
                        previous[edge.to] = node
                        queue.add(candidate to edge.to)
                    }
                }
            }
            if (to !in distance) return null
            return generateSequence(to) { previous[it] }.toList().reversed()
        }
    }

    private companion object {
        const val FLOOR_CHANGE_METERS = 10.0
    }
}
