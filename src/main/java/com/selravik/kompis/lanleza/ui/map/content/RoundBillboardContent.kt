/*
 * A map item draws a round image centred on a coordinate, with an optional larger background image
 * behind it. The coordinate is projected to map pixels once, when the object is constructed.
 * produceContent builds one or two ImageContent entries, both centred on that pixel point, and
 * records their ids. isInside then checks a list of content ids against this item's id. Both
 * images resist map rotation and scale, so they keep a fixed on-screen size.
 */
package com.selravik.kompis.lanleza.ui.map.content

import android.content.Context
import android.util.Log

import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.ui.map.MapDisplayData

import me.lanleza.ui.contentview.clustering.Clusterable
import me.lanleza.ui.contentview.content.ImageContent
import me.lanleza.ui.contentview.models.Content
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.models.Pixel
import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.models.PixelRect
import me.lanleza.ui.contentview.models.PixelSize
import me.lanleza.ui.contentview.utils.getContentId
import me.lanleza.ui.contentview.utils.px

data class RoundBillboardContent(
    override val id: String,
    override val floorOrder: Int,
    override val coordinate: IkeaCoordinate,
    override val isRemovable: Boolean = true,
    override val itemSize: PixelSize,
    override val clusterSize: PixelSize,
    val indexOnRoute: Int = -1,
    private val width: Pixel = DEFAULT_IMAGE_SIZE,
    private val height: Pixel = DEFAULT_IMAGE_SIZE,
    private val backgroundImageId: String?,
    private val imageId: String,
    private val mapDisplayMetrics: MapDisplayData
) : MapContent, Clusterable {

    /**
     * Projected with the constructor's mapDisplayMetrics. It is not recomputed from the metrics
     * later passed to produceContent.
     */
    override val pixelCoordinate: PixelCoordinate = coordinate.toPixelsOnMap(
        mapDisplayMetrics.pixelToMeter,
        mapDisplayMetrics.heightInMeters,
        mapDisplayMetrics.offset
    )

    /**
     * Empty until produceContent runs. Each call then overwrites it with the ids it built, with
     * the background first when there is one.
     */
    override var contentIds: List<ContentId> = emptyList()
        private set

    override val visibleRanges = emptyList<Clusterable.VisibleZoomRange>()

    override fun produceContent(
        context: Context,
        mapDisplayMetrics: MapDisplayData
    ): List<Content> {
        Log.d(TAG, "produceContent() called with: mapDisplayMetrics = [$mapDisplayMetrics]")

        val result = mutableListOf<Content>()
        val anchor = pixelCoordinate

        backgroundImageId?.let {
            // The background is a square sized only from width. With the default 60px it is 120px
            // across, spanning the anchor ±60 on both axes.
            val backgroundSize = width * BACKGROUND_FACTOR
            val backgroundBoundRect = PixelRect(
                anchor.x - backgroundSize / 2,
                anchor.y - backgroundSize / 2,
                anchor.x + backgroundSize / 2,
                anchor.y + backgroundSize / 2
            )
            val backgroundImage = ImageContent(
                contentId = getContentId("billboard_background_$id"),
                imageId = it,
                pixelRect = backgroundBoundRect,
                anchorAt = anchor,
                optionsConfig = {
                    zOrder = DisplayOrder.BILLBOARD.value
                    resistRotation = true
                    resistScale = true
                    isClickable = true
                }
            )
            result += backgroundImage
        }

        // Centred on the anchor. With the 60×60 defaults it spans anchor ±30 horizontally and
        // vertically.
        val boundingRect = PixelRect(
            anchor.x - width / 2,
            anchor.y - height / 2,
            anchor.x + width / 2,
            anchor.y + height / 2
        )

        val billboardImage = ImageContent(
            contentId = getContentId("billboard_image_$id"),
            imageId = imageId,
            pixelRect = boundingRect,
            anchorAt = anchor,
            optionsConfig = {
                zOrder = DisplayOrder.BILLBOARD.value
                resistRotation = true
                resistScale = true
                isClickable = true
            }
        )
        // It is added after the background, and both share the same zOrder.
        result += billboardImage

        contentIds = result.map { it.contentId }
        return result
    }

    override fun isInside(contentList: List<ContentId>): Boolean {
        // An empty list can never match.
        if (contentList.isEmpty()) return false

        for (contentId in contentList) {
            // Matches by substring. Any content id whose value contains this item's id counts, not
            // only the ids this instance produced.
            if (contentId.value.contains(id)) return true
        }

        return false
    }

    companion object {
        private const val TAG = "RoundBillboardContent"
        private val DEFAULT_IMAGE_SIZE: Pixel = 60.px
        private const val BACKGROUND_FACTOR = 2f
        /**
         * The full footprint when a background is drawn: 60.px × 2 = 120.px.
         */
        val TOTAL_DEFAULT_SIZE: Pixel = DEFAULT_IMAGE_SIZE * BACKGROUND_FACTOR
    }
}
