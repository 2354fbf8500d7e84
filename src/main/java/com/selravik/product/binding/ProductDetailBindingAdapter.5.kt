package com.selravik.product.binding

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.base.util.BasePriceUtil
import com.selravik.product.R
import timber.log.Timber
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Cuts to at most two decimals, rounding toward negative infinity. For example, 3.789 gives 3.78
 * and -1.231 gives -1.24. Trailing zeros are dropped, so 2.50 gives 2.5.
 */
fun roundOffDecimal(number: Double): Double? {
    val formatSymbols = DecimalFormatSymbols(Locale.US)
    val df = DecimalFormat("#.##", formatSymbols)
    df.roundingMode = RoundingMode.FLOOR
    val _Decimal = df.format(number)
    return "$_Decimal".toDouble()
}

@BindingAdapter("textWithCapitalizeFirstLetter", "textWithCapitalizeSecondLetter")
fun textWithCaptlizeFirstLetter(
    textView: TextView, textWithCapitalizeFirstLetter: String?,
    textWithCapitalizeSecondLetter: String?
) {

    // A null first value leaves the text untouched. Without a second value the text keeps a
    // trailing space, as in "Word ".
    if (textWithCapitalizeFirstLetter != null) {
        textView.text =
            String.format("%s %s", textWithCapitalizeFirstLetter.capitalize(), "")
        if (textWithCapitalizeSecondLetter != null) {
            textView.text = String.format(
                "%s %s", textWithCapitalizeFirstLetter.capitalize(),
                textWithCapitalizeSecondLetter.capitalize()
            )
        }
    }
}

/**
 * The button shows only when some criterion other than cover or colour offers more than one value.
 * A null item leaves visibility unchanged.
 */
