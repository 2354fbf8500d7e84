/*
 * Decides, from a retail item's price data, tag label and remote config flags, whether
 * product-list widgets are shown and what text, colour, strike-through, padding and background
 * they get; it also drives two small animations. Several adapters first fill the item's
 * displayPriceInfo through BasePriceUtil.updateDisplayPriceInfo when it is null, so whichever
 * adapter runs first computes it and later adapters reuse it on the same item. One shared check
 * hides the NEW, lower-price, family-price and TRO title views whenever the item has a global tag
 * with both a non-empty label and a non-empty colour. Most adapters send exceptions to Timber and
 * leave the view as it was before the failure, and a null item leaves every view untouched. The
 * bounce animation keeps one animator per ImageView in a weak map so that a restart or a stop can
 * cancel the one already running.
 */
package com.selravik.kompis.shoppinglist

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.model.IkeaFamilyOffer
import com.selravik.kompis.base.products.ProductPresentationUtil
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.BasePriceUtil
import com.selravik.kompis.base.util.ImageLoader

import java.util.ArrayList
import java.util.Locale
import java.util.WeakHashMap

import timber.log.Timber

/**
 * Custom Binding Adapter for Binding the Data View and Also used for
 * setting the Respective Widget Property and Text or Image related properties.
 */
@BindingAdapter("discountBadge")
fun bindDiscountBadge(view: TextView, retailItemCommunication: RetailItemCommunication?) {
    // When the remote flag is off or the item is null, the view is not touched, so it keeps the
    // visibility and text from its previous binding.
    if (AppRemoteConfig.getInstance().isDiscountBadgeEnabled && retailItemCommunication != null) {
        val discountBadge = BasePriceUtil.calculateDiscountBadge(retailItemCommunication)
        // A badge of zero or less hides the view. A positive badge is rounded first, so 24.6 is
        // shown as 25.
        if (discountBadge > 0) {
            view.visibility = View.VISIBLE
            // In an Arabic default locale the percent sign goes first: a badge of 30 reads "%-30"
            // there and "-30%" in every other locale.
            if (Locale.getDefault().language == "ar") {
                view.text = "%-" + Math.round(discountBadge)
            } else {
                view.text = "-" + Math.round(discountBadge) + "%"
            }
        } else {
            view.visibility = View.GONE
        }
    }
}

/**
 * Add image to image view
 */
@BindingAdapter("bindImage")
fun bindImage(view: ImageView, imageUrl: String?) {
    try {
        // A null or empty URL loads the bundled placeholder drawable instead of making a request.
        if (imageUrl.isNullOrEmpty()) {
            ImageLoader.loadImageAsync(view.context, view, R.drawable.no_image_med)
        } else {
            ImageLoader.loadImageAsync(view.context, view, imageUrl)
        }
    } catch (e: Exception) {
        // Any exception thrown while starting the URL load falls back to the same placeholder.
        ImageLoader.loadImageAsync(view.context, view, R.drawable.no_image_med)
    }
}

/**
 * Binding adapter for show hide UI NEW logo component
 *
 */
@BindingAdapter("plpDisplayNewLogo")
fun bindPlpDisplayNewLogo(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            // The checks below read displayPriceInfo, so it is computed here on first use and
            // stored on the item.
            if (item.displayPriceInfo == null) {
                BasePriceUtil.updateDisplayPriceInfo(item)
            }
            // A global tag counts only when its label and its colour are both non-null with
            // non-empty text. Such a tag takes this slot, so the NEW logo is hidden.
            if ((item.getmGlobalTagLabel() != null && item.getmGlobalTagLabel()!!.getmArticle_label() != null &&
                        item.getmGlobalTagLabel()!!.getmArticle_label().toString().length > 0 &&
                        item.getmGlobalTagLabel()!!.getmArticle_label_color() != null &&
                        item.getmGlobalTagLabel()!!.getmArticle_label_color().toString().length > 0)
            ) {
                view.visibility = View.GONE
            } else if (!item.displayPriceInfo.isDisplayNewLogo ||
                item.displayPriceInfo.isDisplayTroDisclaimer || item.getIkeaFamilyOffer() != null
            ) {
                // Without a global tag, the logo is still hidden when the price info does not ask
                // for it, when a TRO disclaimer applies, or when the item has a family offer.
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            // After a failure the visibility stays as it was before this call.
            Timber.e(e)
        }
    }
}

