/*
 * Basic shapes in map pixels, each a Content that builds a fresh Paint through paint() on every
 * draw, and a Path through toPath when the shape is made of points. Circles, arcs and round
 * rectangles take their bounds from their own geometry, and point-list shapes measure their bounds
 * from the path. On circles and polygons a null strokeWidth turns the outline paint into a fill,
 * so color covers the whole shape and is drawn over any fillColor.
 */
package me.lanleza.ui.contentview.content

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import me.lanleza.ui.contentview.DrawingOptionsImpl
import me.lanleza.ui.contentview.ImageProvider
import me.lanleza.ui.contentview.models.Content
import me.lanleza.ui.contentview.models.ContentColor
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.models.Degrees
import me.lanleza.ui.contentview.models.Pixel
import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.models.PixelRect

/**
 * A new anti-aliased Paint is built on each call. A null width leaves Paint's default stroke width
 * of zero, which Android draws as a hairline.
 */
internal fun paint(color: ContentColor, style: Paint.Style, width: Pixel? = null) =
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color.applyTo(this)
        this.style = style
        width?.let { strokeWidth = it.value }
    }

/**
 * The first point starts the path and each later point adds a straight segment to it; close adds
 * the segment back to the first point.
 */
internal fun List<PixelCoordinate>.toPath(close: Boolean) = Path().apply {
    forEachIndexed { i, p -> if (i == 0) moveTo(p.x.value, p.y.value) else lineTo(p.x.value, p.y.value) }
    if (close) close()
}

/**
 * The bounds of the open path through the points. Curve control points play no part here, since
 * every segment is a straight line.
 */
internal fun List<PixelCoordinate>.bounds() = RectF().also { Path(toPath(false)).computeBounds(it, true) }

/** A circle with an outline in color and an optional fill. */
class CircleContent(
    contentId: ContentId,
    val center: PixelCoordinate,
    val radius: Pixel,
    val color: ContentColor,
    val fillColor: ContentColor? = null,
    val strokeWidth: Pixel? = null,
    optionsConfig: DrawingOptionsImpl.() -> Unit = {}
) : Content(contentId, optionsConfig) {
    override val anchor get() = center
    // A square of side 2 × radius around the centre.
    override fun bounds() = RectF(center.x.value - radius.value, center.y.value - radius.value, center.x.value + radius.value, center.y.value + radius.value)
    override fun draw(canvas: Canvas, images: ImageProvider?) {
        fillColor?.let { canvas.drawCircle(center.x.value, center.y.value, radius.value, paint(it, Paint.Style.FILL)) }
        // Drawn after the fill, so the outline sits on top of it.
        canvas.drawCircle(center.x.value, center.y.value, radius.value, paint(color, if (strokeWidth == null) Paint.Style.FILL else Paint.Style.STROKE, strokeWidth))
    }
}

/** A pie slice from fromAngle, openingAngle wide. */
class ArcContent(
    contentId: ContentId,
    val center: PixelCoordinate,
    val radius: Pixel,
    val fromAngle: Degrees,
    val openingAngle: Degrees,
    val color: ContentColor,
    optionsConfig: DrawingOptionsImpl.() -> Unit = {}
) : Content(contentId, optionsConfig) {
    override val anchor get() = center
    override fun bounds() = RectF(center.x.value - radius.value, center.y.value - radius.value, center.x.value + radius.value, center.y.value + radius.value)
    override fun draw(canvas: Canvas, images: ImageProvider?) {
        // useCenter = true makes a pie slice rather than a bare arc. Android measures angles from
        // three o'clock, clockwise, so fromAngle -90 with openingAngle 90 fills the quarter from
        // twelve to three o'clock.
        canvas.drawArc(bounds(), fromAngle.value, openingAngle.value, true, paint(color, Paint.Style.FILL))
    }
}

