/*
 * Draws one image into a fixed pixel rectangle. draw asks the ImageProvider for the drawable under
 * imageId, or under uri when imageId is null, and returns without drawing if there is no key, no
 * provider or no drawable yet; onImageReady is the callback handed to the provider for when the
 * image comes. SCALE_TO_FIT keeps the drawable's aspect ratio and centres it in the rectangle,
 * while FILL stretches it over the whole rectangle.
 */
package me.lanleza.ui.contentview.content

import android.graphics.Canvas
import android.graphics.Rect
import me.lanleza.ui.contentview.DrawingOptionsImpl
import me.lanleza.ui.contentview.ImageProvider
import me.lanleza.ui.contentview.models.Content
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.models.PixelRect
import kotlin.math.roundToInt

/** An image the view's ImageProvider gives for imageId (or uri), drawn into pixelRect. */
class ImageContent(
    contentId: ContentId,
    val imageId: String? = null,
    val uri: String? = null,
    val pixelRect: PixelRect,
    val anchorAt: PixelCoordinate? = null,
    val scaleType: ScaleType = ScaleType.FILL,
    optionsConfig: DrawingOptionsImpl.() -> Unit = {}
) : Content(contentId, optionsConfig) {
    override val anchor get() = anchorAt ?: pixelRect.center
    override fun bounds() = pixelRect.toRectF()

    /** Nothing is drawn until the provider has the image; the view redraws when it arrives. */
    var onImageReady: () -> Unit = {}

    override fun draw(canvas: Canvas, images: ImageProvider?) {
        val key = imageId ?: uri ?: return
        val drawable = images?.getImage(key) { onImageReady() } ?: return
        val r = pixelRect.toRectF()
        // A drawable without a positive intrinsic size is stretched as with FILL, and the guard
        // also keeps the division from hitting zero. Example: rect 100×50 and drawable 40×40 give
        // s = min(2.5, 1.25) = 1.25, so a 50×50 square is drawn with 25 px free on each side.
        if (scaleType == ScaleType.SCALE_TO_FIT && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            val s = minOf(r.width() / drawable.intrinsicWidth, r.height() / drawable.intrinsicHeight)
            val w = drawable.intrinsicWidth * s
            val h = drawable.intrinsicHeight * s
            r.set(r.centerX() - w / 2, r.centerY() - h / 2, r.centerX() + w / 2, r.centerY() + h / 2)
        }
        // Drawable bounds are whole pixels, so each edge is rounded on its own.
        drawable.bounds = Rect(r.left.roundToInt(), r.top.roundToInt(), r.right.roundToInt(), r.bottom.roundToInt())
        drawable.draw(canvas)
    }
}
