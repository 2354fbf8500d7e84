/*
 * Draws a page indicator for a ViewPager as a row of equal bars, plus one highlighted bar that
 * follows page scrolling. A setup call registers the view as a page-change listener and copies the
 * adapter count into itemCount. onPageScrolled then updates currentPosition and slideProgress and
 * invalidates, and onDraw paints the plain row before the highlighted bar at that offset. Nothing
 * is drawn with fewer than two items.
 */
package com.selravik.product.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.selravik.product.R

/**
 * Scrollbar view for viewpager
 */
class ProductDetailScrollBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr),
    ViewPager.OnPageChangeListener {

    private var mRectF = RectF()
    private var mPaint = Paint()
    /**
     * Copied from the adapter at setup only; later changes to the adapter count are not seen until
     * setup is called again.
     */
    private var itemCount = 0
    private var currentPosition = 0
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next bar.
     */
    private var slideProgress = 0f
    private var sliderWidth = 0f
    private var sliderHeight = 0f
    private var sliderGap = 0f
    private var uncheckedSliderColor = 0
    private var checkedSliderColor = 0
    /**
     * When true, setup recomputes sliderWidth so the bars fill the screen width minus the view's
     * margins.
     */
    private var sliderScaleToScreenWidth = false

    init {
        mPaint.isAntiAlias = true
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProductDetailScrollBarView)
        try {
            sliderWidth = typedArray.getDimension(
                R.styleable.ProductDetailScrollBarView_sliderWidth,
                resources.getDimension(R.dimen.margin_30dp)
            )
            sliderHeight = typedArray.getDimension(
                R.styleable.ProductDetailScrollBarView_sliderHeight,
                resources.getDimension(R.dimen.size_2dp)
            )
            sliderGap = typedArray.getDimension(
                R.styleable.ProductDetailScrollBarView_sliderGap,
                resources.getDimension(R.dimen.size_0dp)
            )
            uncheckedSliderColor = typedArray.getColor(
                R.styleable.ProductDetailScrollBarView_sliderUncheckedColor,
                this.resources.getColor(R.color.color_f5f5f5)
            )
            checkedSliderColor = typedArray.getColor(
                R.styleable.ProductDetailScrollBarView_sliderCheckedColor,
                this.resources.getColor(R.color.color_111111)
            )
            sliderScaleToScreenWidth = typedArray.getBoolean(
                R.styleable.ProductDetailScrollBarView_sliderScaleToScreenWidth,
                true
            )
        } finally {
            typedArray.recycle()
        }
    }

    override fun onPageSelected(position: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // With 0 or 1 items, scrolling leaves the state unchanged and nothing is redrawn.
        if (itemCount > 1) {
            when {
                // On the last item, snap to it or back to the first one instead of sliding
                position % itemCount == itemCount - 1 -> {
                    if (positionOffset < 0.5f) {
                        currentPosition = position
                        slideProgress = 0f
                    } else {
                        currentPosition = 0
                        slideProgress = 0f
                    }
                }
                else -> {
                    currentPosition = position
                    slideProgress = positionOffset
                }
            }
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width fits all bars and the gaps between them, overriding what the parent's specs
        // allowed: width 30, gap 4 and 3 items give 98 pixels.
        val parentWidth = (sliderWidth * itemCount + sliderGap * (itemCount - 1)).toInt()
        var parentHeight = sliderHeight.toInt()
        parentHeight++ // one extra pixel of height
        setMeasuredDimension(parentWidth, parentHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (itemCount > 1) {
            drawUncheckedSlider(canvas, itemCount)
            drawCheckedSlider(canvas)
        }
    }

    /**
     * Registers this view as page listener and takes the slider item count from the viewpager adapter
     */
    private fun setupViewPager(viewPager: ViewPager?) {
        if (viewPager != null) {
            // Removing first stops repeated setup from registering the listener twice; with no
            // adapter, itemCount keeps its previous value.
            viewPager.removeOnPageChangeListener(this)
            viewPager.addOnPageChangeListener(this)
            if (viewPager.adapter != null) {
                itemCount = viewPager.adapter!!.count
            }
        }
    }

    /**
     * Sets up view as indicator for corresponding ViewPager.
     * @param viewPager ViewPager to attach
     */
    fun setupWithViewPager(viewPager: ViewPager?) {
        if (viewPager != null) {
            setupViewPager(viewPager)
            // requestLayout only schedules a pass, so the later measure still sees the sliderWidth
            // computed below.
            requestLayout()
            invalidate()
            if (itemCount > 0 && sliderScaleToScreenWidth) {
                // Screen width 1080, margins 16 and 16, gap 8 and 4 items give (1080 - 32 - 24) /
                // 4 = 256 per bar. The layout params must be ConstraintLayout.LayoutParams or the
                // cast throws ClassCastException.
                sliderWidth = (context.resources.displayMetrics.widthPixels - (layoutParams as ConstraintLayout.LayoutParams).marginStart - (layoutParams as ConstraintLayout.LayoutParams).marginEnd
                        - sliderGap * (itemCount - 1)) / itemCount
            }
        }
    }

    /**
     * Sets up view as indicator for corresponding ViewPager when placed inside a LinearLayout
     * @param viewPager ViewPager to attach
     */
    fun setupWithViewPagerRelative(viewPager: ViewPager?) {
        if (viewPager != null) {
            setupViewPager(viewPager)
            requestLayout()
            invalidate()
            if (itemCount > 0 && sliderScaleToScreenWidth) {
                // Same as setupWithViewPager, but the margins are read from
                // LinearLayout.LayoutParams, which the cast requires.
                sliderWidth = (context.resources.displayMetrics.widthPixels - (layoutParams as LinearLayout.LayoutParams).marginStart - (layoutParams as LinearLayout.LayoutParams).marginEnd
                        - sliderGap * (itemCount - 1)) / itemCount
            }
        }
    }

    private fun drawUncheckedSlider(canvas: Canvas, itemCount: Int) {
        for (i in 0 until itemCount) {
            mPaint.color = uncheckedSliderColor
            // Bar i starts after i bars and i gaps: i = 2 with width 30 and gap 4 starts at 68.
            val left = i * sliderWidth + i * sliderGap
            val top = 0f
            val right = left + sliderWidth
            val bottom: Float = top + sliderHeight
            // Indexed assignment calls RectF.set(left, top, right, bottom); the same RectF and
            // Paint are reused for every bar drawn.
            mRectF[left, top, right] = bottom
            canvas.drawRect(mRectF, mPaint)
        }
    }

    private fun drawCheckedSlider(canvas: Canvas) {
        mPaint.color = checkedSliderColor
        // Moves from bar currentPosition toward the next by slideProgress of one bar plus one gap:
        // position 1, progress 0.5, width 30 and gap 4 give 34 + 17 = 51.
        val left = currentPosition * sliderWidth + currentPosition * sliderGap + slideProgress * (sliderWidth + sliderGap)
        val top = 0f
        val right = left + sliderWidth
        val bottom: Float = top + sliderHeight
        mRectF[left, top, right] = bottom
        canvas.drawRect(mRectF, mPaint)
    }

}
