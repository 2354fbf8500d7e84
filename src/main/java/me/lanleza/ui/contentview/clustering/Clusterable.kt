package me.lanleza.ui.contentview.clustering

import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.models.PixelSize
import me.lanleza.ui.contentview.models.PixelsInViewWidth

/** A map item that Clusterer may merge with items near it when they would overlap on screen. */
interface Clusterable {
    val pixelCoordinate: PixelCoordinate
    val itemSize: PixelSize
    val clusterSize: PixelSize
    val visibleRanges: List<VisibleZoomRange>

    class VisibleZoomRange(val min: PixelsInViewWidth?, val max: PixelsInViewWidth?)
}