/**
 * Binding adapter for show hide UI NEW Lower Price logo component
 *
 */
@BindingAdapter("plpDisplayNewLowerPrice")
fun bindPlpDisplayNewLowerPrice(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            // Computed lazily for the same reason as in the NEW logo adapter.
            if (item.displayPriceInfo == null) {
                BasePriceUtil.updateDisplayPriceInfo(item)
            }
            if ((item.getmGlobalTagLabel() != null && item.getmGlobalTagLabel()!!.getmArticle_label() != null &&
                        item.getmGlobalTagLabel()!!.getmArticle_label().toString().length > 0 &&
                        item.getmGlobalTagLabel()!!.getmArticle_label_color() != null &&
                        item.getmGlobalTagLabel()!!.getmArticle_label_color().toString().length > 0)
            ) {
                view.visibility = View.GONE
            } else if (!item.displayPriceInfo.isDisplayNLPLogo || item.getIkeaFamilyOffer() != null) {
                // Here only the lower-price flag and a family offer hide the view. A TRO
                // disclaimer does not hide it, unlike the NEW logo.
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

/**
 * Binding adapter for show hide Family Pricing component
 */
@BindingAdapter("plpDisplayFamilyPrice")
fun bindPlpDisplayFamilyPrice(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            // This adapter does not read displayPriceInfo, so it does not compute it.
            if ((item.getmGlobalTagLabel() != null && item.getmGlobalTagLabel()!!.getmArticle_label() != null &&
                        item.getmGlobalTagLabel()!!.getmArticle_label().toString().length > 0 &&
                        item.getmGlobalTagLabel()!!.getmArticle_label_color() != null &&
                        item.getmGlobalTagLabel()!!.getmArticle_label_color().toString().length > 0)
            ) {
                view.visibility = View.GONE
            } else if (item.getIkeaFamilyOffer() != null) {
                // The family price label is shown only when a family offer exists and no complete
                // global tag overrides it.
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

/**
 * Binding Adapter for show hide Top Seller Component.
 */
@BindingAdapter("plpDisplayTopSellerTagPrice")
fun bindPlpDisplayTopSellerTagPrice(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            // The tag is shown only when topSeller is exactly true and the remote config has a
            // non-null, non-empty title. INVISIBLE is used instead of GONE, so the view keeps its
            // space in the layout.
            if (item.topSeller != null && item.topSeller == true &&
                AppRemoteConfig.getInstance() != null && AppRemoteConfig.getInstance().topSellerTitle != null &&
                AppRemoteConfig.getInstance().topSellerTitle != ""
            ) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            // A failure also makes the view INVISIBLE, so the tag never stays visible from an
            // earlier binding.
            view.visibility = View.INVISIBLE
            Timber.e(e)
        }
    }
}

/**
 * Binding adapter for show hide Global Tag Price
 *
 */
@BindingAdapter("plpDisplayGlobalTagPrice")
fun bindPlpDisplayGlobalTagPrice(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            // This adapter needs only a non-empty label. The colour is optional; without one, the
            // text keeps its previous colour.
            if (item.getmGlobalTagLabel() != null && item.getmGlobalTagLabel()!!.getmArticle_label() != null &&
                item.getmGlobalTagLabel()!!.getmArticle_label().toString().length > 0
            ) {
                view.visibility = View.VISIBLE
                if (item.getmGlobalTagLabel()!!.getmArticle_label_color() != null &&
                    item.getmGlobalTagLabel()!!.getmArticle_label_color().toString().length > 0
                ) {
                    // An unparseable colour string makes Color.parseColor throw, which jumps to
                    // the catch before the text below is assigned.
                    view.setTextColor(Color.parseColor(item.getmGlobalTagLabel()!!.getmArticle_label_color().toString()))
                }
                view.text = item.getmGlobalTagLabel()?.getmArticle_label().toString()
            } else {
                view.visibility = View.GONE
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

/**
 * Binding adapter for show hide UI Tro components
 *
 */
@BindingAdapter("plpTroTitle")
fun bindPlpTroTitle(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            // This adapter does not call updateDisplayPriceInfo, so displayPriceInfo must already
            // be filled. Otherwise the access below throws into the catch.
            if ((item.getmGlobalTagLabel() != null && item.getmGlobalTagLabel()!!.getmArticle_label() != null &&
                        item.getmGlobalTagLabel()!!.getmArticle_label().toString().length > 0 &&
                        item.getmGlobalTagLabel()!!.getmArticle_label_color() != null &&
                        item.getmGlobalTagLabel()!!.getmArticle_label_color().toString().length > 0)
            ) {
                view.visibility = View.GONE
            } else if (!item.displayPriceInfo.isDisplayTroDisclaimer || item.getIkeaFamilyOffer() != null) {
                // The title is hidden when no TRO disclaimer applies or a family offer exists.
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                // The title text comes from remote config and is not read from the item.
                view.text = AppRemoteConfig.getInstance().getANDROID_TRO_TITLE()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

/**
 * Binding adapter for plpProductDescription i.e product description
 *
 */
@BindingAdapter("plpProductDescription")
fun bindPlpProductDescription(view: TextView, mItem: RetailItemCommunication?) {
    if (mItem != null) {
        // Builds a comma-separated line: the type name, then the colour or, when there is none,
        // the design text, then the measurement. For example, "Chair", "white" and "45x50 cm"
        // become "Chair, white, 45x50 cm".
        val typeDetailsList = ArrayList<String>()
        typeDetailsList.add(mItem.productTypeName)
        // A colour of "-" (in any case) counts as no colour, so the design text is used in its
        // place.
        if ((mItem.getColor("COLOUR") != null && mItem.getColor("COLOUR").length > 0) && !"-".equals(
                mItem.getColor(
                    "COLOUR"
                ), ignoreCase = true
            )
        ) {
            typeDetailsList.add(mItem.getColor("COLOUR"))
        } else {
            if (mItem.getValidDesignText() != null && mItem.getValidDesignText().length > 0) {
                typeDetailsList.add(mItem.getValidDesignText())
            }
        }
        if (mItem.getMeasurement() != null && mItem.getMeasurement().length > 0) {
            // An empty measurement is skipped, so no trailing comma appears.
            typeDetailsList.add(mItem.getMeasurement())
        }
        if (typeDetailsList.size != 0) {
            view.text = TextUtils.join(", ", typeDetailsList)
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}

/**
 * Binding adapter for plpPreviousPrice i.e there is a separate logic regarding previous price
 * thats why separate adapter is used.
 *
 */
@BindingAdapter("plpPreviousPrice")
fun bindPlpPreviousPrice(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            if (item.displayPriceInfo == null) {
                BasePriceUtil.updateDisplayPriceInfo(item)
            }
            // These three strings start as the price's unit value, unit suffix and main price
            // text. For area-priced items they are rotated below.
            var currency: String?
            var weight: String?
            var piece: String?
            val positiveFormat = BasePriceUtil.getPositiveFormat()
            // Without the previous-price flag the view is hidden and nothing else is set.
            if (item.displayPriceInfo.isDisplayPreviousRegPrice) {
                view.visibility = View.VISIBLE
                val price = item.displayPriceInfo.previousRegPrice
                var priceSuffix: String? = price.priceSuffix

                currency = price.priceUnit
                weight = price.priceUnitSuffix
                piece = price.price
                val retailPrice = price.priceValue

                // Area priced items: the unit price becomes the main price and the
                // total price moves to the unit line with the localised area suffix.
                if (priceSuffix!!.contains("AREA")) {
                    // The "AREA" marker in the suffix is replaced with the localised R.string.pk
                    // text. The result becomes the unit-line suffix.
                    val areaSuffix = priceSuffix.replace(
                        "AREA",
                        view.context.resources.getText(R.string.pk).toString(),
                        false
                    )
                    // The values rotate so the unit price is shown first. For example, with a
                    // price of 25.00, unit value 12.50, unit suffix "/pc" and suffix "/AREA":
                    // piece becomes 12.50, its suffix becomes "/pc", the unit value becomes 25.00
                    // and the unit suffix becomes the localised area text.
                    val unitPrice = currency!!
                    // This writes to the item's shared displayPriceInfo, so the unit-price flag
                    // stays true for any later reader of this item.
                    item.displayPriceInfo.isDisplayUnitPrice = true
                    priceSuffix = weight
                    weight = areaSuffix
                    currency = piece
                    piece = unitPrice
                }
                // An exact zero price shows the missing-price string in place of a formatted
                // amount.
                if (retailPrice == 0f) {
                    piece = view.context.getString(com.selravik.kompis.base.R.string.missing_price)
                } else {
                    piece = BasePriceUtil.replaceCurrencySymbolAndPrice(
                        positiveFormat,
                        AppConfigManager.getCurrencySymbol(),
                        piece
                    )
                }
                // With no suffix, the view is allowed to wrap. Otherwise the suffix is appended
                // directly, for example "25.00" + "/pc".
                if (TextUtils.isEmpty(priceSuffix)) {
                    view.isSingleLine = false
                } else {
                    piece += priceSuffix
                }

                // The unit line is added only when the unit-price flag is set and both the unit
                // value and its suffix are non-empty.
                if (item.displayPriceInfo.isDisplayUnitPrice && currency!!.length != 0 && weight!!.length != 0) {
                    // The "MULTIPACK" marker is replaced with the localised piece text.
                    if (weight!!.contains("MULTIPACK")) {
                        weight = weight.replace(
                            "MULTIPACK",
                            view.context.resources.getText(R.string.piece).toString(),
                            false
                        )
                    }
                    // The result has two lines: the main price and a comma, then positiveFormat
                    // with %s replaced by the currency symbol and %n by the unit value, followed
                    // by the unit suffix.
                    piece = String.format(
                        "%s,%s%s%s",
                        piece,
                        System.getProperty("line.separator"),
                        positiveFormat.replace("%s", AppConfigManager.getCurrencySymbol()).replace("%n", currency),
                        weight
                    )
                }
                view.text = piece

                // Strike through the previous price when it is a price cut
                if (item.displayPriceInfo.isPriceCut) {
                    view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    view.paintFlags = view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
            } else {
                view.visibility = View.GONE
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

/**
 * Binding adapter for plpRegularPrice, plpRegularPriceValidTime, plpRegularPriceUnit i.e there
 * is a separate logic regarding regular price. that's why separate adapter is used.
 *
 */
@BindingAdapter("plpRegularPriceUnit", "plpRegularPriceValidTime", "plpRegularPrice")
fun bindPlpRegularPrice(
    tvRegularPrice: TextView,
    tvRegularPriceUnit: TextView,
    tvRegularPriceValidTime: TextView,
    item: RetailItemCommunication?
) {
    // Data binding passes the view that carries the attributes first, then one argument per
    // attribute in the listed order. So the unit and valid-time views come from the first two
    // attributes, and the item comes from plpRegularPrice. This adapter has no try block, so
    // exceptions propagate to the caller.
    if (item != null) {

        // Computed lazily, because every branch below reads displayPriceInfo.
        if (item.displayPriceInfo == null) {
            BasePriceUtil.updateDisplayPriceInfo(item)
        }

        //Start (Default) padding and margin for Regular regularPrice Text_View
        tvRegularPrice.setPadding(0, 0, 0, 0)
        // Padding, margins and background are reset on every bind, so BTI styling from a previous
        // item does not stay on the view. The cast requires a RelativeLayout parent.
        val params = tvRegularPrice.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        tvRegularPrice.layoutParams = params
        tvRegularPrice.setBackgroundResource(0)
        //End (Default) padding and margin for Regular regularPrice Text_View


        //Set padding for BTI communication Price means add the border to regular price.
        if (item.displayPriceInfo.isDisplayBTICommunication) {
            // BTI communication adds a bordered background, padding from dimension resources (top
            // padding is zero) and a top margin.
            tvRegularPrice.setBackgroundResource(R.drawable.bti_bg_drawable)
            val topMargin =
                tvRegularPrice.context.resources.getDimension(R.dimen.bti_price_top_margin)
                    .toInt()

            tvRegularPrice.setPadding(
                tvRegularPrice.context.resources.getDimension(R.dimen.bti_price_left_padding)
                    .toInt(),
                0,
                tvRegularPrice.context.resources.getDimension(R.dimen.bti_price_right_padding)
                    .toInt(),
                tvRegularPrice.context.resources.getDimension(R.dimen.bti_price_bottom_padding)
                    .toInt()
            )
            val btiParams = tvRegularPrice.layoutParams as RelativeLayout.LayoutParams
            btiParams.setMargins(
                0,
                topMargin,
                0,
                0
            )
            tvRegularPrice.layoutParams = btiParams
        }

        // The regular price is shown here only when there is no family offer. The family-price
        // adapter covers items that have one.
        if (item.displayPriceInfo.isDisplayRegPrice && item.getIkeaFamilyOffer() == null) {
            tvRegularPrice.visibility = View.VISIBLE
            val priceGroup = item.displayPriceInfo.regPrice
            // Fills the price, unit and valid-time views from the regular price group, using the
            // item's NLP time-frame flag.
            ProductPresentationUtil.displayPrice(
                tvRegularPrice.context,
                tvRegularPrice,
                tvRegularPriceUnit,
                tvRegularPriceValidTime,
                false,
                item.displayPriceInfo,
                item.displayPriceInfo.isDisplayNLPTimeFrame,
                priceGroup
            )
            // With a TRO disclaimer, BTI items keep the dark text colour and other items use
            // tro_color.
            if (item.displayPriceInfo.isDisplayTroDisclaimer) {
                if (item.displayPriceInfo.isDisplayBTICommunication) {
                    tvRegularPrice.setTextColor(
                        ContextCompat.getColor(
                            tvRegularPrice.context,
                            R.color.color_111111
                        )
                    )
                } else {
                    tvRegularPrice.setTextColor(
                        ContextCompat.getColor(
                            tvRegularPrice.context,
                            R.color.tro_color
                        )
                    )
                }
                // The valid-date text is shown only when both the start and the end date are
                // non-empty.
                if (!TextUtils.isEmpty(priceGroup!!.validFromDateTime) && !TextUtils.isEmpty(
                        priceGroup.validToDateTime
                    )
                ) {
                    tvRegularPriceValidTime.text = ProductPresentationUtil.getValidDateText(
                        tvRegularPrice.context,
                        priceGroup.validFromDateTime,
                        priceGroup.validToDateTime
                    )
                    tvRegularPriceValidTime.visibility = View.VISIBLE
                } else {
                    tvRegularPriceValidTime.visibility = View.GONE
                }
            } else {
                // Without a TRO disclaimer, the text gets the dark colour, replacing any TRO
                // colour left from an earlier binding.
                tvRegularPrice.setTextColor(
                    ContextCompat.getColor(
                        tvRegularPrice.context,
                        R.color.color_111111
                    )
                )
            }
        } else {
            // Only the price view is hidden here. The unit and valid-time views keep their earlier
            // state.
            tvRegularPrice.visibility = View.GONE
        }
    }
}

/**
 * Binding adapter for plpRegularPriceLabel, plpRegularPriceUnit, plpRegularPriceValidTime, plpFamilyPrice,
 * plpFamilyRegularPrice i.e there is a separate logic regarding family price. that's why separate adapter is used.
 *
 */
@BindingAdapter(
    "plpRegularPriceLabel",
    "plpRegularPriceUnit",
    "plpRegularPriceValidTime",
    "plpFamilyPrice",
    "plpFamilyRegularPrice"
)
/**
 * Attribute values map to parameters in order after the bound view: label, unit, valid time and
 * family price views, then the item from plpFamilyRegularPrice. This adapter reads
 * displayPriceInfo without computing it first, so a null value throws into the catch.
 */
fun bindPlpFamilyPrice(
    tvRegularPrice: TextView,
    tvRegularPriceLabel: TextView,
    tvRegularPriceUnit: TextView,
    tvRegularPriceValidTime: TextView,
    tvFamilyPrice: TextView,
    item: RetailItemCommunication?
) {
    if (item != null) {
        try {

            var familyPriceOfferItem: IkeaFamilyOffer? = item.ikeaFamilyOffer

            // With a family offer, the family price, the regular price and its label all become
            // visible.
            if (familyPriceOfferItem != null) {
                tvFamilyPrice.visibility = View.VISIBLE
                tvRegularPrice.visibility = View.VISIBLE
                tvRegularPriceLabel.visibility = View.VISIBLE
                tvRegularPriceLabel.text =
                    tvRegularPriceLabel.context.getString(R.string.regular_price_level)

                // The family price view shows the offer's main text.
                tvFamilyPrice.text = familyPriceOfferItem.getmMainText()
                // Setting Regular Price.
                if (item.displayPriceInfo.isDisplayRegPrice) {
                    tvRegularPrice.visibility = View.VISIBLE

                    val priceGroup = item.displayPriceInfo.regPrice
                    ProductPresentationUtil.displayPrice(
                        tvRegularPrice.context,
                        tvRegularPrice,
                        tvRegularPriceUnit,
                        tvRegularPriceValidTime,
                        false,
                        item.displayPriceInfo,
                        item.displayPriceInfo.isDisplayNLPTimeFrame,
                        priceGroup
                    )
                    // With a TRO disclaimer, the regular price uses tro_color, and its valid dates
                    // are shown when both dates are non-empty.
                    if (item.displayPriceInfo.isDisplayTroDisclaimer) {
                        tvRegularPrice.setTextColor(
                            ContextCompat.getColor(
                                tvRegularPrice.context,
                                R.color.tro_color
                            )
                        )
                        if (!TextUtils.isEmpty(priceGroup!!.validFromDateTime) && !TextUtils.isEmpty(
                                priceGroup.validToDateTime
                            )
                        ) {
                            tvRegularPriceValidTime.visibility= View.VISIBLE
                            val validDate = ProductPresentationUtil.getValidDateText(
                                tvRegularPrice.context,
                                priceGroup.validFromDateTime,
                                priceGroup.validToDateTime
                            )
                            tvRegularPriceValidTime.text = validDate
                        } else {
                            tvRegularPriceValidTime.visibility = View.GONE
                        }
                    } else {
                        // Without a TRO disclaimer, the regular price uses mid_dark_gray. The
                        // non-family adapter uses color_111111 in this case.
                        tvRegularPrice.setTextColor(
                            ContextCompat.getColor(
                                tvRegularPrice.context,
                                R.color.mid_dark_gray
                            )
                        )
                    }
                }

            } else {
                // Without an offer, these three views are hidden. The unit and valid-time views
                // are left unchanged.
                tvFamilyPrice.visibility = View.GONE
                tvRegularPrice.visibility = View.GONE
                tvRegularPriceLabel.visibility = View.GONE
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

/**
 * method for showing and hiding AddToCart Animation
 * @param viewFlipper
 * @param isApiSuccessFailed
 */
@BindingAdapter("addToCartAnimation")
fun bindAddToCartAnimation(viewFlipper: ViewFlipper, isApiSuccessFailed: Boolean) {
    // Only true starts the sequence. False leaves the flipper untouched.
    if (isApiSuccessFailed) {
        // The switch to child 1 happens before the slide animations are assigned. So that switch
        // uses whatever animations were set earlier, while the return to child 0 uses the slide
        // ones.
        viewFlipper.displayedChild = 1
        val animIn = AnimationUtils.loadAnimation(viewFlipper.context, R.anim.slide_in)
        val animOut = AnimationUtils.loadAnimation(viewFlipper.context, R.anim.slide_out)
        viewFlipper.inAnimation = animIn
        viewFlipper.outAnimation = animOut

        // The no-argument Handler posts to the calling thread's looper. The runnable holds the
        // flipper until it runs 1000 ms later.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                viewFlipper.displayedChild = 0
            }
        }, 1000)
    }
}

/**
 * Weak keys let an ImageView that is no longer referenced elsewhere be collected, along with its
 * map entry.
 */
private val bounceAnimators = WeakHashMap<ImageView, ObjectAnimator>()

/**
 * This Fun() call to Start Animation for Ball
 * @param ivBall ImageView
 * @param isShowBouncingBallAnimation Boolean
 */
@BindingAdapter("startStopBounceBallAnimation")
fun bindStartStopBounceBallAnimation(ivBall: ImageView, isShowBouncingBallAnimation: Boolean) {

    if (isShowBouncingBallAnimation) {
        // Any animator already running for this view is cancelled first, so two bounces never run
        // on one view.
        bounceAnimators.remove(ivBall)?.cancel()
        // Each cycle moves the view 20 px down and back in 600 ms. The cycle repeats from the
        // start until cancelled.
        val bounce = ObjectAnimator.ofFloat(ivBall, "translationY", 0.0f, 20.0f, 0f)
        bounce.duration = 600
        bounce.repeatCount = ValueAnimator.INFINITE;
        bounce.repeatMode = ValueAnimator.RESTART;

        bounce.interpolator = AccelerateDecelerateInterpolator()
        bounceAnimators[ivBall] = bounce
        // The start is delayed 100 ms. The identity check skips it if a later call replaced the
        // animator or a stop removed it during the delay.
        Handler().postDelayed(
            {
                if (bounceAnimators[ivBall] === bounce) {
                    bounce.start()
                }
            }, 100
        )
    } else {
        // Cancelling leaves the view wherever the bounce had moved it, so the translation is reset
        // to 0.
        bounceAnimators.remove(ivBall)?.cancel()
        ivBall.translationY = 0f
        ivBall.clearAnimation()
    }
}
