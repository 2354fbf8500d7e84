/*
 * Places one image on the map at a coordinate. produceContent converts the coordinate to map
 * pixels, builds a rect around that point from the size and the fractional anchor, and returns a
 * single ImageContent whose drawing options are set when its options block runs. The id of that
 * image replaces whatever contentIds held before, so isInside can match it later.
 */
package com.selravik.kompis.lanleza.ui.map.content

import android.content.Context

import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.ui.map.MapDisplayData

import java.util.UUID

import me.lanleza.ui.contentview.DrawingOptions
import me.lanleza.ui.contentview.DrawingOptionsImpl
import me.lanleza.ui.contentview.content.ImageContent
import me.lanleza.ui.contentview.models.Content
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.models.Pixel
import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.models.PixelRect
import me.lanleza.ui.contentview.utils.contentId
import me.lanleza.ui.contentview.utils.px

data class IkeaImageContent(
    override val id: String = UUID.randomUUID().toString(),
    override val floorOrder: Int,
    override val coordinate: IkeaCoordinate,
    override val isRemovable: Boolean = true,
    private val width: Pixel = DEFAULT_IMAGE_SIZE,
    private val height: Pixel = DEFAULT_IMAGE_SIZE,
    private val imageIdentifier: String,
    private val anchor: PixelCoordinate = PixelCoordinate(0.5.px, 0.5.px),
    private val isClickable: Boolean = false,
    private val configBlock: DrawingOptionsImpl.() -> Unit = {},
) : MapContent {
    override val contentIds: MutableList<ContentId> = mutableListOf()
    private val updateOptions: MutableList<DrawingOptions.() -> Unit> = mutableListOf()

    @Suppress("MagicNumber")
    override fun produceContent(context: Context, mapDisplayMetrics: MapDisplayData): List<Content> {
        // The current scale, floor height and offset turn the coordinate into map pixels. For
        // example, with the default 100px size and 0.5 anchor, a position of (300, 200) gives a
        // rect from (250, 150) to (350, 250).
        val position = coordinate.toPixelsOnMap(
            pixelToMeter = mapDisplayMetrics.pixelToMeter,
            floorHeightInMeters = mapDisplayMetrics.heightInMeters,
            offset = mapDisplayMetrics.offset
        )

        // The anchor is the fraction of the image size placed on the coordinate.
        val rect = PixelRect(
            position.x - width * anchor.x,
            position.y - height * anchor.y,
            position.x - width * anchor.x + width,
            position.y - height * anchor.y + height,
        )

        // Fixed defaults are set first and configBlock runs after them, so a caller's block can
        // override scale and rotation resistance, clickability and z order.
        val image = ImageContent(
            contentId = id.contentId,
            imageId = imageIdentifier,
            pixelRect = rect,
            anchorAt = position,
            optionsConfig = {
                resistScale = true
                resistRotation = true
                this.isClickable = this@IkeaImageContent.isClickable
                zOrder = DisplayOrder.IMAGE.value
                configBlock.invoke(this)

                updateOptions.forEach { option ->
                    option.invoke(this)
                }
            }
        )
        // Clearing first keeps only the id of the image just produced, so repeated calls do not
        // pile up old ids.
        contentIds.clear()
        contentIds.addAll(listOf(image).map { it.contentId })
        return listOf(image)
    }

    // This returns true if any given id's value contains this id as a substring, and false for an
    // empty list.
    override fun isInside(contentList: List<ContentId>): Boolean =
        if (contentList.isEmpty()) false else contentList.any { it.value.contains(id) }

    companion object {
        val DEFAULT_IMAGE_SIZE = 100.px
    }
}
