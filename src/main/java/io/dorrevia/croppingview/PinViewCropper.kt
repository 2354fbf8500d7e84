/*
 * Custom view that shades everything outside an optional crop window, frames the window, and draws
 * a pin at the centre of each object rect. Touches become pin taps, window drags or corner
 * resizes. objects and cropWindow are the state read by onDraw and onTouchEvent;
 * setExtractedObjects, initCropWindow and reset change them and redraw. ACTION_DOWN stores the
 * kind of gesture in dragCorner, and ACTION_MOVE acts on it. Rects are copied on the way in and
 * out.
 */
package io.dorrevia.croppingview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.hypot

/**
 * A crop window over a picture, with a pin on each object found in it. Tapping a pin tells the
 * listeners; dragging moves the window, dragging a corner resizes it. Rects are in view pixels.
 */
class PinViewCropper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Sizes in dp turned into pixels. At density 3: pinRadius 36, touchSlop 72, minSide 144.
     */
    private val density = resources.displayMetrics.density
    private val pinRadius = 12 * density
    private val touchSlop = 24 * density
    private val minSide = 48 * density

    private val objects = mutableListOf<RectF>()
    private val pinListeners = mutableListOf<(RectF) -> Unit>()
    private var cropWindow: RectF? = null
    /**
     * -1 moves the whole window. 0 to 3 index corners(): left-top, right-top, left-bottom,
     * right-bottom. -2 marks a gesture that began on a pin.
     */
    private var dragCorner = -1
    private var lastX = 0f
    private var lastY = 0f

    private val shadePaint = Paint().apply { color = Color.argb(128, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val pinPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    /** The chosen part of the picture: the crop window, or the whole view when none is set. */
    val selectedObjectProposal: RectF
        get() = RectF(cropWindow ?: RectF(0f, 0f, width.toFloat(), height.toFloat()))

    fun addOnPinClickListener(listener: (RectF) -> Unit) {
        pinListeners.add(listener)
    }

    fun setExtractedObjects(objects: List<RectF>) {
        this.objects.clear()
        // Each rect is copied, so later changes to the caller's rects do not move the pins.
        this.objects.addAll(objects.map(::RectF))
        invalidate()
    }

    /**
     * The rect is taken as given: it is not clamped to the view or to minSide.
     */
    fun initCropWindow(rect: RectF) {
        cropWindow = RectF(rect)
        invalidate()
    }

    fun reset() {
        objects.clear()
        cropWindow = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        cropWindow?.let { window ->
            val shade = Path().apply {
                // With EVEN_ODD, the area covered by both rects, the window, is left unfilled, so
                // only the outside is shaded.
                fillType = Path.FillType.EVEN_ODD
                addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
                addRect(window, Path.Direction.CW)
            }
            canvas.drawPath(shade, shadePaint)
            canvas.drawRect(window, framePaint)
        }
        // Pins are drawn after the shade, so they stay fully white inside and outside the window.
        objects.forEach { canvas.drawCircle(it.centerX(), it.centerY(), pinRadius, pinPaint) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val window = cropWindow
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Pins are tested before the window, so a pin inside the window wins over a drag.
                // The first pin in list order within touchSlop of its centre, measured as a
                // circle, is chosen. Listeners get a copy.
                objects.firstOrNull { hypot(it.centerX() - event.x, it.centerY() - event.y) <= touchSlop }?.let { pin ->
                    pinListeners.forEach { it(RectF(pin)) }
                    // Later MOVE events of this gesture are consumed without changing the window.
                    dragCorner = -2
                    return true
                }
                if (window == null) return false
                // Each corner is hit within a square of touchSlop on each side. When boxes overlap
                // on a small window, the earlier corner wins. No hit gives -1, a whole-window
                // drag.
                dragCorner = corners(window).indexOfFirst { abs(it.first - event.x) <= touchSlop && abs(it.second - event.y) <= touchSlop }
                // Returning false on DOWN outside both the window and the corners leaves the rest
                // of the gesture to other views.
                if (dragCorner < 0 && !window.contains(event.x, event.y)) return false
                lastX = event.x
                lastY = event.y
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (window == null) return false
                if (dragCorner == -2) return true
                val dx = event.x - lastX
                val dy = event.y - lastY
                lastX = event.x
                lastY = event.y
                // Corner cases keep each side at least minSide from the opposite one. With minSide
                // 144, left 100, right 300 and dx +150, left = min(250, 156) = 156. The else case
                // clamps the offset to keep the window inside the view. With left 10 and dx -30,
                // max(-30, -10) = -10 moves left to 0.
                when (dragCorner) {
                    0 -> { window.left = minOf(window.left + dx, window.right - minSide); window.top = minOf(window.top + dy, window.bottom - minSide) }
                    1 -> { window.right = maxOf(window.right + dx, window.left + minSide); window.top = minOf(window.top + dy, window.bottom - minSide) }
                    2 -> { window.left = minOf(window.left + dx, window.right - minSide); window.bottom = maxOf(window.bottom + dy, window.top + minSide) }
                    3 -> { window.right = maxOf(window.right + dx, window.left + minSide); window.bottom = maxOf(window.bottom + dy, window.top + minSide) }
                    else -> window.offset(minOf(maxOf(dx, -window.left), width - window.right), minOf(maxOf(dy, -window.top), height - window.bottom))
                }
                // Corner moves are not clamped to the view, so this trims a window dragged past an
                // edge.
                window.intersect(0f, 0f, width.toFloat(), height.toFloat())
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * The order here matches dragCorner cases 0 to 3.
     */
    private fun corners(r: RectF) = listOf(r.left to r.top, r.right to r.top, r.left to r.bottom, r.right to r.bottom)
}
