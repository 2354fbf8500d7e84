/*
 * Keeps contents by id in insertion order, one background, and a camera made of a centre, a scale,
 * a rotation and a vertical offset. Every camera change goes through moveTo, which invalidates the
 * view. onDraw builds the map-to-view matrix from the camera, draws the background, and then draws
 * the visible contents by zOrder. Scrolling shifts the centre, pinching changes the scale through
 * clampScale, and taps map the touch back through the inverted matrix and hit-test the contents. A
 * zoom requested before layout is held until onSizeChanged supplies a width.
 */
package me.lanleza.ui.contentview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import me.lanleza.ui.contentview.content.ImageContent
import me.lanleza.ui.contentview.models.AnimationMode
import me.lanleza.ui.contentview.models.Content
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.models.Degrees
import me.lanleza.ui.contentview.models.Pixel
import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.models.PixelsInViewWidth
import me.lanleza.ui.contentview.models.TouchEvent
import me.lanleza.ui.contentview.utils.dg
import me.lanleza.ui.contentview.utils.px

/**
 * A map view: draws a background (the floor plan) and contents given in map pixels, turned,
 * zoomed and moved so that a chosen map point sits in the middle of the view. Drag moves the map,
 * pinch zooms it within minPixelsOnScreen..maxPixelsOnScreen (widths of the map, in map pixels,
 * that the view may show), and taps report the map point with the ids of the clickable contents
 * under the finger.
 */
class ContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val contents = LinkedHashMap<ContentId, Content>()
    private var background: Content? = null
    private var imageProvider: ImageProvider? = null

    /**
     * The map point shown at the view's middle, shifted down by yOffset. scale is view pixels per
     * map pixel, and rotation is in degrees.
     */
    private var centerX = 0f
    private var centerY = 0f
    private var scale = 1f
    private var rotation = 0f
    private var yOffset = 0f
    private var animator: ValueAnimator? = null
    /**
     * A zoom requested while the width was still 0, applied once by onSizeChanged.
     */
    private var pendingPixelsInViewWidth: PixelsInViewWidth? = null

    /**
     * A smaller visible width means more zoom, so minPixelsOnScreen caps the scale from above and
     * maxPixelsOnScreen caps it from below (see clampScale).
     */
    var minPixelsOnScreen: PixelsInViewWidth? = null
    var maxPixelsOnScreen: PixelsInViewWidth? = null

    private var interactionListener: ((TouchEvent) -> Unit)? = null
    private var clickListener: ((PixelCoordinate, List<ContentId>) -> Unit)? = null
    private var doubleTapListener: ((PixelCoordinate, List<ContentId>) -> Unit)? = null

    fun setImageProvider(provider: ImageProvider) {
        imageProvider = provider
        invalidate()
    }

    fun setBackgroundContent(content: Content) {
        background = content
        invalidate()
    }

    /** Adds each content, replacing one already shown under the same id. */
    fun setOrUpdateContent(content: List<Content>) {
        content.forEach { item ->
            (item as? ImageContent)?.onImageReady = { postInvalidate() }
            // Replacing a key keeps its first insertion position in the LinkedHashMap, and the
            // stable sorts later keep that order among contents with equal zOrder.
            contents[item.contentId] = item
        }
        invalidate()
    }

    /**
     * Behaves the same as setOrUpdateContent, so an existing id is replaced rather than
     * duplicated.
     */
    fun addContent(content: List<Content>) = setOrUpdateContent(content)

    fun removeContent(ids: List<ContentId>) {
        ids.forEach { contents.remove(it) }
        invalidate()
    }

    fun removeAllContent() {
        contents.clear()
        invalidate()
    }

    fun setInteractionListener(listener: (TouchEvent) -> Unit) {
        interactionListener = listener
    }

    fun setClickListener(listener: (PixelCoordinate, List<ContentId>) -> Unit) {
        clickListener = listener
    }

    fun setDoubleTapListener(listener: (PixelCoordinate, List<ContentId>) -> Unit) {
        doubleTapListener = listener
    }

    /** Width of the map, in map pixels, that the view shows now. */
    val pixelsInViewWidth: PixelsInViewWidth
        get() = PixelsInViewWidth(width / scale)

    /**
     * Puts the map point (x, y) yOffset below the middle of the view, showing pixelsInViewWidth
     * map pixels across, turned by rotationAngle. Linear moves there over animationDuration ms.
     */
    fun centerOnPixels(
        x: Pixel,
        y: Pixel,
        pixelsInViewWidth: PixelsInViewWidth,
        rotationAngle: Degrees,
        yOffset: Pixel = 0.px,
        animationDuration: Long = 0L,
        animationMode: AnimationMode = AnimationMode.None
    ) {
        // The scale is the view width divided by the requested map width; for example, a width of
        // 1080 and 540 map pixels gives 2.0. A non-positive request, or a view with no width yet,
        // keeps the current scale before clamping.
        val targetScale = clampScale(if (pixelsInViewWidth.value > 0f && width > 0) width / pixelsInViewWidth.value else scale)
        // A value is kept only while there is no width, so onSizeChanged can redo the scale. Any
        // later call discards an earlier pending value.
        pendingPixelsInViewWidth = if (width <= 0 && pixelsInViewWidth.value > 0f) pixelsInViewWidth else null
        // Cancels any running animation so that two animators never drive the camera at once.
        animator?.cancel()
        // Jumps immediately when there is nothing to animate or no size to animate in.
        if (animationMode == AnimationMode.None || animationDuration <= 0L || width <= 0) {
            moveTo(x.value, y.value, targetScale, rotationAngle.value, yOffset.value)
            return
        }
        // The starting values are captured once, and every frame interpolates from them rather
        // than from the moving camera.
        val from = floatArrayOf(centerX, centerY, scale, rotation, this.yOffset)
        // The turn takes the short way round.
        val turn = ((rotationAngle.value - rotation) % 360 + 540) % 360 - 180
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            addUpdateListener {
                val f = it.animatedValue as Float
                // Each frame interpolates all five values linearly by f in 0..1, and rotation adds
                // the short turn. For example, turning from 350° to 10° gives
                // ((10−350)%360+540)%360−180 = 20, so the rotation ends at 370° rather than 10°.
                moveTo(from[0] + (x.value - from[0]) * f, from[1] + (y.value - from[1]) * f,
                    from[2] + (targetScale - from[2]) * f, from[3] + turn * f, from[4] + (yOffset.value - from[4]) * f)
            }
            start()
        }
    }

    /** Shows all the points, with padding map pixels round them, keeping the rotation. */
    fun centerOnPixelsList(points: List<PixelCoordinate>, padding: Pixel, animationDuration: Long) {
        // An empty point list leaves the camera as it is.
        if (points.isEmpty()) return
        val box = RectF(points.minOf { it.x.value }, points.minOf { it.y.value }, points.maxOf { it.x.value }, points.maxOf { it.y.value })
        box.inset(-padding.value, -padding.value)
        val aspect = if (height > 0) width.toFloat() / height else 1f
        // The box has to fit both ways, because its height needs height × aspect map pixels
        // across. For example, a 1000×500 view (aspect 2) and a box 100 wide and 80 tall give
        // max(100, 160) = 160.
        val across = maxOf(box.width(), box.height() * aspect)
        // Asks for a linear animation, but an animationDuration of 0 or less still jumps (see
        // centerOnPixels).
        centerOnPixels(box.centerX().px, box.centerY().px, PixelsInViewWidth(across), rotation.dg,
            animationDuration = animationDuration, animationMode = AnimationMode.Linear)
    }

    private fun moveTo(x: Float, y: Float, newScale: Float, newRotation: Float, newYOffset: Float) {
        centerX = x
        centerY = y
        scale = newScale
        rotation = newRotation
        yOffset = newYOffset
        invalidate()
    }

    private fun clampScale(value: Float): Float {
        // Without a width, the bounds cannot be turned into scales, so the value passes through
        // unchanged.
        if (width <= 0) return value
        var s = value
        // For example, a width of 1000 with maxPixelsOnScreen 4000 sets a floor of 0.25, and
        // minPixelsOnScreen 100 sets a ceiling of 10. The min bound is applied last, so it wins if
        // the two conflict.
        maxPixelsOnScreen?.let { s = maxOf(s, width / it.value) }
        minPixelsOnScreen?.let { s = minOf(s, width / it.value) }
        return s
    }

    /** Map pixels to view pixels. */
    private fun mapMatrix() = Matrix().apply {
        // The order matters: move the centre to the origin, turn round it, scale, and then place
        // it at the view's middle plus yOffset. Swapping these steps would turn the map round its
        // own origin instead.
        postTranslate(-centerX, -centerY)
        postRotate(rotation)
        postScale(scale, scale)
        postTranslate(width / 2f, height / 2f + yOffset)
    }

    /** A view point as a map point. */
    fun toMapPixels(viewX: Float, viewY: Float): PixelCoordinate {
        // Inverts the current camera's matrix, so the result holds only until the camera next
        // changes.
        val inverse = Matrix().also { mapMatrix().invert(it) }
        val p = floatArrayOf(viewX, viewY)
        inverse.mapPoints(p)
        return PixelCoordinate(p[0].px, p[1].px)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a zoom requested before layout is applied here. Any other resize keeps the scale,
        // so the visible map width follows the view width.
        val pending = pendingPixelsInViewWidth ?: return
        if (w <= 0) return
        pendingPixelsInViewWidth = null
        // Uses the new width; for example, 1080 over a pending 540 gives a scale of 2 before
        // clamping.
        moveTo(centerX, centerY, clampScale(w / pending.value), rotation, yOffset)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // After the concat, everything below draws in map pixels.
        canvas.concat(mapMatrix())
        background?.draw(canvas, imageProvider)
        val zoom = pixelsInViewWidth
        contents.values
            .filter { it.drawingOptions.isVisibleAt(zoom) }
            .sortedBy { it.drawingOptions.zOrder }
            .forEach { content ->
                canvas.save()
                // Each content has its own save and restore, so one content's counter-rotation or
                // counter-scale does not leak into the next.
                resist(canvas, content)
                content.draw(canvas, imageProvider)
                canvas.restore()
            }
        canvas.restore()
    }

    /** Undoes the map's zoom and turn round the content's anchor where the content asks for it. */
    private fun resist(canvas: Canvas, content: Content) {
        // For example, resistScale at scale 2 scales by 0.5 round the anchor, so a marker keeps
        // its size on screen while its anchor stays on its map point.
        val a = content.anchor
        canvas.translate(a.x.value, a.y.value)
        if (content.drawingOptions.resistRotation) canvas.rotate(-rotation)
        if (content.drawingOptions.resistScale) canvas.scale(1 / scale, 1 / scale)
        canvas.translate(-a.x.value, -a.y.value)
    }

    /** Ids of the shown clickable contents under the view point, topmost first. */
    fun contentAt(viewX: Float, viewY: Float): List<ContentId> {
        val zoom = pixelsInViewWidth
        return contents.values
            .filter { it.drawingOptions.isClickable && it.drawingOptions.isVisibleAt(zoom) }
            .filter { content ->
                val m = mapMatrix()
                // Rebuilds, with pre-operations, the same transform that onDraw applies to this
                // content, then tests the view point against its mapped bounds. mapRect returns
                // the axis-aligned box round the turned bounds, so corners outside the shape still
                // count as hits.
                val a = content.anchor
                m.preTranslate(a.x.value, a.y.value)
                if (content.drawingOptions.resistRotation) m.preRotate(-rotation)
                if (content.drawingOptions.resistScale) m.preScale(1 / scale, 1 / scale)
                m.preTranslate(-a.x.value, -a.y.value)
                RectF(content.bounds()).also { m.mapRect(it) }.contains(viewX, viewY)
            }
            .sortedByDescending { it.drawingOptions.zOrder }
            .map { it.contentId }
    }

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true keeps the detector receiving the rest of the gesture.
        override fun onDown(e: MotionEvent) = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Moves the centre by the map distance that the finger's view distance covers,
            // measured at the view's anchor point so that rotation and scale are accounted for.
            // The distance is the previous position minus the current one, so the map follows the
            // finger.
            val from = toMapPixels(width / 2f, height / 2f + yOffset)
            val to = toMapPixels(width / 2f + distanceX, height / 2f + yOffset + distanceY)
            moveTo(centerX + to.x.value - from.x.value, centerY + to.y.value - from.y.value, scale, rotation, yOffset)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // A single tap fires only after the double-tap window has passed, so a double tap
            // never also produces a click.
            clickListener?.invoke(toMapPixels(e.x, e.y), contentAt(e.x, e.y))
            // The tap is consumed only when a listener is set.
            return clickListener != null
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            doubleTapListener?.invoke(toMapPixels(e.x, e.y), contentAt(e.x, e.y))
            return doubleTapListener != null
        }
    })

    private val pinch = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Multiplies the scale by this step's factor round the current centre rather than the
            // pinch focus, and clamps it on every step.
            moveTo(centerX, centerY, clampScale(scale * detector.scaleFactor), rotation, yOffset)
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // A new touch stops any running camera animation so that the finger takes over.
            MotionEvent.ACTION_DOWN -> { animator?.cancel(); interactionListener?.invoke(TouchEvent.TouchStarted) }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> interactionListener?.invoke(TouchEvent.TouchEnded)
        }
        // Both detectors see every event, and returning true keeps the event stream coming.
        pinch.onTouchEvent(event)
        gestures.onTouchEvent(event)
        return true
    }
}
