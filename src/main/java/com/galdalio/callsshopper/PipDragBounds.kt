package com.galdalio.callsshopper

import kotlin.ranges.coerceIn

/** Bounds for dragging the floating video within its container. */
internal data class PipDragBounds(
    val marginPx: Float,
    val pipWidthPx: Float,
    val pipHeightPx: Float,
    val containerWidthPx: Float,
    val containerHeightPx: Float,
    val baseXPx: Float,
    val baseYPx: Float,
) {
    /**
     * Offsets are relative to the base position. Example: container 400, pip 100, margin 16, base
     * 300, offset 50 gives x 350, which clamps to 284 and returns -16.
     */
    fun clampToViewport(offsetXPx: Float, offsetYPx: Float): Pair<Float, Float> {
        val unclampedX = baseXPx + offsetXPx
        val unclampedY = baseYPx + offsetYPx
        val minX = marginPx
        val maxX = containerWidthPx - pipWidthPx - marginPx
        val minY = marginPx
        val maxY = containerHeightPx - pipHeightPx - marginPx
        // coerceIn throws if the container is smaller than the pip plus both margins.
        val clampedX = unclampedX.coerceIn(minX, maxX)
        val clampedY = unclampedY.coerceIn(minY, maxY)
        return (clampedX - baseXPx) to (clampedY - baseYPx)
    }
}
