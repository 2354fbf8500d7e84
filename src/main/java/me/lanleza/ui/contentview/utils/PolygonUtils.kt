package me.lanleza.ui.contentview.utils

import android.graphics.PointF
import kotlin.math.abs
import kotlin.math.hypot

/**
 * The polygon moved inward by inset: each edge shifted along its inner normal, new corners where
 * neighbouring shifted edges meet. Null for fewer than three points or parallel neighbours.
 */
fun List<PointF>.insetPolygon(inset: Float): List<PointF>? {
    if (size < 3) return null
    // Counter-clockwise polygons have positive area; their inner normal is to the left of an edge.
    val area = indices.sumOf { i -> val a = this[i]; val b = this[(i + 1) % size]; (a.x * b.y - b.x * a.y).toDouble() }
    val side = if (area > 0) 1f else -1f
    val edges = indices.map { i ->
        val a = this[i]
        val b = this[(i + 1) % size]
        val length = hypot(b.x - a.x, b.y - a.y)
        if (length == 0f) return null
        val nx = -(b.y - a.y) / length * side * inset
        val ny = (b.x - a.x) / length * side * inset
        PointF(a.x + nx, a.y + ny) to PointF(b.x + nx, b.y + ny)
    }
    return indices.map { i ->
        val (p1, p2) = edges[(i - 1 + size) % size]
        val (p3, p4) = edges[i]
        val d = (p1.x - p2.x) * (p3.y - p4.y) - (p1.y - p2.y) * (p3.x - p4.x)
        if (abs(d) < 1e-9f) return null
        val t = ((p1.x - p3.x) * (p3.y - p4.y) - (p1.y - p3.y) * (p3.x - p4.x)) / d
        PointF(p1.x + t * (p2.x - p1.x), p1.y + t * (p2.y - p1.y))
    }
}
