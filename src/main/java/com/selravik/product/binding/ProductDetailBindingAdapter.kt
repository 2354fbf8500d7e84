package com.selravik.product.binding

import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse
import com.selravik.kompis.base.products.model.ItemRef
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.model.RetailItemGoodToKnow
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.base.util.BasePriceUtil
import com.selravik.kompis.base.util.DateUtil
import com.selravik.kompis.base.util.ImageLoader
import com.selravik.kompis.base.util.UiUtil2
import com.selravik.product.ProductDetailClickListener
import com.selravik.product.R
import com.selravik.product.RecommendationDialogClickListener
import com.selravik.product.adapter.ProductDetailColourOptionImageAdapter
import com.selravik.product.adapter.ProductImagePagerAdapter
import com.selravik.product.view.AnimatedRoundedButtonView
import com.selravik.product.view.ProductDetailScrollBarView

import timber.log.Timber

/**
 * Only the first availability entry is read. The stockAvailabilityResponse argument is only
 * null-checked, so it acts as a trigger, and the data itself comes from mItem.stockAvailability.
 * While either value is null, the view is left as it is.
 */
@BindingAdapter("restock", "stockAvailabilityResponse")
fun getItemsInStock(
    textView: TextView,
    mItem: RetailItemCommunication?,
    stockAvailabilityResponse: StockAvailabilityResponse?
) {
    mItem?.let {
        if (stockAvailabilityResponse != null) {
            val stockAvailability = it.stockAvailability
            val stockAvailabilityList = stockAvailability.stockAvailability
            if (stockAvailabilityList != null && stockAvailabilityList.isNotEmpty() && stockAvailabilityList.size > 0) {
                val quantity = stockAvailabilityList[0].retailItemAvailability?.quantity?.toInt()
                // A positive quantity shows the count. Zero, a negative value or a missing
                // quantity falls through to the restock window.
                if (quantity != null && quantity > 0) {
                    textView.text = String.format(
                        textView.resources.getString(R.string.there_are_in_stock),
                        quantity.toString()
                    )
                } else {
                    val restocks = stockAvailabilityList[0].retailItemAvailability?.restocks
                    if (!restocks.isNullOrEmpty()) {
                        // Only the first restock entry is used. Both ends of the window are
                        // formatted with the app-wide calendar from AppConfigManager.
                        val fromDate = DateUtil.formatDate(
                            restocks[0].earliestDate,
                            AppConfigManager.getInstance().calendar
                        )
                        val toDate = DateUtil.formatDate(
                            restocks[0].latestDate,
                            AppConfigManager.getInstance().calendar
                        )
                        val fullText = String.format(
                            textView.resources.getString(R.string.expect_product_in_stock),
                            fromDate,
                            toDate
                        )

                        // The spans are placed by searching the formatted text for each date. If
                        // fromDate and toDate are the same string, both spans land on its first
                        // occurrence.
                        val spannable = SpannableStringBuilder(fullText)
                        spannable.setSpan(
                            StyleSpan(Typeface.BOLD),
                            fullText.indexOf(fromDate),
                            fullText.indexOf(fromDate) + fromDate.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(
                            StyleSpan(Typeface.BOLD),
                            fullText.indexOf(toDate),
                            fullText.indexOf(toDate) + toDate.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        textView.text = spannable
                    } else {
                        // The text is cleared as well as the view being hidden, so stale stock
                        // text cannot show if the view is made visible again later.
                        textView.text = ""
                        textView.visibility = View.GONE
                    }
                }
            } else {
                textView.text = ""
                textView.visibility = View.GONE
            }
        }
    }
}


/**
 * Show cost footer for available product only.
 */
@BindingAdapter("showDeliverCostFooter")
fun showDeliverCostFooter(
    textView: TextView,
    mItem: RetailItemCommunication?
) {
    mItem?.let {
        textView.visibility = if ((it.isOnlineSellable)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

@BindingAdapter(
    value = ["ivProductInformation", "retailItemCommunication", "parentLayout"],
    requireAll = true
)
fun showSoldSeparatelyInformation(
    textView: TextView,
    ivProductInformation: ImageView,
    mItem: RetailItemCommunication?,
    parentLayout: LinearLayout
) {
    // Nothing changes when mItem is null. Otherwise the text, the icon and the parent layout are
    // always shown or hidden together.
    mItem?.let {
        val list: MutableList<String?> = ArrayList()
        if (it.retailItemGoodToKnowList != null) {
            val count = it.retailItemGoodToKnowList!!.retailItemGoodToKnow.size
            val retailItemGoodToKnow: List<RetailItemGoodToKnow> =
                it.retailItemGoodToKnowList!!.retailItemGoodToKnow
            if (retailItemGoodToKnow.isNotEmpty()) {
                for (i in 0 until count) {
                    // The match is on the English type name and ignores case, so "sold separately"
                    // also matches. Entries of every other type are ignored.
                    if (retailItemGoodToKnow[i]
                            .getGoodToKnowTypeNameEn().equals("Sold separately", true)
                    ) {
                        list.add(retailItemGoodToKnow[i].getGoodToKnowText())
                    }
                }
            }
        }
        if (list.size == 0) {
            textView.visibility = View.GONE
            ivProductInformation.visibility = View.GONE
            parentLayout.visibility = View.GONE
        } else {
            // Each sold-separately text goes on its own line, in list order.
            textView.text = TextUtils.join("\n", list)
            textView.visibility = View.VISIBLE
            ivProductInformation.visibility = View.VISIBLE
            parentLayout.visibility = View.VISIBLE
        }
    }
}

@BindingAdapter("showNotAvailableView")
fun showNotAvailableView(
    view: View,
    mItem: RetailItemCommunication?
) {
    mItem?.let {
        if (!it.isOnlineSellable) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}

@BindingAdapter("bindCustomize")
fun showCustomize(
    btn: Button,
    mItem: RetailItemCommunication?
) {
    mItem?.let {
        // The button shows only when there is more than one selection criterion. One criterion or
        // none hides it.
        if (it.gprCommSelectionCriteriaList!!.getmGPRCommSelectionCriteria().size > 1) {
            btn.visibility = View.VISIBLE
        } else {
            btn.visibility = View.GONE
        }
    }
}

@BindingAdapter(value = ["setProductImages", "onItemImageClick"], requireAll = true)
fun setProductImages(
    viewPager: ViewPager,
    mItem: RetailItemCommunication?,
    onItemImageClick: ProductDetailClickListener.FragmentTransitionListener
) {
    mItem?.let {
        // The pager height is set to the screen width, which makes the image area square.
        viewPager.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            UiUtil2.screenWidth(viewPager.context).toInt()
        )
        viewPager.adapter = ProductImagePagerAdapter(
            viewPager.context,
            it.retailItemImageList!!.retailItemImage,
            onItemImageClick
        )
        // In right-to-left languages the pager starts on the last image, so the first image sits
        // at the reading start.
        if (UiUtil2.isLanguageRTLSupported()) {
            viewPager.currentItem = it.retailItemImageList!!.retailItemImage.size - 1
        }
    }
}

@BindingAdapter("setProductImage")
fun setProductImage(imageView: ImageView, imageUri: String) {
    // Assuming url will be provided
    val tgtWidth = imageView.context.resources.getDimension(R.dimen.view_pager_image_size).toInt()
    ImageLoader.loadImageAsyncWithResize(
        imageView.context,
        imageView,
        imageUri,
        tgtWidth
    )
}

@BindingAdapter("setProductImage")
fun setProductImage(imageView: ImageView?, mItem: RetailItemCommunication?) {
    mItem?.let {
        // With no images, the loader is given an empty URL instead of being skipped.
        var imageUrl: String? = ""
        if (it.retailItemImageList != null && it.retailItemImageList!!.retailItemImage != null && it.retailItemImageList!!.retailItemImage.isNotEmpty()
        ) {
            imageUrl =
                UiUtil2.getHighResolutionUrl(it.retailItemImageList!!.retailItemImage)
        }
        ImageLoader.loadImageAsyncWithPause(imageView, imageUrl)
    }
}

@BindingAdapter("setProductImage")
fun setProductImage(imageView: ImageView?, mItemRef: ItemRef?) {
    mItemRef?.let {
        var imageUrl = ""
        if (it.retailItemImageList != null && it.retailItemImageList.retailItemImage != null) {
            for (item in it.retailItemImageList.retailItemImage) {
                // Only images of size "S3" with sort number "1" qualify, compared ignoring case.
                // If several match, the last one wins, and if none match the URL stays empty.
                if (item.imageSize.equals("S3", true) && item.sortNo.equals("1", true)) {
                    imageUrl = item.imageUrl!!
                }
            }
        }
        ImageLoader.loadImageAsync(imageView!!.context, imageView, imageUrl)
    }
}

@BindingAdapter(
    value = ["setProductImageScrollbar", "retailItemCommunication"],
    requireAll = true
)
fun setProductImageScrollbar(
    productDetailScrollBarView: ProductDetailScrollBarView,
    viewPager: ViewPager?,
    mItem: RetailItemCommunication?
) {
    // This sets a new adapter with no click listener, replacing any adapter already on this pager.
    // The adapter is set before setupWithViewPager so the scroll bar attaches to the adapter that
    // is actually used.
    if (viewPager != null && mItem != null && mItem.retailItemImageList != null) {
        viewPager.adapter =
            ProductImagePagerAdapter(
                viewPager.context,
                mItem.retailItemImageList!!.retailItemImage,
                null
            )
        productDetailScrollBarView.setupWithViewPager(viewPager)
    }
}

@BindingAdapter(value = ["retailItemCommunication", "clickListener"], requireAll = true)
fun setProductColourOptionsImages(
    recyclerView: RecyclerView,
    mItem: RetailItemCommunication?,
    clickListener: ProductDetailClickListener
) {
    mItem?.let {
        // The list stays hidden until the options are built. If building throws or the criteria
        // list is null, it stays hidden.
        recyclerView.visibility = View.GONE
        val imageAdapter =
            ProductDetailColourOptionImageAdapter(mutableListOf(), it.itemNo!!, clickListener)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(false)
        recyclerView.adapter = imageAdapter
        try {
            val mutableList = mutableListOf<ItemRef>()
            val mGPRCommSelectionCriteriaList = mItem.gprCommSelectionCriteriaList
            mGPRCommSelectionCriteriaList?.let {
                if (!mGPRCommSelectionCriteriaList.gprCommSelectionCriteria.isNullOrEmpty()) {
                    val filter =
                        mGPRCommSelectionCriteriaList.gprCommSelectionCriteria
                    Apputils.removeDuplicateColourOptions(filter)
                    for (
                    gprCommSelectionCriteria
                    in filter
                ) {
                        // Only "COVER" and "COLOUR" criteria, compared ignoring case, produce
                        // colour options.
                        if (gprCommSelectionCriteria.selectionCriteriaCode.equals(
                                "COVER",
                                true
                            ) || gprCommSelectionCriteria.selectionCriteriaCode.equals(
                                "COLOUR", true
                            )
                        ) {
                            var foundColourName =
                                gprCommSelectionCriteria.gprCommSelectionCriteriaValueList?.gprCommSelectionCriteriaValueList!!
                            val colourNames = Array(foundColourName.size) { "" }
                            for (index in foundColourName.indices) {
                                colourNames[index] =
                                    foundColourName[index].selectionCriteriaValue
                            }
                            // A single colour value adds nothing, since there is no alternative to
                            // offer.
                            if (foundColourName.size > 1) {
                                for (colors in foundColourName) {
                                    val itemRefs = colors.itemRefList.itemRefList
                                    // Each colour value contributes one ref. This is the current
                                    // item's ref if it is present, otherwise the value's last ref.
                                    // For example, values A with [x1, x2] and B with [y1], while
                                    // viewing x2, give [x2, y1].
                                    for ((count, ref) in itemRefs.withIndex()) {
                                        if (mItem.itemNo.equals(ref.itemNo, true)) {
                                            mutableList.add(ref)
                                            break
                                        } else if (itemRefs.size - 1 == count) {
                                            mutableList.add(ref)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                imageAdapter.updateData(mutableList)
                // The list scrolls to the current item's option. If the current item is not in the
                // list, it stays at the start.
                for ((count, itemRefs) in mutableList.withIndex()) {
                    if (itemRefs.itemNo == mItem.itemNo) {
                        recyclerView.smoothScrollToPosition(count)
                        break
                    }
                }
                recyclerView.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            // A failure is logged instead of thrown, so a malformed options tree does not break
            // the binding of the rest of the page.
            Timber.e(e, "Showing product options detail failed")
        }
    }
}

@BindingAdapter(value = ["setProductSizingContainer"], requireAll = true)
fun setProductSizingDetails(productSize: TextView, mItem: RetailItemCommunication?) {
    mItem?.let {
        if (it.getmItemMeasureReferenceTextMetric().isNullOrEmpty()) {
            productSize.visibility = View.GONE
        } else {
            productSize.text = it.getmItemMeasureReferenceTextMetric()
            productSize.visibility = View.VISIBLE
        }
    }
}

@BindingAdapter("setCurrencySymbol")
fun setCurrencySymbol(textView: TextView, mItem: RetailItemCommunication?) {
    mItem?.let {
        // The price info is computed on demand when absent, and the code then relies on it being
        // non-null.
        if (it.displayPriceInfo == null) {
            BasePriceUtil.updateDisplayPriceInfo(mItem)
        }
        val context = textView.context
        val resources: Resources = context.resources
        // A red colour marks a price that carries the disclaimer flag.
        if (it.displayPriceInfo!!.isDisplayTroDisclaimer) {
            textView.setTextColor(resources.getColor(R.color.red))
        } else {
            textView.setTextColor(resources.getColor(R.color.color_111111))
        }

        textView.text = AppConfigManager.getInstance().currency.toString()
        textView.visibility = View.GONE
    }
}

@BindingAdapter(
    value = ["clickListener", "position", "retailItemCommunication", "showOutgoingAnimation"],
    requireAll = true
)
fun setAddToCartInRecommendationButtonClick(
    button: AnimatedRoundedButtonView,
    clickListener: RecommendationDialogClickListener,
    position: Int,
    item: RetailItemCommunication?,
    showOutgoingAnimation: Boolean
) {
    item?.let {
        // The listener captures position and item at binding time. Rebinding replaces it.
        button.clickListener = object : AnimatedRoundedButtonView.AnimatedButtonClickListener {
            override fun onAnimationStart() {}
            // Add-to-bag fires midway through the button animation, not at its start or end.
            override fun onAnimationMiddle() {
                clickListener.onClickAddToBag(position, item)
            }
            override fun onAnimationEnd() {}
        }
    }
}
