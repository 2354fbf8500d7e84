/*
 * A rounded button that, after a click, slides a view switcher from a primary icon-and-text state
 * to a secondary one and, unless showOutgoingAnimation is false, slides back again. Attributes
 * read once in init choose the background from buttonType and reveal only the texts and icons that
 * were supplied. isAnimationInProgress blocks clicks from the first slide until the return slide
 * ends. Meanwhile clickListener hears start on an unblocked click, middle once the secondary state
 * has slid in, and end once the primary state is back.
 */
package com.selravik.product.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.selravik.product.R
import com.selravik.product.databinding.AnimatedRoundedButtonBinding

/**
 * Primary, secondary, tertiary button view with rounded corners
 * It has a state with primary button with round icon and text and second one with round icon and second text
 */
class AnimatedRoundedButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: AnimatedRoundedButtonBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.animated_rounded_button, this, true
    )
    /**
     * Set on an accepted click when showAnimation is on, and cleared only after the return slide
     * finishes; while it is true, clicks are ignored.
     */
    private var isAnimationInProgress = false

    var clickListener: AnimatedButtonClickListener? = null
    /**
     * When false, a click only reports onAnimationStart; the switcher never moves and
     * isAnimationInProgress stays false, so clicks are never blocked.
     */
    var showAnimation = true
    /**
     * When false, the button stays on the secondary state after a single slide.
     */
    var showOutgoingAnimation = true

    private var primaryIcon: Int
    private var primaryText: String?
    private var primaryTextColor: Int
    private var secondaryIcon: Int
    private var secondaryText: String?
    private var secondaryTextColor: Int
    /**
     * Delay in milliseconds before each slide starts, not the length of the slide itself, which
     * comes from the loaded slide_in and slide_out animations.
     */
    private var animationTime: Long

    enum class Type {
        PRIMARY,
        SECONDARY,
        TERTIARY
    }

    private var buttonType: Type

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimatedRoundedButtonView)
        try {
            primaryIcon = typedArray.getResourceId(R.styleable.AnimatedRoundedButtonView_primaryIcon, 0)
            primaryText = typedArray.getString(R.styleable.AnimatedRoundedButtonView_primaryText)
            primaryTextColor = typedArray.getColor(R.styleable.AnimatedRoundedButtonView_primaryTextColor,resources.getColor(R.color.color_f5f5f5))
            secondaryIcon = typedArray.getResourceId(R.styleable.AnimatedRoundedButtonView_secondaryIcon, 0)
            secondaryText = typedArray.getString(R.styleable.AnimatedRoundedButtonView_secondaryText)
            secondaryTextColor = typedArray.getColor(R.styleable.AnimatedRoundedButtonView_secondaryTextColor,resources.getColor(R.color.color_f5f5f5))
            // Read as a float and truncated, so 750.9 becomes 750 ms; the default is 500.
            animationTime = typedArray.getFloat(R.styleable.AnimatedRoundedButtonView_animationTime, 500f).toLong()

            // The enum attribute value is used as an ordinal index: 0 or a missing attribute gives
            // PRIMARY, 2 gives TERTIARY, and any value outside 0..2 throws
            // ArrayIndexOutOfBoundsException.
            buttonType = Type.values()[typedArray.getInt(R.styleable.AnimatedRoundedButtonView_buttonType, 0)]

            when (buttonType) {
                Type.PRIMARY -> binding.buttonView.background = resources.getDrawable(R.drawable.primary_blue_curved_btn_bg, null)
                Type.SECONDARY -> binding.buttonView.background = resources.getDrawable(R.drawable.secondary_stroke_curved_btn_bg, null)
                Type.TERTIARY -> binding.buttonView.background = resources.getDrawable(R.drawable.tertiary_black_curved_btn_bg, null)
            }

            // Texts and icons are made visible only when their attribute was supplied; otherwise
            // the views keep the visibility set in the layout.
            if (primaryText != null) {
                binding.tvPrimary.text = primaryText
                binding.tvPrimary.visibility = View.VISIBLE
                binding.tvPrimary.setTextColor(primaryTextColor)
            }
            if (secondaryText != null) {
                binding.tvSecondary.text = secondaryText
                binding.tvSecondary.visibility = View.VISIBLE
                binding.tvSecondary.setTextColor(secondaryTextColor)
            }
            if (primaryIcon != 0) {
                binding.ivPrimary.setImageResource(primaryIcon)
                binding.ivPrimary.visibility = View.VISIBLE
            }
            if (secondaryIcon != 0) {
                binding.ivSecondary.setImageResource(secondaryIcon)
                binding.ivSecondary.visibility = View.VISIBLE
            }
        } finally {
            typedArray.recycle()
        }

        setOnClickListener {
            if (!isAnimationInProgress) {
                if (clickListener != null) {
                    clickListener!!.onAnimationStart()
                }
                if (showAnimation) {
                    // Block any click until animation is finished
                    isAnimationInProgress = true
                    startAnimation()
                }
            }
        }
    }

    /**
     * Swaps the image only and leaves visibility as it is, so an icon view that init never made
     * visible keeps its layout visibility.
     */
    fun setPrimaryIcon(primaryIcon: Int) {
        this.primaryIcon = primaryIcon
        binding.ivPrimary.setImageResource(primaryIcon)
    }

    /**
     * Timeline with animationTime 500: click, wait 500 ms, the secondary slides in and
     * onAnimationMiddle fires, wait 500 ms, the primary slides back and onAnimationEnd fires, and
     * clicks are accepted again. Nothing happens if the secondary state is already current when
     * the delay ends.
     */
    private fun startAnimation() {
        postDelayed({
            if (binding.viewSwitcher.currentView == binding.llPrimary) {
                binding.viewSwitcher.inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in)
                binding.viewSwitcher.inAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        // Slide back to the primary state unless the outgoing animation is turned off
                        if (showOutgoingAnimation) {
                            postDelayed({
                                if (binding.viewSwitcher.currentView == binding.llSecondary) {
                                    // Both animations are reloaded fresh: the new slide_in carries
                                    // no listener, so bringing the primary back does not fire
                                    // onAnimationMiddle a second time.
                                    binding.viewSwitcher.inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in)
                                    binding.viewSwitcher.outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out)
                                    // The end of the outgoing secondary slide marks the end of the
                                    // round trip.
                                    binding.viewSwitcher.outAnimation.setAnimationListener(object : Animation.AnimationListener {
                                        override fun onAnimationStart(animation: Animation) {}
                                        override fun onAnimationEnd(animation: Animation) {
                                            // Keep proper alpha enabled state for button
                                            binding.root.alpha = 1f
                                            binding.root.isEnabled = true
                                            isAnimationInProgress = false
                                            // Fire animation end event when animation completed
                                            if (clickListener != null) {
                                                clickListener!!.onAnimationEnd()
                                            }
                                        }

                                        override fun onAnimationRepeat(animation: Animation) {}
                                    })
                                    binding.viewSwitcher.showPrevious()
                                }
                            }, animationTime)
                        } else {
                            // Without the return slide, the button stays dimmed and disabled and
                            // isAnimationInProgress is never cleared, so later clicks are ignored.
                            binding.root.alpha = 0.45f
                            binding.root.isEnabled = false
                        }
                        // Fire animation middle event when the incoming animation completed
                        if (clickListener != null) {
                            // Runs in both branches, right after the return slide is scheduled, so
                            // it comes before onAnimationEnd by at least animationTime.
                            clickListener!!.onAnimationMiddle()
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                binding.viewSwitcher.outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out)
                binding.viewSwitcher.showNext()
            }
        }, animationTime)
    }

    interface AnimatedButtonClickListener {
        fun onAnimationStart()
        fun onAnimationMiddle()
        fun onAnimationEnd()
    }
}
