/*
 * Keeps a dragged floating video inside its container by clamping its absolute position, then
 * handing back the adjusted drag offset.
 */
package com.galdalio.callsshopper

import kotlin.ranges.coerceIn

/** Bounds for dragging the floating video within its container. */
internal data class PipDragBounds(
    val minHorizontalPx: Float,
    val childWidthPx: Float,
    val childHeightPx: Float,
    val maxContainerWidthPx: Float,
    val maxContainerHeightPx: Float,
    val defaultHorizontalPx: Float,
    val defaultVerticalPx: Float,
) {
    /**
     * Input and output are offsets from the default position. For example, with default 16, offset
     * 500, container 400, child 100 and margin 16, maxX is 284, so 268 is returned.
     */
    fun clampToViewport(offsetXPx: Float, offsetYPx: Float): Pair<Float, Float> {
        val unclampedX = defaultHorizontalPx + offsetXPx
        val unclampedY = defaultVerticalPx + offsetYPx
        val minX = minHorizontalPx
        // minHorizontalPx is also used as the vertical margin. coerceIn throws if the container is
        // smaller than the child plus two margins.
        val maxX = maxContainerWidthPx - childWidthPx - minHorizontalPx
        val minY = minHorizontalPx
        val maxY = maxContainerHeightPx - childHeightPx - minHorizontalPx
        val clampedX = unclampedX.coerceIn(minX, maxX)
        val clampedY = unclampedY.coerceIn(minY, maxY)
        return (clampedX - defaultHorizontalPx) to (clampedY - defaultVerticalPx)
    }
}