@BindingAdapter("checkCustomize")
fun setCustomizeButton(btnOtherOption: Button, mItem: RetailItemCommunication?) {
    var isMoreOptionsAvailable = false
    if (mItem != null) {

        try {
            val gprCommSelectionCriteriaList = mItem.gprCommSelectionCriteriaList
            if (gprCommSelectionCriteriaList != null) {
                val gprCommSelectionCriteria =
                    gprCommSelectionCriteriaList.gprCommSelectionCriteria
                if (gprCommSelectionCriteria.isNotEmpty()) {
                    Apputils.removeDuplicateColourOptions(gprCommSelectionCriteria)
                    for (commsel in gprCommSelectionCriteria) {
                        // Cover and colour criteria never count toward showing the button.
                        if (!commsel.selectionCriteriaCode.equals("COVER", ignoreCase = true)
                            && !commsel.selectionCriteriaCode.equals(
                                "COLOUR",
                                ignoreCase = true
                            )
                        ) {
                            val items =
                                commsel.gprCommSelectionCriteriaValueList
                                    .gprCommSelectionCriteriaValueList
                            val gprColorValues =
                                arrayOfNulls<String>(items.size)
                            for (j in items.indices) {
                                gprColorValues[j] = items[j].selectionCriteriaValue
                            }
                            // Two or more values make a real choice, and one is enough to show the
                            // button.
                            if (gprColorValues.size > 1) isMoreOptionsAvailable = true
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // An exception leaves the flag false, so the button ends up hidden.
            Timber.e(e, "Showing product options detail failed")
        }
        if (!isMoreOptionsAvailable) {
            btnOtherOption.visibility = View.GONE
        } else {
            btnOtherOption.visibility = View.VISIBLE
        }
    }
}


@BindingAdapter("plpDisplayNewLogo")
fun bindPlpDisplayNewLogo(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            // Fills displayPriceInfo on demand so the flag reads below do not hit null.
            if (item.displayPriceInfo == null)
                BasePriceUtil.updateDisplayPriceInfo(item)
            // When both a non-empty label and a non-empty colour are present, the global tag wins
            // and this badge is hidden. The flag, family, TRO and global tag adapters use the same
            // test.
            if (item.mGlobalTagLabel != null && item.mGlobalTagLabel.mArticle_label != null && item.mGlobalTagLabel.mArticle_label.toString().isNotEmpty() && item.mGlobalTagLabel.mArticle_label_color != null && item.mGlobalTagLabel.mArticle_label_color.toString().isNotEmpty()) {
                // Article_label and ArticleLabel Color are provided
                view.visibility = View.GONE
            } else if (item.displayPriceInfo.isDisplayNewLogo && item.ikeaFamilyOffer == null && !item.displayPriceInfo.isDisplayTroDisclaimer) {
                // Shown only without a family offer and without a TRO disclaimer, so those badges
                // never appear together with this one.
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        } catch (e: Exception) {
            // On failure, the previous visibility stays in place.
            Timber.e(e)
        }
    }

}

@BindingAdapter("plpDisplayNewLowerPrice")
fun bindPlpDisplayNewLowerPrice(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            if (item.displayPriceInfo == null)
                BasePriceUtil.updateDisplayPriceInfo(item)

            if (item.mGlobalTagLabel != null && item.mGlobalTagLabel.mArticle_label != null && item.mGlobalTagLabel.mArticle_label.toString().isNotEmpty() && item.mGlobalTagLabel.mArticle_label_color != null && item.mGlobalTagLabel.mArticle_label_color.toString().isNotEmpty()) {
                // Article_label and ArticleLabel Color are provided
                view.visibility = View.GONE
            } else if (item.displayPriceInfo.isDisplayNLPLogo && item.ikeaFamilyOffer == null) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

@BindingAdapter("plpDisplayFamilyPrice")
fun bindPlpDisplayFamilyPrice(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            // Article_label and ArticleLabel Color are provided
            if (item.mGlobalTagLabel != null && item.mGlobalTagLabel.mArticle_label != null && item.mGlobalTagLabel.mArticle_label.toString().isNotEmpty() && item.mGlobalTagLabel.mArticle_label_color != null && item.mGlobalTagLabel.mArticle_label_color.toString().isNotEmpty()) {
                view.visibility = View.GONE
            } else if (item.ikeaFamilyOffer != null) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}


@BindingAdapter("plpDisplayTopSellerTagPrice")
fun bindPlpDisplayTopSellerTagPrice(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            // An empty or missing remote title hides the tag even for a top-seller item.
            if (item.topSeller && AppRemoteConfig.getInstance() != null && AppRemoteConfig.getInstance().topSellerTitle != null &&
                AppRemoteConfig.getInstance().topSellerTitle != ""
            ) {
                view.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the tag's space in the layout, so rows stay
                // aligned.
                view.visibility = View.INVISIBLE
            }

        } catch (e: Exception) {
            view.visibility = View.INVISIBLE
            Timber.e(e)
        }
    }

}

@BindingAdapter("plpDisplayGlobalTagPrice")
fun bindPlpDisplayGlobalTagPrice(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            // A label alone is enough to show this tag. The colour is optional and only changes
            // the text colour.
            if (item.mGlobalTagLabel != null && item.mGlobalTagLabel.mArticle_label != null && item.mGlobalTagLabel.mArticle_label.toString().isNotEmpty()) {
                view.visibility = View.VISIBLE
                //article label color
                if (item.mGlobalTagLabel.mArticle_label_color != null && item.mGlobalTagLabel.mArticle_label_color.toString().isNotEmpty()) {
                    // Color.parseColor throws on a malformed colour. The view is already VISIBLE
                    // at that point, and the label text is then never set, because the exception
                    // skips to the catch.
                    view.setTextColor(Color.parseColor(item.mGlobalTagLabel.mArticle_label_color.toString()))
                }
                view.text = item.mGlobalTagLabel.mArticle_label.toString()
            } else {
                view.visibility = View.GONE
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

@BindingAdapter("plpTroTitle")
fun bindPlpTroTitle(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            if (item.mGlobalTagLabel != null && item.mGlobalTagLabel.mArticle_label != null && item.mGlobalTagLabel.mArticle_label.toString().isNotEmpty() && item.mGlobalTagLabel.mArticle_label_color != null && item.mGlobalTagLabel.mArticle_label_color.toString().isNotEmpty()) {
                // Article_label and ArticleLabel Color are provided
                view.visibility = View.GONE
            } else if (item.displayPriceInfo.isDisplayTroDisclaimer && item.ikeaFamilyOffer == null) {
                view.visibility = View.VISIBLE
                view.text = AppRemoteConfig.getInstance().getANDROID_TRO_TITLE()
            } else {
                view.visibility = View.GONE
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

@BindingAdapter("plpProductDescription")
fun bindPlpProductDescription(view: TextView, mItem: RetailItemCommunication?) {
    if (mItem != null) {
        if (mItem.itemDescription.isNotEmpty()) {
            view.text = mItem.itemDescription
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}

@BindingAdapter("pipRatingValue")
fun bindpipRatingValue(ratingBar: RatingBar, mItem: RetailItemCommunication?) {
    if (mItem != null && mItem.mReviewStatistics != null) {
        if (mItem.mReviewStatistics.mPrimaryRating != null) {
            // An empty rating string leaves the bar's current rating unchanged.
            if (!TextUtils.isEmpty(mItem.mReviewStatistics.mPrimaryRating.mRatingValue)) ratingBar.rating =
                mItem.mReviewStatistics.mPrimaryRating.mRatingValue.toFloat()
        }
    }

}

@BindingAdapter("pipReviewTextview")
fun bindpipRatingText(view: TextView, mItem: RetailItemCommunication?) {
    if (mItem != null && mItem.mReviewStatistics != null) {
        if (!TextUtils.isEmpty(mItem.mReviewStatistics.mTotalReviewCount))
            // Shows the count in parentheses, for example "(12)".
            view.text = String.format(
                "(%s)",
                mItem.mReviewStatistics.mTotalReviewCount
            )
    }
}

@BindingAdapter("plpPreviousPrice")
fun bindPlpPreviousPrice(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            if (item.displayPriceInfo == null)
                BasePriceUtil.updateDisplayPriceInfo(item)
            var displayedPrice: String?
            val positiveFormat = BasePriceUtil.getPositiveFormat()
            var priceValue: String?
            var priceUnit: String?
            var priceSuffix: String?
            if (item.displayPriceInfo.isDisplayPreviousRegPrice) {
                view.visibility = View.VISIBLE
                val priceGroup = item.displayPriceInfo.previousRegPrice
                priceSuffix = priceGroup.priceSuffix
                priceUnit = priceGroup.priceUnit
                var priceUnitSuffix = priceGroup.priceUnitSuffix
                priceValue = priceGroup.price
                val price = priceGroup.priceValue
                // Area prices swap roles. The unit price becomes the main figure with the unit
                // suffix. The original price moves to the second line, with "AREA" replaced by the
                // pk string.
                if (priceSuffix!!.contains("AREA")) {
                    // For area prices the unit price is shown first and the price per area on the unit line
                    val areaSuffix = priceSuffix.replace(
                        "AREA", view.context.resources.getText(
                            R.string.pk
                        ).toString()
                    )
                    val unitPrice = priceUnit!!
                    // This writes to the shared item, so every later check of isDisplayUnitPrice
                    // for this item sees true, including the unit-line condition below.
                    item.displayPriceInfo.isDisplayUnitPrice = true
                    priceUnit = priceValue
                    priceValue = unitPrice
                    priceSuffix = priceUnitSuffix
                    priceUnitSuffix = areaSuffix
                }
                // The check uses priceValue from the price group as read before any swap. A zero
                // shows the missing-price text instead of a formatted amount.
                if (price == 0f) {
                    displayedPrice = view.context.getString(com.selravik.kompis.base.R.string.missing_price)
                } else {
                    displayedPrice = BasePriceUtil.replaceCurrencySymbolAndPrice(
                        positiveFormat,
                        AppConfigManager.getCurrencySymbol(), priceValue
                    )
                }

                // Single-line is turned off only when there is no suffix. When there is one, it is
                // appended directly and the single-line setting is left unchanged.
                if (TextUtils.isEmpty(priceSuffix)) {
                    view.isSingleLine = false
                } else {
                    displayedPrice += priceSuffix
                }

                // The unit line is added only when both the unit value and its suffix are
                // non-empty.
                if (item.displayPriceInfo.isDisplayUnitPrice && priceUnit!!.isNotEmpty() &&
                    priceUnitSuffix!!.isNotEmpty()
                ) {
                    // The replacement is literal text, not String.format. Here %s takes the
                    // currency symbol and %n takes the amount. For example, "%s%n" with "$" and
                    // "2.50" gives "$2.50".
                    priceUnit = positiveFormat.replace("%s", AppConfigManager.getCurrencySymbol())
                        .replace("%n", priceUnit!!)
                    if (priceUnitSuffix.contains("MULTIPACK")) {
                        priceUnitSuffix =
                            priceUnitSuffix.replace(
                                "MULTIPACK",
                                view.context.resources.getText(
                                    R.string.piece
                                )
                                    .toString()
                            )
                    }
                    // The result is the main price and its suffix, a comma, a line break, then the
                    // unit price and its suffix.
                    displayedPrice =
                        String.format(
                            "%s,%s%s%s",
                            displayedPrice,
                            System.getProperty("line.separator"),
                            priceUnit,
                            priceUnitSuffix
                        )


                }

                view.text = displayedPrice
                if (item.displayPriceInfo.isPriceCut)
                    view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                view.visibility = View.GONE
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

}
