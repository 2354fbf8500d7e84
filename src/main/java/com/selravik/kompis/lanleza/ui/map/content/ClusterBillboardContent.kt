/*
 * Builds the on-map drawing of a cluster marker: an optional background image, an icon left of the
 * anchor and a "+ N" label to its right, all tied to one pixel anchor. That anchor is derived
 * once, at construction, from the geographic coordinate and the map metrics. produceContent
 * returns the three drawables and records their ids in contentIds. isInside then tests a list of
 * ids against this cluster's id. Every part resists rotation and scale and is clickable, and the
 * text takes a higher zOrder value than the images.
 */
package com.selravik.kompis.lanleza.ui.map.content

import android.content.Context
import android.util.Log

import androidx.core.content.ContextCompat

import com.selravik.kompis.lanleza.R
import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.ui.map.MapDisplayData

import me.lanleza.ui.contentview.clustering.Clusterable
import me.lanleza.ui.contentview.content.ImageContent
import me.lanleza.ui.contentview.content.ScaleType
import me.lanleza.ui.contentview.content.TextContent
import me.lanleza.ui.contentview.models.Content
import me.lanleza.ui.contentview.models.ContentColor
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.models.Pixel
import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.models.PixelRect
import me.lanleza.ui.contentview.models.PixelSize
import me.lanleza.ui.contentview.utils.contentId
import me.lanleza.ui.contentview.utils.px

data class ClusterBillboardContent(
    override val id: String,
    override val floorOrder: Int,
    override val coordinate: IkeaCoordinate,
    override val isRemovable: Boolean = true,
    override val itemSize: PixelSize,
    override val clusterSize: PixelSize,
    val indexOnRoute: Int = -1,
    private val imageWidth: Pixel = DEFAULT_IMAGE_SIZE,
    private val imageHeight: Pixel = DEFAULT_IMAGE_SIZE,
    private val backgroundWidth: Pixel = DEFAULT_BACKGROUND_WIDTH,
    private val backgroundHeight: Pixel = DEFAULT_BACKGROUND_HEIGHT,
    private val backgroundImageId: String?,
    private val imageId: String,
    val itemsInside: List<RoundBillboardContent> = emptyList(),
    private val mapDisplayMetrics: MapDisplayData
) : MapContent, Clusterable {

    /**
     * Computed once from the constructor's metrics, so metrics later passed to produceContent do
     * not move the marker.
     */
    override val pixelCoordinate: PixelCoordinate = coordinate.toPixelsOnMap(
        mapDisplayMetrics.pixelToMeter,
        mapDisplayMetrics.heightInMeters,
        mapDisplayMetrics.offset
    )

    /**
     * Stays empty until produceContent first runs.
     */
    override var contentIds: List<ContentId> = emptyList()
        private set

    override fun produceContent(
        context: Context,
        mapDisplayMetrics: MapDisplayData
    ): List<Content> {

        Log.d("TAG", "produceContent() called with: mapDisplayMetrics = [$mapDisplayMetrics]")

        val contentList = mutableListOf<Content>()
        val coordinate = pixelCoordinate

        // background
        backgroundImageId?.let {
            // With the default sizes the box is 190 by 90 px centred on the anchor; an anchor at
            // (500, 300) gives (405, 255, 595, 345).
            val backgroundRect =
                PixelRect(
                    coordinate.x - backgroundWidth / 2,
                    coordinate.y - backgroundHeight / 2,
                    coordinate.x + backgroundWidth / 2,
                    coordinate.y + backgroundHeight / 2
                )
            val background = ImageContent(
                contentId = "cluster_background_$id".contentId,
                imageId = it,
                pixelRect = backgroundRect,
                anchorAt = coordinate,
                optionsConfig = {
                    zOrder = DisplayOrder.BILLBOARD.value
                    resistRotation = true
                    resistScale = true
                    isClickable = true
                }
            )
            contentList.add(background)
        }

        // image
        val imageCoordinate = coordinate.copy()
        // The centre moves left by half the image width and the rect subtracts another half, so
        // the image ends at the anchor: with the default 60 px and anchor x 500 it spans x 440 to
        // 500.
        imageCoordinate.updateX(imageCoordinate.x - imageWidth / 2)
        val imageRect = PixelRect(
            imageCoordinate.x - imageWidth / 2,
            imageCoordinate.y - imageHeight / 2,
            imageCoordinate.x + imageWidth / 2,
            imageCoordinate.y + imageHeight / 2
        )
        contentList.add(
            ImageContent(
                contentId = "cluster_billboard_image_$id".contentId,
                imageId = imageId,
                pixelRect = imageRect,
                anchorAt = coordinate,
                scaleType = ScaleType.SCALE_TO_FIT,
                optionsConfig = {
                    zOrder = DisplayOrder.BILLBOARD.value

                    resistRotation = true
                    resistScale = true
                    isClickable = true
                }
            )
        )

        // text
        val textCoordinate = coordinate.copy()
        // The label centre sits half an image width right of the anchor, at x 530 for anchor x
        // 500, mirroring the image on the left.
        textCoordinate.updateX(textCoordinate.x + imageWidth / 2)
        contentList.add(
            TextContent(
                contentId = "text_content_$id".contentId,
                anchorCenter = textCoordinate,
                size = DEFAULT_TEXT_SIZE,
                text = listOf("+ ${itemsInside.size - 1}"),
                fillColor = ContentColor.Int(color = ContextCompat.getColor(context, R.color.black)),
                optionsConfig = {
                    zOrder = DisplayOrder.TEXT.value
                    isClickable = true

                    resistScale = true
                    resistRotation = true
                },
                anchorAt = coordinate
            )
        )

        // Overwritten on each call, so isInside sees only the ids of the latest content.
        contentIds = contentList.map { it.contentId }

        return contentList
    }

    /**
     * Substring match: true when any id's value contains this cluster's id, as each id built in
     * produceContent does, e.g. "text_content_$id".
     */
    override fun isInside(contentList: List<ContentId>): Boolean {
        if (contentList.isEmpty()) {
            return false
        }

        return contentList.any {
            it.value.contains(id)
        }
    }

    /**
     * No zoom ranges are declared for a cluster.
     */
    override val visibleRanges: List<Clusterable.VisibleZoomRange> = emptyList()

    companion object {

        // Added to the background width to leave room for the label.
        private val TEXT_WIDTH = 40.px
        val DEFAULT_IMAGE_SIZE = 60.px

        val DEFAULT_BACKGROUND_WIDTH = 150.px + TEXT_WIDTH
        val DEFAULT_BACKGROUND_HEIGHT = 90.px

        private val DEFAULT_TEXT_SIZE = 32.px
    }
}
