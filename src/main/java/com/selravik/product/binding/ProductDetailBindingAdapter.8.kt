package com.selravik.product.binding

import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.model.stores.StoreRef
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteria
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.service.ProductService
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.BasePriceUtil
import com.selravik.kompis.base.util.ImageLoader
import com.selravik.kompis.base.util.PriceUtil
import com.selravik.kompis.base.util.UiUtil2
import com.selravik.product.CategoryOptionClickListener
import com.selravik.product.R
import com.selravik.product.adapter.CategoryProductAdapter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import timber.log.Timber

    @BindingAdapter("gprCommSelectionCriteria", "categoryItemClickListener")
    fun setMustBuyProductAdapter(
        recyclerView: RecyclerView,
        gprCommSelectionCriteriaList: ArrayList<GPRCommSelectionCriteria>?,
        clickListener: CategoryOptionClickListener?
    ) {
        // A null or empty list becomes a fresh empty list, so the adapter always receives a
        // non-null list.
        val adapter =
            if (!gprCommSelectionCriteriaList.isNullOrEmpty())
                CategoryProductAdapter(gprCommSelectionCriteriaList, clickListener)
            else CategoryProductAdapter(ArrayList(), clickListener)

        // A new horizontal layout manager is created on every bind, replacing the one already on
        // the RecyclerView.
        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.orientation = RecyclerView.HORIZONTAL

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    @BindingAdapter("bindImage")
    fun bindImage(view: ImageView, imageUrl: String?) {
        try {
            // A null or empty URL shows the placeholder image instead of starting a load.
            if (!imageUrl.isNullOrEmpty())
                ImageLoader.loadImageAsync(view.context, view, imageUrl)
            else
                ImageLoader.loadImageAsync(view.context, view, R.drawable.no_image_med)
        } catch (e: Exception) {
            // If starting the load throws, the placeholder is shown instead.
            ImageLoader.loadImageAsync(view.context, view, R.drawable.no_image_med)
        }
    }

    @BindingAdapter("storeAddress")
    fun setStoreAddress(view: TextView, storeRef: StoreRef) {
        // The text is only set when the whole chain down to the address is non-null. Otherwise the
        // previous text stays.
        if (storeRef.storeInformation != null && storeRef.storeInformation!!.store != null && storeRef.storeInformation!!.store.storeAddress != null) {
            // The first address line may contain HTML, so it goes through fromHtml instead of
            // being assigned raw.
            view.text =
                UiUtil2.fromHtml(storeRef.storeInformation!!.store.storeAddress!!.getmAdd1())
        }
    }

    @BindingAdapter("stockAvailabilityResponses", "retailItemCommunication")
    fun setStoreStockStatus(
        view: TextView,
        storeRef: StoreRef,
        retailItemCommunication: RetailItemCommunication?
    ) {
        // When stock status is disabled, the view is not touched at all. It keeps its layout or
        // previously bound text, colour and icon.
        if (AppRemoteConfig.getInstance().isStockStatusEnabled()) {
            try {
                if (storeRef.stockCIAAvailability != null && retailItemCommunication != null) {
                    val stockStatus =
                        ProductService.getInstance().getCIAStockStatus(
                            storeRef.stockCIAAvailability,
                            retailItemCommunication.itemType
                        )

                    // Each status sets the colour, text and start icon together, so a recycled row
                    // never mixes states. Any status not listed here leaves all three unchanged.
                    if (stockStatus == ProductService.STOCK_STATUS.IN_STOCK) {
                        view.setText(R.string.in_stock_pip_change_store)
                        view.setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.faded_black
                            )
                        )
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_in_stock_circle,
                            0,
                            0,
                            0
                        )
                    } else if (stockStatus == ProductService.STOCK_STATUS.LOW_STOCK) {
                        view.setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.grey_text
                            )
                        )
                        // The quantity is read through a chain of non-null assertions. A missing
                        // link throws, the exception is logged below, and the colour set just
                        // above stays in place.
                        view.text = java.lang.String.format(
                            view.context.getString(R.string.only_quantity_left),
                            storeRef.stockCIAAvailability!!.buyingOption.cashCarry.availability.quantity
                        )
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_low_in_stock_circle, 0, 0, 0
                        )
                    } else if (stockStatus == ProductService.STOCK_STATUS.NOT_STOCK) {
                        view.setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.grey_text
                            )
                        )
                        view.text = view.context.getString(R.string.out_stock_pip_change_store)
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_out_of_stock_circle,
                            0,
                            0,
                            0
                        )
                    } else if (stockStatus == ProductService.STOCK_STATUS.NOT_INFO
                        || stockStatus == ProductService.STOCK_STATUS.NONE
                    ) {
                        view.setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.grey_text
                            )
                        )
                        view.text =
                            view.context.getString(R.string.not_available_pip_change_store)
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_no_stock_circle,
                            0,
                            0,
                            0
                        )
                    } else if (stockStatus == ProductService.STOCK_STATUS.NOT_SALE) {
                        view.setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.grey_text
                            )
                        )
                        view.text = view.context.getString(R.string.not_for_sale_pip_change_store)
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_in_stock_circle,
                            0,
                            0,
                            0
                        )
                    } else if (stockStatus == ProductService.STOCK_STATUS.NO_SERVICE) {
                        view.setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.grey_text
                            )
                        )
                        view.text =
                            view.context.getString(R.string.not_available_pip_change_store)
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_no_stock_circle,
                            0,
                            0,
                            0
                        )
                    } else if (stockStatus == ProductService.STOCK_STATUS.ORDER_IN_STORE) {
                        view.setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.faded_black
                            )
                        )
                        view.setText(R.string.in_stock_pip_change_store)
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_in_stock_circle,
                            0,
                            0,
                            0
                        )

                    } else if (stockStatus == ProductService.STOCK_STATUS.EMPTY) {
                        view.setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.grey_text
                            )
                        )
                        view.setText(R.string.not_available_pip_change_store)
                        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_no_stock_circle,
                            0,
                            0,
                            0
                        )
                    }
                }
            } catch (e: Exception) {
                // Any failure while resolving the status is only logged, and the view keeps
                // whatever was set before the failure.
                Timber.e(e)
            }
        }
    }

    @BindingAdapter("radioButton", "stockAvailabilityResponses", "retailItemCommunication")
    fun setRadioButtonBackground(
        view: ConstraintLayout,
        radioButton: RadioButton,
        storeRef: StoreRef,
        retailItemCommunication: RetailItemCommunication?
    ) {
        if (storeRef.stockCIAAvailability != null && retailItemCommunication != null) {

            val status = ProductService.getInstance()
                .getCIAStockStatus(storeRef.stockCIAAvailability, retailItemCommunication.itemType)
            // Only NOT_INFO, NO_SERVICE and NONE get the grey selector. Every other status,
            // including NOT_STOCK, keeps the normal selector.
            if (status != ProductService.STOCK_STATUS.NOT_INFO && status != ProductService.STOCK_STATUS.NO_SERVICE && status != ProductService.STOCK_STATUS.NONE) {
                radioButton.buttonDrawable =
                    radioButton.context.getDrawable(R.drawable.radio_btn_selector)
            } else {
                radioButton.buttonDrawable =
                    radioButton.context.getDrawable(R.drawable.radio_grey_btn_selector)
            }
        } else {
            // With no availability data or no item, the selector is grey, the same as the unknown
            // statuses.
            radioButton.buttonDrawable =
                radioButton.context.getDrawable(R.drawable.radio_grey_btn_selector)
        }
    }

    @BindingAdapter("addToCartAnimation")
    fun bindAddToCartAnimation(viewFlipper: ViewFlipper, isApiSuccessFailed: Boolean) {
        if (isApiSuccessFailed) {
            // ViewFlipper applies the animations already set when displayedChild changes. This
            // first switch therefore uses the previous animations, or none on the first call. Only
            // the return to child 0 uses slide_in and slide_out.
            viewFlipper.displayedChild = 1
            val slideIn: Animation =
                AnimationUtils.loadAnimation(viewFlipper.context, R.anim.slide_in)
            val slideOut: Animation =
                AnimationUtils.loadAnimation(viewFlipper.context, R.anim.slide_out)
            viewFlipper.inAnimation = slideIn
            viewFlipper.outAnimation = slideOut
            // After 1000 ms the flipper goes back to child 0. A false value does nothing, so it
            // never cancels a pending return.
            Handler().postDelayed({
                viewFlipper.displayedChild = 0
            }, 1000)
        }
    }

    @BindingAdapter("startStopBounceBallAnimation")
    fun bindStartStopBounceBallAnimation(
        ivBall: ImageView,
        isShowBouncingBallAnimation: Boolean
    ) {
        if (isShowBouncingBallAnimation)
            // The bounce starts 100 ms after binding. It moves the view 20 px down and back over
            // 600 ms, restarting forever until cancelled.
            Handler().postDelayed({
                val animator = ObjectAnimator.ofFloat(
                    ivBall,
                    "translationY", 0f, 20f, 0f
                )
                animator.duration = 600
                animator.repeatCount = ObjectAnimator.INFINITE
                animator.repeatMode = ObjectAnimator.RESTART
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.start()
            }, 100)
        else ivBall.clearAnimation()
    }

    @BindingAdapter("checkTabbyVisibility")
    fun bindTabby(frameLayout: FrameLayout, retailItemCommunication: RetailItemCommunication?) {
        // When the feature flag is not true, including when it is null, the layout is always
        // hidden.
        if (AppRemoteConfig.getInstance().getANDROID_TABBY_ENABLE() == true) {
            if (retailItemCommunication != null) {
                if (retailItemCommunication.ikeaFamilyOffer != null) {
                    val mainText =
                        retailItemCommunication.ikeaFamilyOffer.getmMainText().trim().toString()
                    // The main text is split on single spaces. The first token is treated as the
                    // currency prefix and the second as the amount, with commas dropped as
                    // thousands separators. For example, "AB 1,299" gives the price text "1299",
                    // which parses to 1299.0f.
                    val parts = mainText.split(" ")
                    if (parts.size > 1) {
                        val priceText =
                            if (parts[1].contains(",")) parts[1].replace(",", "") else parts[1]
                        // If the amount does not parse, or there is only one token, no branch sets
                        // visibility. The layout then keeps whatever visibility it had from an
                        // earlier bind. The same is true when retailItemCommunication is null.
                        if (priceText.toFloatOrNull() != null) {
                            val price: Float = priceText.toFloat()
                            // A threshold of -1 means the range is not configured, so the view is
                            // hidden. Otherwise both ends are inclusive: a price equal to the
                            // minimum or maximum shows the view.
                            if (AppRemoteConfig.getInstance()
                                    .getANDROID_TABBY_MAX_THRESHOLD() == -1L || AppRemoteConfig.getInstance()
                                    .getANDROID_TABBY_MIN_THRESHOLD() == -1L
                            ) {
                                frameLayout.visibility = View.GONE
                            } else {
                                if (price<=AppRemoteConfig.getInstance().getANDROID_TABBY_MAX_THRESHOLD() && price>=AppRemoteConfig.getInstance().getANDROID_TABBY_MIN_THRESHOLD())
                                {   frameLayout.visibility = View.VISIBLE
                                } else {
                                    frameLayout.visibility = View.GONE
                                }
                            }
                        }
                    }
                } else {
                    // Without a family offer, the item's own price is checked against the same
                    // inclusive range.
                    if (AppRemoteConfig.getInstance()
                            .getANDROID_TABBY_MAX_THRESHOLD() == -1L || AppRemoteConfig.getInstance()
                            .getANDROID_TABBY_MIN_THRESHOLD() == -1L
                    ) {
                        frameLayout.visibility = View.GONE
                    } else {
                        if (retailItemCommunication.price<=AppRemoteConfig.getInstance().getANDROID_TABBY_MAX_THRESHOLD() && retailItemCommunication.price>=AppRemoteConfig.getInstance().getANDROID_TABBY_MIN_THRESHOLD())
                        {   frameLayout.visibility = View.VISIBLE
                        } else {
                            frameLayout.visibility = View.GONE
                        }
                    }
                }
            }
        } else
            frameLayout.visibility = View.GONE
    }

    @BindingAdapter("checkTamaraVisibility")
    fun bindTamara(frameLayout: FrameLayout, retailItemCommunication: RetailItemCommunication?) {
        // This binding reads the same enable flag as the one above, but uses its own min and max
        // thresholds.
        if (AppRemoteConfig.getInstance().getANDROID_TABBY_ENABLE() == true) {
            if (retailItemCommunication != null) {
                if (retailItemCommunication.ikeaFamilyOffer != null) {
                    val mainText =
                        retailItemCommunication.ikeaFamilyOffer.getmMainText().trim().toString()
                    val parts = mainText.split(" ")
                    if (parts.size > 1) {
                        val priceText =
                            if (parts[1].contains(",")) parts[1].replace(",", "") else parts[1]
                        if (priceText.toFloatOrNull() != null) {
                            val price: Float = priceText.toFloat()
                            // A value of -1 in either threshold hides the layout. Otherwise the
                            // inclusive range applies.
                            if (AppRemoteConfig.getInstance()
                                    .getANDROID_TAMARA_MAX_THRESHOLD() == -1L || AppRemoteConfig.getInstance()
                                    .getANDROID_TAMARA_MIN_THRESHOLD() == -1L
                            ) {
                                frameLayout.visibility = View.GONE
                            } else {
                                if (price<=AppRemoteConfig.getInstance().getANDROID_TAMARA_MAX_THRESHOLD() && price>=AppRemoteConfig.getInstance().getANDROID_TAMARA_MIN_THRESHOLD())
                                {   frameLayout.visibility = View.VISIBLE
                                } else {
                                    frameLayout.visibility = View.GONE
                                }
                            }
                        }
                    }
                } else {
                    if (AppRemoteConfig.getInstance()
                            .getANDROID_TAMARA_MAX_THRESHOLD() == -1L || AppRemoteConfig.getInstance()
                            .getANDROID_TAMARA_MIN_THRESHOLD() == -1L
                    ) {
                        frameLayout.visibility = View.GONE
                    } else {
                        if (retailItemCommunication.price<=AppRemoteConfig.getInstance().getANDROID_TAMARA_MAX_THRESHOLD() && retailItemCommunication.price>=AppRemoteConfig.getInstance().getANDROID_TAMARA_MIN_THRESHOLD())
                        {   frameLayout.visibility = View.VISIBLE
                        } else {
                            frameLayout.visibility = View.GONE
                        }
                    }
                }
            }
        } else
            frameLayout.visibility = View.GONE
    }

    @BindingAdapter("setTabbyPrice")
    fun bindTabbyPrice(view: TextView, retailItemCommunication: RetailItemCommunication?) {
        val otherSymbols = DecimalFormatSymbols(Locale.US)
        val df = DecimalFormat("###.##", otherSymbols)
        if (retailItemCommunication != null) {
            if (retailItemCommunication.ikeaFamilyOffer != null) {
                val mainText =
                    retailItemCommunication.ikeaFamilyOffer.getmMainText().trim().toString()
                val parts = mainText.split(" ")
                if (parts.size > 1) {
                    val price: Float? =
                        (if (parts[1].contains(",")) parts[1].replace(",", "") else parts[1]).toFloatOrNull()
                    if (price != null)
                        // The price is split into four equal parts and shown with the text's own
                        // prefix. With "###.##" and US symbols, there is no grouping, the decimal
                        // separator is a dot, there are at most two decimals, and trailing zeros
                        // are dropped. For example, 1299 / 4 gives "324.75" and 100 / 4 gives
                        // "25". When the amount does not parse, the text is left as it was.
                        return view.setText("${parts[0]} ${df.format(price / 4)}")
                }

            } else {
                // Without a family offer there is no text prefix, so the configured currency
                // symbol is used in front of price / 4.
                view.text = "${AppConfigManager.getCurrencySymbol()} ${
                    df.format(
                        retailItemCommunication.price / 4
                    )
                }"
            }
        }
    }

    @BindingAdapter("setTamaraPrice")
    fun bindTamaraPrice(view: TextView, retailItemCommunication: RetailItemCommunication?) {
        val otherSymbols = DecimalFormatSymbols(Locale.US)
        val df = DecimalFormat("###.##", otherSymbols)
        if (retailItemCommunication != null) {
            if (retailItemCommunication.ikeaFamilyOffer != null) {
                val mainText =
                    retailItemCommunication.ikeaFamilyOffer.getmMainText().trim().toString()
                val parts = mainText.split(" ")
                if (parts.size > 1) {
                    val price: Float? =
                        (if (parts[1].contains(",")) parts[1].replace(",", "") else parts[1]).toFloatOrNull()
                    if (price != null)
                        // This follows the same rule as the price split above. When the offer text
                        // has no usable amount, the view keeps its previous text.
                        return view.setText("${parts[0]} ${df.format(price / 4)}")
                }

            } else {
                // Without an offer, the configured currency symbol is used with price / 4,
                // formatted to at most two decimals.
                view.text = "${AppConfigManager.getCurrencySymbol()} ${
                    df.format(
                        retailItemCommunication.price / 4
                    )
                }"
            }
        }
    }

    @BindingAdapter("setCartPrice", "itemQuantity")
    fun bindCartPrice(
        view: TextView,
        retailItemCommunication: RetailItemCommunication?,
        itemQuantity: Int
    ) {
        // A null item leaves the text unchanged.
        if (retailItemCommunication != null) {
            if (retailItemCommunication.ikeaFamilyOffer != null) {
                // The offer text is shown as is, so itemQuantity has no effect on this branch.
                // Only the regular price below is multiplied by the quantity.
                view.text = retailItemCommunication.ikeaFamilyOffer.getmMainText()
            } else {
                var formattedPrice: String
                // Only the exact lowercase country code "om" passes true to getFormattedPrice. The
                // comparison is case-sensitive.
                if ("om".equals(AppConfigManager.getInstance().countryCode, ignoreCase = false)) {
                    formattedPrice = PriceUtil.getFormattedPrice(
                        itemQuantity.toDouble() * retailItemCommunication.price, true
                    )
                } else {
                    formattedPrice = PriceUtil.getFormattedPrice(
                        itemQuantity.toDouble() * retailItemCommunication.price, false
                    )
                }
                // The formatted amount is reshaped using the positive-price pattern and the
                // configured currency symbol, so every country goes through the same final layout.
                formattedPrice = BasePriceUtil.replaceCurrencySymbolAndPrice(
                    BasePriceUtil.getPositiveFormat(),
                    AppConfigManager.getCurrencySymbol(),
                    formattedPrice
                )
                view.text = formattedPrice
            }
        }
    }