/** A closed polygon with an outline in color and an optional fill. */
class PolygonContent(
    contentId: ContentId,
    val points: List<PixelCoordinate>,
    val color: ContentColor,
    val fillColor: ContentColor? = null,
    val strokeWidth: Pixel? = null,
    optionsConfig: DrawingOptionsImpl.() -> Unit = {}
) : Content(contentId, optionsConfig) {
    // The centre of the points' bounding box, which needs at least one point. Example: (0,0),
    // (10,0), (0,20) give an anchor of (5,10).
    override val anchor get() = PixelRect(points.minOf { it.x }, points.minOf { it.y }, points.maxOf { it.x }, points.maxOf { it.y }).center
    override fun bounds() = points.bounds()
    override fun draw(canvas: Canvas, images: ImageProvider?) {
        val path = points.toPath(true)
        fillColor?.let { canvas.drawPath(path, paint(it, Paint.Style.FILL)) }
        canvas.drawPath(path, paint(color, if (strokeWidth == null) Paint.Style.FILL else Paint.Style.STROKE, strokeWidth))
    }
}

/** An open line through the coordinates, width wide, with a border strokeWidth wide on each side. */
class PathContent(
    contentId: ContentId,
    val coordinates: List<PixelCoordinate>,
    val color: ContentColor,
    val width: Pixel,
    val strokeWidth: Pixel? = null,
    val strokeColor: ContentColor? = null,
    optionsConfig: DrawingOptionsImpl.() -> Unit = {}
) : Content(contentId, optionsConfig) {
    // With no coordinates the anchor falls back to PixelCoordinate's no-argument value.
    override val anchor get() = coordinates.firstOrNull() ?: PixelCoordinate()
    override fun bounds() = coordinates.bounds()
    override fun draw(canvas: Canvas, images: ImageProvider?) {
        val path = coordinates.toPath(false)
        if (strokeColor != null && strokeWidth != null) {
            // The border is drawn first as a wider line underneath, so strokeWidth shows on each
            // side of the main line. Example: width 6 and strokeWidth 2 give a 10 px border line
            // with 2 px visible on each side.
            canvas.drawPath(path, paint(strokeColor, Paint.Style.STROKE, width + strokeWidth * 2).apply { strokeJoin = Paint.Join.ROUND; strokeCap = Paint.Cap.ROUND })
        }
        // Round joins and caps keep bends and ends from showing sharp corners, and match the
        // border line drawn under this one.
        canvas.drawPath(path, paint(color, Paint.Style.STROKE, width).apply { strokeJoin = Paint.Join.ROUND; strokeCap = Paint.Cap.ROUND })
    }
}

/** A filled rectangle with round corners. */
class RoundRectContent(
    contentId: ContentId,
    val rect: PixelRect,
    val cornerRadius: Pixel,
    val color: ContentColor,
    val anchorAt: PixelCoordinate? = null,
    optionsConfig: DrawingOptionsImpl.() -> Unit = {}
) : Content(contentId, optionsConfig) {
    override val anchor get() = anchorAt ?: rect.center
    override fun bounds() = rect.toRectF()
    override fun draw(canvas: Canvas, images: ImageProvider?) {
        canvas.drawRoundRect(rect.toRectF(), cornerRadius.value, cornerRadius.value, paint(color, Paint.Style.FILL))
    }
}

/** A restricted area: its outline dashed, and the inset outline dashed inside it. */
class RestrictedAreaContent(
    contentId: ContentId,
    val pixelPoints: List<PixelCoordinate>,
    val insetPoints: List<PixelCoordinate>?,
    val dashIntervalPx: Pixel,
    val dashLineWidth: Pixel,
    val color: Int = android.graphics.Color.RED,
    optionsConfig: DrawingOptionsImpl.() -> Unit = {}
) : Content(contentId, optionsConfig) {
    override val anchor get() = pixelPoints.firstOrNull() ?: PixelCoordinate()
    override fun bounds() = pixelPoints.bounds()
    override fun draw(canvas: Canvas, images: ImageProvider?) {
        // Dashes and gaps have the same length: an interval of 8 gives 8 px drawn, then 8 px left
        // empty.
        val dashed = paint(ContentColor.Int(color), Paint.Style.STROKE, dashLineWidth).apply {
            pathEffect = DashPathEffect(floatArrayOf(dashIntervalPx.value, dashIntervalPx.value), 0f)
        }
        canvas.drawPath(pixelPoints.toPath(true), dashed)
        // The inset outline uses the same dashed paint. bounds covers only pixelPoints.
        insetPoints?.let { canvas.drawPath(it.toPath(true), dashed) }
    }
}
