package me.lanleza.ui.contentview.content

import android.graphics.Canvas
import android.graphics.RectF
import me.lanleza.ipssdk.api.models.IPSFloorImageData
import me.lanleza.ui.contentview.DrawingOptionsImpl
import me.lanleza.ui.contentview.ImageProvider
import me.lanleza.ui.contentview.models.Content
import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.utils.contentId
import me.lanleza.ui.contentview.utils.px

/**
 * A floor's plan: its SVG drawn over the floor's size in map pixels (meters times pixels per
 * meter), from the map's origin.
 */
class FloorImageContent(
    val image: IPSFloorImageData,
    optionsConfig: DrawingOptionsImpl.() -> Unit = {}
) : Content("floorImage_${image.floorId}".contentId, optionsConfig) {
    private val rect = RectF(
        0f, 0f,
        (image.widthInMeters * image.pixelToMeter).toFloat(),
        (image.heightInMeters * image.pixelToMeter).toFloat()
    )

    override val anchor get() = PixelCoordinate(rect.centerX().px, rect.centerY().px)
    override fun bounds() = RectF(rect)
    override fun draw(canvas: Canvas, images: ImageProvider?) {
        image.svgImage?.renderToCanvas(canvas, rect)
    }
}
