/*
 * Draws a block of text lines centred on anchorCenter, each line taking size pixels of height.
 * bounds and draw use the same block geometry, so the tap area matches the drawn text. textPaint
 * builds a new Paint on every read.
 */
package me.lanleza.ui.contentview.content

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import me.lanleza.ui.contentview.DrawingOptionsImpl
import me.lanleza.ui.contentview.ImageProvider
import me.lanleza.ui.contentview.models.Content
import me.lanleza.ui.contentview.models.ContentColor
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.models.Pixel
import me.lanleza.ui.contentview.models.PixelCoordinate

/** Lines of text centred on anchorCenter, size high each (thickened by strokeWidth when given). */
class TextContent(
    contentId: ContentId,
    val anchorCenter: PixelCoordinate,
    val size: Pixel,
    val text: List<String>,
    val fillColor: ContentColor,
    val anchorAt: PixelCoordinate? = null,
    val strokeWidth: Pixel? = null,
    optionsConfig: DrawingOptionsImpl.() -> Unit = {}
) : Content(contentId, optionsConfig) {
    // FILL_AND_STROKE with a stroke width thickens the glyphs. Align.CENTER makes the x passed to
    // drawText the middle of each line.
    private val textPaint get() = paint(fillColor, if (strokeWidth == null) Paint.Style.FILL else Paint.Style.FILL_AND_STROKE, strokeWidth).apply { textSize = size.value; textAlign = Paint.Align.CENTER }

    override val anchor get() = anchorAt ?: anchorCenter

    override fun bounds(): RectF {
        // The width is that of the widest line. An empty text list gives a zero-sized rectangle at
        // anchorCenter.
        val width = text.maxOfOrNull { textPaint.measureText(it) } ?: 0f
        val height = size.value * text.size
        return RectF(anchorCenter.x.value - width / 2, anchorCenter.y.value - height / 2, anchorCenter.x.value + width / 2, anchorCenter.y.value + height / 2)
    }

    override fun draw(canvas: Canvas, images: ImageProvider?) {
        val p = textPaint
        val top = anchorCenter.y.value - size.value * text.size / 2
        // Each baseline sits 0.8 of a line height down its slot. Example: size 20, two lines and
        // anchor y 100 give top 80 and baselines at 96 and 116.
        text.forEachIndexed { i, line -> canvas.drawText(line, anchorCenter.x.value, top + size.value * (i + 0.8f), p) }
    }
}
