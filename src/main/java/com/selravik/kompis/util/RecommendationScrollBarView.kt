/*
 * Draws a handle inside a track and keeps it in step with a RecyclerView. setRecyclerView
 * registers a RecyclerViewScrollListener, which on each scroll places the handle from the list's
 * scroll fraction through setScrollBarPosition. When the track is draggable, touches on the handle
 * become a 0..1 fraction that both moves the handle and scrolls the list. manuallyChangingPosition
 * is shared by the two paths, so list scrolls caused by a drag do not move the handle back. The
 * bar hides itself when the items do not overflow the screen width.
 */
package com.selravik.kompis.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.selravik.alfuttaim.store.R

/**
 * A scrolling bar that lets users navigate a RecyclerView.
 */
class RecommendationScrollBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private val handle: View
    private var recyclerView: RecyclerView? = null
    /**
     * Holds a reference back to this view so it can read isVertical and
     * shouldUpdateHandlePosition.
     */
    private val scrollListener: RecyclerViewScrollListener
    private var maxVisibility = 0
    private var scrollBarOrientation = 0
    /**
     * True while a finger is down on the handle; blocks scroll-driven handle updates.
     */
    private var manuallyChangingPosition = false
    private var handleBehavior: ViewBehavior? = null
    private var isTrackDraggable = false

    init {
        scrollListener = RecyclerViewScrollListener(this)
        removeAllViews()
        handle = View(context)
        setClipChildren(false)
        // Style indices read below: 0 handle drawable, 1 handle height, 2 handle width, 3 track
        // drawable, 4 draggable flag; the TypedArray is recycled in finally even if a read throws.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.RecommendationScrollBarView)
        val handleWidth: Float
        val handleHeight: Float
        try {
            // Default handle size is 4dp across the bar and 52dp along it, swapped according to
            // isVertical as it stands at this point.
            handleWidth = attributes.getDimension(
                2, if (isVertical) resources.getDimension(io.dorrevia.ui.R.dimen.size_4dp) else resources.getDimension(io.dorrevia.ui.R.dimen.size_52dp)
            )
            handleHeight = attributes.getDimension(
                1, if (isVertical) resources.getDimension(io.dorrevia.ui.R.dimen.size_52dp) else resources.getDimension(io.dorrevia.ui.R.dimen.size_4dp)
            )
            isTrackDraggable = attributes.getBoolean(4, false)
            val handleDrawable = attributes.getDrawable(0)
            val trackDrawable = attributes.getDrawable(3)
            // Without a style drawable the handle is black and the track light grey.
            if(handleDrawable != null) {
                handle.background = InsetDrawable(handleDrawable, 0, 0, 0, 0)
            } else {
                handle.background = ColorDrawable(Color.BLACK)
            }
            if (trackDrawable != null) {
                background = InsetDrawable(trackDrawable, 0, 0, 0, 0)
            } else {
                background = ColorDrawable(Color.LTGRAY)
            }
        } finally {
            attributes.recycle()
        }
        // Keeps the visibility present at construction; later setVisibility calls only update this
        // field.
        maxVisibility = visibility
        val lp = ViewGroup.LayoutParams(
            handleWidth.toInt(),
            handleHeight.toInt()
        )
        handle.layoutParams = lp
        addView(handle)
    }

    private fun isRecyclerViewNotScrollable(): Boolean {
        return if (isVertical) {
            recyclerView!!.getChildAt(0).height * recyclerView!!.adapter!!.itemCount <= recyclerView!!.height
        } else {
            recyclerView!!.getChildAt(0).width * recyclerView!!.adapter!!.itemCount <= recyclerView!!.width
        }
    }

    /**
     * Generally, called once when initialising the view.
     * Call again if you have to change the RecyclerView.
     *
     * @param recyclerView
     * @param itemWidth    : The item width of the recycle view.
     */
    fun setRecyclerView(recyclerView: RecyclerView, itemWidth: Float) {
        // Detaches from any previous list first so only one RecyclerView drives the handle; the
        // new list must already have an adapter.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
        val itemsCount = recyclerView.adapter!!.itemCount
        // Example: a screen 1080 px wide at density 3 gives 360; 4 items of width 100 make 400, so
        // the bar is shown.
        if (!isRecyclerViewScrollable(itemsCount, itemWidth)) {
            super.setVisibility(GONE)
            return
        }
        // super is used because the overridden setVisibility does not change the view.
        super.setVisibility(VISIBLE)
    }

    override fun setOrientation(orientation: Int) {
        scrollBarOrientation = orientation
        // The layout runs across the scroll direction: a HORIZONTAL bar becomes a VERTICAL
        // LinearLayout and any other value a HORIZONTAL one.
        super.setOrientation(if (orientation == LinearLayout.HORIZONTAL) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL)
    }

    fun addScrollBarListener(listener: RecyclerViewScrollListener.ScrollBarListener?) {
        // A null listener throws here through the !! operator.
        scrollListener.addScrollBarListener(listener!!)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs on every layout pass; setting the touch listener again replaces the earlier one.
        if (isTrackDraggable) {
            initHandleMovement()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initHandleMovement() {
        handle.setOnTouchListener { v: View?, event: MotionEvent ->
            requestDisallowInterceptTouchEvent(true)
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                // The flag makes shouldUpdateHandlePosition false, so the scroll caused by
                // scrollToPosition below does not pull the handle back; ACTION_UP clears it, and
                // other actions return false.
                manuallyChangingPosition = true
                val relativePos = getRelativeTouchPosition(event)
                setScrollBarPosition(relativePos)
                setRecyclerViewPosition(relativePos)
                return@setOnTouchListener true
            } else if (event.action == MotionEvent.ACTION_UP) {
                manuallyChangingPosition = false
                return@setOnTouchListener true
            }
            false
        }
    }

    private fun getRelativeTouchPosition(event: MotionEvent): Float {
        val yInParent: Float
        val parentLength: Int
        val handleLength: Int
        if (isVertical) {
            yInParent = event.rawY - getViewRawY(handle)
            parentLength = height
            handleLength = handle.height
        } else {
            yInParent = event.rawX - getViewRawX(handle)
            parentLength = width
            handleLength = handle.width
        }
        // Distance from the bar's start divided by the free travel length. Example: bar 300 px,
        // handle 52 px, touch 124 px past the bar start gives 124 / 248 = 0.5.
        return yInParent / (parentLength - handleLength)
    }

    override fun setVisibility(visibility: Int) {
        // Only records the value; the base visibility is changed through super.setVisibility in
        // setRecyclerView.
        maxVisibility = visibility
    }

    private fun setRecyclerViewPosition(relativePos: Float) {
        if (recyclerView == null) {
            return
        }
        val itemCount = recyclerView!!.adapter!!.itemCount.toFloat()
        // Maps the fraction onto adapter positions and clamps to the last one. Example: 20 items
        // and 0.5 give 10; 1.0 gives 20, clamped to 19.
        val pos = getValueInRange(0f, itemCount -1 , relativePos * itemCount).toInt()
        recyclerView!!.scrollToPosition(pos)
    }

    fun setScrollBarPosition(relativePos: Float) {
        // The handle travels over the bar length minus its own length. Example: bar 300 px, handle
        // 52 px, fraction 0.25 puts it at 62 px; values outside 0..1 stick to the ends.
        if (isVertical) {
            handle.y = getValueInRange(
                0f, (height - handle.height).toFloat(), relativePos * (height - handle.height)
            )
        } else {
            handle.x = getValueInRange(
                0f, (width - handle.width).toFloat(), relativePos * (width - handle.width)
            )
        }
    }

    val isVertical: Boolean
        get() = scrollBarOrientation == LinearLayout.VERTICAL

    fun shouldUpdateHandlePosition(): Boolean {
        // False while the user drags the handle or while the list has no child views;
        // setRecyclerView must have run first, since recyclerView is dereferenced with !!.
        return handle != null && !manuallyChangingPosition && recyclerView!!.childCount > 0
    }

    private fun isRecyclerViewScrollable(itemsCount: Int, itemWidth: Float): Boolean {
        val screenMetrics: DisplayMetrics = context.resources.displayMetrics
        val screenWidth = screenMetrics.widthPixels
        val scaleFactor = screenMetrics.density
        // Compares the total item length with the screen width in dp, so itemWidth is taken as dp.
        return itemsCount * itemWidth > screenWidth / scaleFactor
    }

    private fun getViewRawY(`object`: View): Float {
        // getLocationInWindow fills the array with the parent's window position, and the Y entry
        // is returned, which is where the bar starts.
        val offset = intArrayOf(0, `object`.y.toInt())
        val view = `object`.parent as View
        view.getLocationInWindow(offset)
        return offset[1].toFloat()
    }

    private fun getViewRawX(`object`: View): Float {
        val offset = intArrayOf(`object`.x.toInt(), 0)
        val view = `object`.parent as View
        view.getLocationInWindow(offset)
        return offset[0].toFloat()
    }

    private fun getValueInRange(min: Float, max: Float, value: Float): Float {
        return min.coerceAtLeast(value).coerceAtMost(max)
    }

    fun onScrollStarted() {
        if (handleBehavior != null) {
            handleBehavior!!.onScrollStarted()
        }
    }

    fun onScrollFinished() {
        if (handleBehavior != null) {
            handleBehavior!!.onScrollFinished()
        }
    }

    /**
     * Hooks for scroll start and end, reached from RecyclerViewScrollListener through
     * onScrollStarted and onScrollFinished when handleBehavior is set.
     */
    interface ViewBehavior {
        fun onScrollStarted()
        fun onScrollFinished()
    }
}
