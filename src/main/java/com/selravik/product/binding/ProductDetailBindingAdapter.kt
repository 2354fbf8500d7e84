/*
 * Data-binding adapters for the product list and product detail screens. Generated binding code
 * calls each @BindingAdapter function when its XML attributes change, and the function turns a
 * RetailItemCommunication, store stock data or a view model into visibility, text, images and
 * inflated child rows. Price badges fill item.displayPriceInfo on demand through
 * BasePriceUtil.updateDisplayPriceInfo, and several later binders read that same object, including
 * the isDisplayUnitPrice flag that bindPlpPreviousPrice may set. Section builders such as
 * setMaterialInformation, setAssemblyAndDocInformaiton and setProductDimensionDetail inflate rows
 * with infalteViewUsingDatabinding and append them to a LinearLayout in a fixed order. The two
 * product stock adapters defer their view work, one through Handler.postDelayed and one through
 * View.post, so those views change after the bind call returns. The file's own mutable state is
 * the bounceAnimators map, which holds at most one bounce animator per ImageView.
 */
package com.selravik.product.binding

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.model.stores.RetailItemAvailability
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse
import com.selravik.kompis.base.model.stores.StoreRef
import com.selravik.kompis.base.products.ProductPresentationUtil
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteria
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue
import com.selravik.kompis.base.products.model.ItemRef
import com.selravik.kompis.base.products.model.RetailItemCommChild
import com.selravik.kompis.base.products.model.RetailItemCommMeasure
import com.selravik.kompis.base.products.model.RetailItemCommPackageMeasure
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.model.RetailItemCustomerMaterial
import com.selravik.kompis.base.products.model.RetailItemGoodToKnow
import com.selravik.kompis.base.products.model.RetailItemTechnicalInformation
import com.selravik.kompis.base.products.service.ProductService
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.base.util.BasePriceUtil
import com.selravik.kompis.base.util.ConnectivityUtil
import com.selravik.kompis.base.util.DateUtil
import com.selravik.kompis.base.util.IkeaConstants
import com.selravik.kompis.base.util.ImageLoader
import com.selravik.kompis.base.util.PriceUtil
import com.selravik.kompis.base.util.TypeFaceProvider
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.base.util.infalteViewUsingDatabinding
import com.selravik.kompis.base.util.inflate
import com.selravik.product.CategoryOptionClickListener
import com.selravik.product.ProductAssemblyDocClickListener
import com.selravik.product.ProductDetailClickListener
import com.selravik.product.R
import com.selravik.product.RecommendationDialogClickListener
import com.selravik.product.RetailItemCommAttachmentDoc
import com.selravik.product.adapter.CategoryProductAdapter
import com.selravik.product.adapter.OtherOptionsCategoryDetailAdapter
import com.selravik.product.adapter.ProductDetailColourOptionImageAdapter
import com.selravik.product.adapter.ProductImagePagerAdapter
import com.selravik.product.databinding.DividerLayoutAssemblyItemBinding
import com.selravik.product.databinding.FragmentTitleDespProductBinding
import com.selravik.product.databinding.LayoutAssemblyArticleNumberBinding
import com.selravik.product.databinding.LayoutAssemblyDocItemBinding
import com.selravik.product.databinding.LayoutAssemblyHeaderBinding
import com.selravik.product.databinding.LayoutItemMaterialCareBinding
import com.selravik.product.databinding.LayoutSizeKeyValueBinding
import com.selravik.product.databinding.LayoutSizePackageBinding
import com.selravik.product.databinding.LayoutTitleArticleNumberBinding
import com.selravik.product.databinding.LayoutTitleDimensionBinding
import com.selravik.product.databinding.LayoutTitleGreyBinding
import com.selravik.product.databinding.LayoutTitleGreyDimensionBinding
import com.selravik.product.databinding.ListItemProductInfoBinding
import com.selravik.product.databinding.ListItemSprChildStockViewBinding
import com.selravik.product.model.AssemblyDocAttachVM
import com.selravik.product.model.MoreDetailVM
import com.selravik.product.model.OtherRecommendationsData
import com.selravik.product.model.ProductSizeAndDetailVM
import com.selravik.product.view.AnimatedRoundedButtonView
import com.selravik.product.view.ProductDetailScrollBarView

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import java.util.WeakHashMap

import timber.log.Timber

/**
 * Binds the stock line. The stockAvailabilityResponse argument only acts as a gate: when it is
 * null the view is left exactly as it was, and the quantity and restock dates are read from
 * mItem.stockAvailability instead. Only the first availability entry is consulted. A positive
 * quantity takes precedence over any restock window. When there is neither a quantity nor a
 * restock window, the text is cleared and the view hidden.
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
            // A missing or empty availability list clears and hides the line, so a rebind never
            // shows an earlier item's stock text.
            if (stockAvailabilityList != null && stockAvailabilityList.isNotEmpty() && stockAvailabilityList.size > 0) {
                // A missing quantity, zero or a negative value all fall through to the restock
                // branch. Only a positive count produces the "there are N in stock" sentence.
                val quantity = stockAvailabilityList[0].retailItemAvailability?.quantity?.toInt()
                if (quantity != null && quantity > 0) {
                    textView.text = String.format(
                        textView.resources.getString(R.string.there_are_in_stock),
                        quantity.toString()
                    )
                    textView.visibility = View.VISIBLE
                } else {
                    // Only the first restock window is shown. Its earliest and latest dates are
                    // both formatted with the calendar held by AppConfigManager, so they match the
                    // app's configured calendar.
                    val restocks = stockAvailabilityList[0].retailItemAvailability?.restocks
                    if (!restocks.isNullOrEmpty()) {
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

                        // Each date is found in the finished sentence with indexOf and made bold.
                        // indexOf returns the first occurrence, so when both dates format to the
                        // same text, the same range is bolded twice and the second appearance
                        // stays plain.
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
                        textView.visibility = View.VISIBLE
                    } else {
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
    // Visibility follows isOnlineSellable alone. A null item leaves the footer in whatever state
    // an earlier bind gave it.
    mItem?.let {
        textView.visibility = if ((it.isOnlineSellable)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

/**
 * requireAll means generated code calls this only when all three attributes are bound. The host
 * TextView receives the joined notes, while the icon and parent layout are shown or hidden
 * together with it.
 */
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
    mItem?.let {
        val list: MutableList<String?> = ArrayList()
        if (it.retailItemGoodToKnowList != null) {
            val count = it.retailItemGoodToKnowList!!.retailItemGoodToKnow.size
            val retailItemGoodToKnow: List<RetailItemGoodToKnow> =
                it.retailItemGoodToKnowList!!.retailItemGoodToKnow
            if (retailItemGoodToKnow.isNotEmpty()) {
                for (i in 0 until count) {
                    // Entries are matched on their English type name, compared without case, so
                    // the filter does not depend on the display language. Each match contributes
                    // its good-to-know text, in list order.
                    if (retailItemGoodToKnow[i]
                            .getGoodToKnowTypeNameEn().equals("Sold separately", true)
                    ) {
                        list.add(retailItemGoodToKnow[i].getGoodToKnowText())
                    }
                }
            }
        }
        // With no matching entry, the text, icon and parent are all hidden. Otherwise the texts
        // are joined one per line, so two notes A and B read "A", a newline, then "B".
        if (list.size == 0) {
            textView.visibility = View.GONE
            ivProductInformation.visibility = View.GONE
            parentLayout.visibility = View.GONE
        } else {
            textView.text = TextUtils.join("\n", list)
            textView.visibility = View.VISIBLE
            ivProductInformation.visibility = View.VISIBLE
            parentLayout.visibility = View.VISIBLE
        }
    }
}

/**
 * The inverse of showDeliverCostFooter: the view appears only for items that are not online
 * sellable. A null item leaves it unchanged.
 */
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

/**
 * The button shows when the item has more than one selection criteria group, with a missing list
 * counted as zero. One group or none hides it. setCustomizeButton further down decides a similar
 * button differently, from the number of values inside each criterion that is not COVER or COLOUR.
 */
@BindingAdapter("bindCustomize")
fun showCustomize(
    btn: Button,
    mItem: RetailItemCommunication?
) {
    mItem?.let {
        if ((it.gprCommSelectionCriteriaList?.getmGPRCommSelectionCriteria()?.size ?: 0) > 1) {
            btn.visibility = View.VISIBLE
        } else {
            btn.visibility = View.GONE
        }
    }
}

/**
 * Sets up the main image pager. Each page is built by ProductImagePagerAdapter and reports taps
 * through onItemImageClick. The item must carry an image list, because the !! throws a
 * NullPointerException when it is absent.
 */
@BindingAdapter(value = ["setProductImages", "onItemImageClick"], requireAll = true)
fun setProductImages(
    viewPager: ViewPager,
    mItem: RetailItemCommunication?,
    onItemImageClick: ProductDetailClickListener.FragmentTransitionListener
) {
    mItem?.let {
        // The screen width is used as the pager height, so with match_parent width the pager is
        // square on a full-width layout.
        viewPager.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            UiUtil.screenWidth(viewPager.context).toInt()
        )
        viewPager.adapter = ProductImagePagerAdapter(
            viewPager.context,
            it.retailItemImageList!!.retailItemImage,
            onItemImageClick
        )
        // In right-to-left languages the pager opens on the last index; with 5 images it starts at
        // page 4.
        if (UiUtil.isLanguageRTLSupported()) {
            viewPager.currentItem = it.retailItemImageList!!.retailItemImage.size - 1
        }
    }
}

/**
 * Three adapters share the setProductImage attribute, and data binding picks one by the bound
 * value's type: a String URL, a RetailItemCommunication or an ItemRef. This one resizes the image
 * to the view_pager_image_size dimension, truncated to whole pixels.
 */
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

/**
 * Takes a URL from the item's image list through UiUtil.getHighResolutionUrl and loads it with the
 * pausing loader. When the list is missing or empty, the URL passed to the loader keeps its
 * initial value.
 */
@BindingAdapter("setProductImage")
fun setProductImage(imageView: ImageView?, mItem: RetailItemCommunication?) {
    mItem?.let {
        var imageUrl: String? = ""
        if (it.retailItemImageList != null && it.retailItemImageList!!.retailItemImage != null && it.retailItemImageList!!.retailItemImage.isNotEmpty()
        ) {
            imageUrl =
                UiUtil.getHighResolutionUrl(it.retailItemImageList!!.retailItemImage)
        }
        ImageLoader.loadImageAsyncWithPause(imageView, imageUrl)
    }
}

/**
 * Searches the reference's images for size S3 with sort number 1, both compared without case. The
 * loop has no break, so when several images match, the last one is used. With no match, the URL
 * keeps its initial value. The ImageView must be non-null because of the !!.
 */
@BindingAdapter("setProductImage")
fun setProductImage(imageView: ImageView?, mItemRef: ItemRef?) {
    mItemRef?.let {
        var imageUrl = ""
        if (it.retailItemImageList != null && it.retailItemImageList.retailItemImage != null) {
            for (item in it.retailItemImageList.retailItemImage) {
                if (item.imageSize.equals("S3", true) && item.sortNo.equals("1", true)) {
                    imageUrl = item.imageUrl!!
                }
            }
        }
        ImageLoader.loadImageAsync(imageView!!.context, imageView, imageUrl)
    }
}

/**
 * Gives the pager a fresh ProductImagePagerAdapter with no click listener and links the custom
 * scroll bar to it. A missing pager, item or image list skips both steps, so the bar is never
 * linked to a pager without an adapter.
 */
@BindingAdapter(
    value = ["setProductImageScrollbar", "retailItemCommunication"],
    requireAll = true
)
fun setProductImageScrollbar(
    productDetailScrollBarView: ProductDetailScrollBarView,
    viewPager: ViewPager?,
    mItem: RetailItemCommunication?
) {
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

/**
 * Fills the colour strip for the current product. The list stays hidden while it is being filled
 * and is shown only after the picked references are handed to the adapter.
 */
@BindingAdapter(value = ["retailItemCommunication", "clickListener"], requireAll = true)
fun setProductColourOptionsImages(
    recyclerView: RecyclerView,
    mItem: RetailItemCommunication?,
    clickListener: ProductDetailClickListener
) {
    mItem?.let {
        // Because the list is hidden first, a missing criteria list or an exception during the
        // walk leaves the strip hidden.
        recyclerView.visibility = View.GONE
        // The adapter starts with an empty list and receives its data later through updateData. It
        // is also given the current itemNo, which the !! requires to be non-null.
        val imageAdapter =
            ProductDetailColourOptionImageAdapter(mutableListOf(), it.itemNo!!, clickListener)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(false)
        recyclerView.adapter = imageAdapter
        try {
            val mutableList = arrayListOf<ItemRef>()
            val mGPRCommSelectionCriteriaList = mItem.gprCommSelectionCriteriaList
            mGPRCommSelectionCriteriaList?.let {
                if (!mGPRCommSelectionCriteriaList.gprCommSelectionCriteria.isNullOrEmpty()) {
                    val filter =
                        mGPRCommSelectionCriteriaList.gprCommSelectionCriteria
                    // removeDuplicateColourOptions is called on the criteria list before the list
                    // is walked below.
                    Apputils.removeDuplicateColourOptions(filter)
                    for (
                    gprCommSelectionCriteria
                    in filter
                ) {
                        // Only criteria coded COVER or COLOUR, compared without case, feed the
                        // strip. All other criteria are ignored here.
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
                            // A criterion with a single value adds nothing. A product with only
                            // one colour therefore ends up with an empty strip that is still made
                            // visible.
                            if (foundColourName.size > 1) {
                                for (colors in foundColourName) {
                                    val itemRefs = colors.itemRefList.itemRefList
                                    // One reference is taken from each value: the one matching the
                                    // current item if it is present, otherwise the last one. For
                                    // example, refs [A, B, C] with current item B add B; with
                                    // current item X they add C.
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
                // Scrolls, with animation, to the first picked reference that is the current
                // product, so the selected colour is brought into view.
                for ((count, itemRefs) in mutableList.withIndex()) {
                    if (itemRefs.itemNo == mItem.itemNo) {
                        recyclerView.smoothScrollToPosition(count)
                        break
                    }
                }
                recyclerView.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            Timber.e(e, "Showing product options detail failed")
        }
    }
}

/**
 * Shows the metric measure reference text, and hides the view when that text is null or empty.
 */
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

/**
 * Fills displayPriceInfo on first use, so the !! below finds it set.
 */
@BindingAdapter("setCurrencySymbol")
fun setCurrencySymbol(textView: TextView, mItem: RetailItemCommunication?) {
    mItem?.let {
        if (it.displayPriceInfo == null) {
            BasePriceUtil.updateDisplayPriceInfo(mItem)
        }
        val context = textView.context
        val resources: Resources = context.resources
        // The TRO disclaimer case is drawn in red, and all other prices in the standard dark
        // colour.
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
/**
 * The add-to-bag callback is fired from onAnimationMiddle, so the item is added partway through
 * the button animation rather than on the raw tap. The start and end callbacks do nothing. The
 * listener object is rebuilt on each bind and captures that bind's position and item.
 */
fun setAddToCartInRecommendationButtonClick(
    button: AnimatedRoundedButtonView,
    clickListener: RecommendationDialogClickListener,
    position: Int,
    item: RetailItemCommunication?,
    showOutgoingAnimation: Boolean
) {
    item?.let {
        button.clickListener = object : AnimatedRoundedButtonView.AnimatedButtonClickListener {
            override fun onAnimationStart() {}
            override fun onAnimationMiddle() {
                clickListener.onClickAddToBag(position, item)
            }
            override fun onAnimationEnd() {}
        }
    }
}

// Binding adapters that set up the other-options list and the stock status views.

@BindingAdapter(
    value = ["categoryOptionList", "itemClickListener", "categorySelectionId"],
    requireAll = true
)
fun setOtherOptionProductAdapter(
    recyclerView: RecyclerView,
    categoryOptionList: ArrayList<GPRCommSelectionCriteriaValue>?,
    itemClickListener: CategoryOptionClickListener?,
    categorySelectionId: String
) {
    val adapter: OtherOptionsCategoryDetailAdapter
    // A null or empty option list still gets an adapter, over a fresh empty list and with no
    // selection id. The RecyclerView therefore never keeps an adapter from an earlier bind.
    if (categoryOptionList != null && !categoryOptionList.isEmpty()) {
        adapter =
            OtherOptionsCategoryDetailAdapter(categoryOptionList, itemClickListener, categorySelectionId)
    } else {
        adapter = OtherOptionsCategoryDetailAdapter(ArrayList(),itemClickListener,"")
    }
    val layoutManager = LinearLayoutManager(recyclerView.context)
    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
    recyclerView.layoutManager= layoutManager
    recyclerView.adapter = adapter
    // scroll the list to the selected option
    if (categoryOptionList != null && !categoryOptionList.isEmpty()) {
        // Finds the first value whose valueSelected is true, treating a null flag as not selected,
        // and jumps to it without animation.
        val selectedIndex = categoryOptionList.indexOfFirst {
            it.valueSelected ?: false
        }
        recyclerView.scrollToPosition(selectedIndex)
    }
}

@BindingAdapter(
    "retailItemCommunication",
    "setBuyableCnCContainer",
    requireAll = true
)
fun showBuyableCnCMessage(
    textView: TextView,
    mItem: RetailItemCommunication?,
    buyableCnCContainer: ConstraintLayout,
) {
    if (mItem != null) {
        buyableCnCContainer.visibility =
            View.GONE

    }
}

/**
 * All sixteen attributes must be bound. The host TextView is stockStatusText, and the other
 * parameters follow the attribute order, from stockStatusImage (stockStatusIcon) through
 * setProductDetailClickListener (productDetailClickListener).
 */
@BindingAdapter(
    value = [
        "stockStatusImage",
        "stockStatusArrowIcon",
        "productLocation",
        "artStockViewContainer",
        "artAisleView",
        "artBinView",
        "artProductName",
        "artProductDescription",
        "artProductID",
        "childProductsLayout",
        "stockStatusViewContainer",
        "retailItemCommunication",
        "stockAvailabilityResponse",
        "buyableCNCContainer",
        "buyableCNCText",
        "setProductDetailClickListener",
    ], requireAll = true
)
fun setProductStockStatus(
    stockStatusText: TextView,
    stockStatusIcon: ImageView,
    stockStatusArrowIcon: ImageView,
    productLocation: TextView,
    artStockViewContainer: ConstraintLayout,
    artAisleView: TextView,
    artBinView: TextView,
    artProductName: TextView,
    artProductDescription: TextView,
    artProductID: TextView,
    childProductsLayout: LinearLayout,
    stockStatusViewContainer: ConstraintLayout,
    mItem: RetailItemCommunication?,
    stockAvailabilityResponse: StockAvailabilityResponse?,
    buyableCNCContainer: ConstraintLayout,
    buyableCNCText: TextView,
    productDetailClickListener: ProductDetailClickListener
) {

    val res = stockStatusText.context.resources
    // Without an item or a stock response, only the no-info text and icon are set. The
    // store-dependent padding, chevron and click handling below still run in both cases.
    if (mItem == null || stockAvailabilityResponse == null) {
        stockStatusText.text = res.getString(R.string.no_stock_info)
        stockStatusIcon.setImageResource(R.drawable.ic_no_stock_circle)
    } else {
        // The favourite store must be set, because favStore!! throws when it is null. The same !!
        // is used again below for the padding decision.
        val storeName =
            UiUtil.getStoreNameWithIkeaAppended(
                stockStatusText.context,
                AppConfigManager.getInstance().favStore!!.storeName.toString()
            )
        // update the stock views once the fragment animation offset has passed
        Handler().postDelayed({
            // The delay is the fragment_anim_pip_offset integer resource, read as milliseconds.
            // The lambda captures this bind's views, item and store name, so the update uses those
            // values when it finally runs.
            updateProductStockStatus(
                productLocation,
                childProductsLayout,
                artStockViewContainer,
                mItem,
                stockStatusText,
                res,
                stockStatusIcon,
                stockStatusArrowIcon,
                stockStatusViewContainer,
                storeName,
                buyableCNCText,
                buyableCNCContainer,
                artAisleView,
                artBinView,
                artProductName,
                artProductDescription,
                artProductID
            )
        }, res.getInteger(R.integer.fragment_anim_pip_offset).toLong())
    }
    // This block runs at once, before the posted update executes. With a store name, the row gets
    // 8dp side padding, a down chevron and the status icon, and a tap opens the stock detail.
    val mStoreName = AppConfigManager.getInstance().favStore!!.storeName.toString()
    if (mStoreName.isNotEmpty()) {
        stockStatusText.setPadding(
            stockStatusText.context.resources.getDimension(R.dimen.padding_8dp).toInt(),
            0,
            stockStatusText.context.resources.getDimension(R.dimen.padding_8dp).toInt(),
            0
        )
        stockStatusArrowIcon.setImageResource(R.drawable.ic_chevron_down)
        stockStatusIcon.visibility = View.VISIBLE
        stockStatusViewContainer.setOnClickListener {
            productDetailClickListener.onStockDetailViewClick()
        }
    } else {
        // Without a store name, the row invites a store choice, uses 16dp side padding and hides
        // the status icon, and a tap goes to onSelectStoreClick.
        stockStatusText.text =
            res.getText(R.string.select_a_store_for_availability)
        stockStatusText.setPadding(
            stockStatusText.context.resources.getDimension(R.dimen.padding_16dp).toInt(),
            0,
            stockStatusText.context.resources.getDimension(R.dimen.padding_16dp).toInt(),
            0
        )
        // The right chevron is mirrored around its vertical axis by the angle_rtl_180 integer
        // resource.
        stockStatusArrowIcon.rotationY = res.getInteger(R.integer.angle_rtl_180).toFloat()
        stockStatusArrowIcon.setImageResource(R.drawable.ic_chevron_right)
        stockStatusIcon.visibility = View.GONE
        stockStatusViewContainer.setOnClickListener { view ->
            onSelectStoreClick(productDetailClickListener, mItem, view)
        }
    }

}

/**
 * A tap on the stock row while no store is chosen leads to the store choice. Without an item there
 * is nothing to check stock for, and the tap is ignored.
 */
private fun onSelectStoreClick(
    productDetailClickListener: ProductDetailClickListener,
    mItem: RetailItemCommunication?,
    view: View
) {
    if (mItem != null) {
        productDetailClickListener.onStoreChangeClick(mItem)
    }
}

/**
 * Fills the stock section of the product page for the favourite store: the status line and its
 * icon, where the item is found in the store (the market hall, a department, or aisle and bin in
 * the self-serve area), the child articles of an SPR item, and the click-and-collect note for items
 * sold only that way.
 */
private fun updateProductStockStatus(
    productLocation: TextView,
    childProductsLayout: LinearLayout,
    artStockViewContainer: ConstraintLayout,
    mItem: RetailItemCommunication,
    stockStatusText: TextView,
    res: Resources,
    stockStatusIcon: ImageView,
    stockStatusArrowIcon: ImageView,
    stockStatusViewContainer: ConstraintLayout,
    storeName: String,
    buyableCNCText: TextView,
    buyableCNCContainer: ConstraintLayout,
    artAisleView: TextView,
    artBinView: TextView,
    artProductName: TextView,
    artProductDescription: TextView,
    artProductID: TextView
) {
    // The container is made fully opaque at the start of every update.
    stockStatusViewContainer.alpha = 1.0f
    // The status comes from ProductService.getStockStatus for the item. Every listed branch puts
    // the store name into its sentence and sets a matching circle icon.
    when (ProductService.getInstance().getStockStatus(mItem)) {
        ProductService.STOCK_STATUS.IN_STOCK -> {
            stockStatusText.text = res.getString(R.string.new_pip_at_stock, storeName)
            stockStatusIcon.setImageResource(R.drawable.ic_in_stock_circle)
        }
        ProductService.STOCK_STATUS.LOW_STOCK -> {
            stockStatusText.text = res.getString(R.string.new_pip_low_in_stock, storeName)
            stockStatusIcon.setImageResource(R.drawable.ic_low_in_stock_circle)
        }
        ProductService.STOCK_STATUS.NOT_STOCK -> {
            stockStatusText.text = res.getString(R.string.new_pip_out_stock, storeName)
            stockStatusIcon.setImageResource(R.drawable.ic_out_of_stock_circle)
        }
        ProductService.STOCK_STATUS.NOT_SALE -> {
            stockStatusText.text = res.getString(R.string.pip_not_sold, storeName)
            stockStatusIcon.setImageResource(R.drawable.ic_no_stock_circle)
        }
        // Both order statuses share the order-in-store wording and the in-stock icon.
        ProductService.STOCK_STATUS.ORDER_IN_STORE, ProductService.STOCK_STATUS.ORDER_SOME_PARTS_IN_STORE -> {
            stockStatusText.text = res.getString(R.string.new_pip_order_in_store, storeName)
            stockStatusIcon.setImageResource(R.drawable.ic_in_stock_circle)
        }
        // Click-and-collect-only items read as in stock, and additionally fill and reveal the
        // click-and-collect note.
        ProductService.STOCK_STATUS.BUYABLE_ONLY_CNC -> {
            stockStatusText.text = res.getString(R.string.new_pip_at_stock, storeName)
            stockStatusIcon.setImageResource(R.drawable.ic_in_stock_circle)
            buyableCNCText.text = res.getString(R.string.buyable_only_with_click_n_collect)
            buyableCNCContainer.visibility = View.VISIBLE
        }
        else -> {
            // Statuses without a branch, including a null result, show the not-available text and
            // clear the arrow image by setting resource 0.
            stockStatusText.text = res.getString(R.string.stock_information_not_available)
            stockStatusIcon.setImageResource(R.drawable.ic_no_stock_circle)
            stockStatusArrowIcon.setImageResource(0)
        }
    }

    // Both location views are hidden first, so a missing availability or an unhandled code never
    // leaves an earlier binding's location on screen.
    artStockViewContainer.visibility = View.GONE
    productLocation.visibility = View.GONE
    val availability = mItem.stockAvailability?.stockAvailability
    // Only the first availability entry is read, the same entry getItemsInStock uses.
    val retailItemAvailability = if (availability.isNullOrEmpty()) null else availability[0].retailItemAvailability
    if (retailItemAvailability != null) {
        val location: String? = retailItemAvailability.recommendedSalesLocation
        // The sales method code chooses how the location is worded. Codes other than "0" to "3"
        // leave both location views hidden.
        when (retailItemAvailability.salesMethodCode) {
            "0" -> {
                // With no recommended location, the text is the found-in phrase, a space and the
                // market hall string. Otherwise the location is placed into the department
                // template.
                productLocation.text = if (location.isNullOrEmpty()) {
                    res.getString(R.string.found_in) + " " + res.getString(R.string.market_hall)
                } else {
                    res.getString(R.string.art_sales_place_location_department, location)
                }
                productLocation.visibility = View.VISIBLE
            }
            "1" -> {
                // With no location, the staff-contact text is shown and the aisle and bin card
                // stays hidden.
                if (location.isNullOrEmpty()) {
                    productLocation.text = res.getString(R.string.contact_staff_in_store_for_purchase_information)
                    productLocation.visibility = View.VISIBLE
                } else {
                    // Aisle and bin are the first two pairs of digits, e.g. "123456" is aisle 12,
                    // bin 34; a three-digit location is aisle 12, bin 3.
                    artAisleView.text = location.substring(0, minOf(2, location.length))
                    artBinView.text = if (location.length > 2) location.substring(2, minOf(4, location.length)) else ""
                    // The card repeats the product name, the product type name and the formatted
                    // article number. itemNo must be non-null for the !!.
                    artProductName.text = mItem.productName
                    artProductDescription.text = mItem.productTypeName
                    artProductID.text = UiUtil.getFormattedArticle(mItem.itemNo!!)
                    productLocation.text = res.getString(R.string.art_sales_place_location_department, res.getString(R.string.self_serve))
                    productLocation.visibility = View.VISIBLE
                    artStockViewContainer.visibility = View.VISIBLE
                }
            }
            "2", "3" -> {
                // Codes "2" and "3" always show the staff-contact text, whether or not a location
                // is present.
                productLocation.text = res.getString(R.string.contact_staff_in_store_for_purchase_information)
                productLocation.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    // SPR items list each child article with its own location.
    childProductsLayout.removeAllViews()
    val children = mItem.retailItemCommChildList?.retailItemCommChild
    // Only items whose itemType is SPR, ignoring case, and that have children get the child list,
    // with one data-bound row per child. The container was emptied just above, so repeated updates
    // do not stack rows.
    if (mItem.itemType.equals("SPR", ignoreCase = true) && !children.isNullOrEmpty()) {
        for (child in children) {
            val childBinding = childProductsLayout.inflate()
                .infalteViewUsingDatabinding<ListItemSprChildStockViewBinding>(R.layout.list_item_spr_child_stock_view)
            childBinding.item = child
            childProductsLayout.addView(childBinding.root)
        }
        childProductsLayout.visibility = View.VISIBLE
    } else {
        childProductsLayout.visibility = View.GONE
    }
}

@BindingAdapter(
    value = ["errorTitle", "errorDescription", "errorIcon"],
    requireAll = true
)
fun showErrorView(
    errorViewContainer: ConstraintLayout,
    errorTitle: TextView,
    errorDescription: TextView,
    errorIcon: ImageView
) {
    // Picks the full-page error wording from the connectivity state at bind time. A live
    // connection means a network error with a retry hint. No connection means offline, and the
    // offline message depends on whether AppConfigManager reports Wi-Fi as enabled.
    val resources: Resources = errorViewContainer.context.getResources()
    val title: String
    val errorMessage: String
    if (ConnectivityUtil.isConnectionAvailable(errorViewContainer.context)) {
        title = resources.getString(R.string.network_error)
        errorMessage = resources.getString(R.string.try_again_message)
        // The icon is applied as the view background, not as its image source.
        errorIcon.setBackgroundResource(R.drawable.ic_no_connectivity_grey)
    } else {
        title = resources.getString(R.string.you_are_offline)
        errorMessage = if (AppConfigManager.getInstance().isWifiEnabled()) {
            resources.getString(R.string.offline_instore_full_page_error_msg)
        } else {
            resources.getString(R.string.offline_outstore_full_page_error_msg)
        }
        errorIcon.setBackgroundResource(R.drawable.ic_offline_grey)
    }
    errorTitle.text = title
    errorDescription.text = errorMessage
}

/**
 * Only ever adds UNDERLINE_TEXT_FLAG. False leaves the paint flags untouched, including an
 * underline set by an earlier bind.
 */
@BindingAdapter("setUnderlineText")
fun setUnderlineText(textView: TextView, setUnderline: Boolean) {
    if (setUnderline) {
        textView.setPaintFlags(textView.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
    }
}

/**
 * Appends one key/value row per measure to whatever rows the layout already holds: the measure
 * type name as key and the metric text as value. A missing list adds nothing, and an exception is
 * logged with the rows added so far kept.
 */
@BindingAdapter("setProductSizingInfo")
fun setProductSizingInfo(
    linearLayout: LinearLayout,
    retailItemCommunication: RetailItemCommunication
) {
    try {
        if (retailItemCommunication.retailItemCommMeasureList != null) {
            val retailItemCommMeasure: List<RetailItemCommMeasure> =
                retailItemCommunication.retailItemCommMeasureList!!.retailItemCommMeasure
            if (!retailItemCommMeasure.isEmpty()) {
                val size: Int = retailItemCommMeasure.size
                var i: Int = 0
                while (i < size) {
                    val measureTypeName: String? =
                        retailItemCommMeasure.get(
                            i
                        ).itemMeasureTypeName
                    val measureText: String? =
                        retailItemCommMeasure.get(
                            i
                        ).itemMeasureTextMetric
                    // Each row comes from layout_size_key_value and is cast to
                    // LayoutSizeKeyValueBinding. A different layout behind that id would throw a
                    // ClassCastException, which the catch logs.
                    val childDataBinding = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_size_key_value) as LayoutSizeKeyValueBinding
                    childDataBinding.keyText.text = measureTypeName
                    childDataBinding.valueText.text = measureText
                    linearLayout.addView(childDataBinding.root)
                    i++
                }
            }
        }

    } catch (e: Exception) {
        Timber.e(e)
    }
}

/**
 * Builds the material section as one block per customer material group: an optional header, then
 * one row per part.
 */
@BindingAdapter("setMaterialInformation")
fun setMaterialInformation(linearLayout: LinearLayout, retailItemCommunication: RetailItemCommunication) {
    val retailItemCustomerMaterial: List<RetailItemCustomerMaterial>? = retailItemCommunication.retailItemCustomerMaterialList?.retailItemCustomerMaterial
    if (retailItemCustomerMaterial.isNullOrEmpty()) return

    try {
        for (index in retailItemCustomerMaterial.indices) {
            val retailItemPartMaterial = retailItemCustomerMaterial[index].retailItemPartMaterialList.retailItemPartMaterial

            // A divider appears above the header of every group after the first, counted by group
            // index. With groups 0, 1 and 2, headers 1 and 2 get dividers, even if group 0 had no
            // header.
            val typeBinding = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.layout_title_dimension) as LayoutTitleDimensionBinding
            val familyNameHeader = retailItemCustomerMaterial[index].productTypeText
            if (!familyNameHeader.isNullOrEmpty()) {
                if (index >= 1) {
                    typeBinding.dividerHeight.visibility = View.VISIBLE
                } else typeBinding.dividerHeight.visibility = View.GONE
                typeBinding.titleBlck.text = familyNameHeader
                linearLayout.addView(typeBinding.root)
            } else {
                typeBinding.dividerHeight.visibility = View.GONE
                typeBinding.titleBlck.visibility = View.GONE
            }
            // A failure within one material group is logged and the next group is still shown
            try {
                // Parts of one group have their own catch, so a failure inside one group is logged
                // and the next group still renders.
                for (materialSubIndex in retailItemPartMaterial.indices) {
                    val partText = retailItemPartMaterial[materialSubIndex].partText
                    val materialText = retailItemPartMaterial[materialSubIndex].materialText
                    // A part with neither part text nor material text adds no row at all.
                    if (partText.isNullOrEmpty() && materialText.isNullOrEmpty()) continue
                    val binding = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.layout_item_material_care) as LayoutItemMaterialCareBinding
                    // Each line of the row is hidden when its text is empty. Material text alone
                    // shows only the grey line, part text alone shows only the title, and both
                    // texts show both lines.
                    when {
                        partText.isNullOrEmpty() && !materialText.isNullOrEmpty() -> {
                            binding.title.visibility = View.GONE
                            binding.titleGrey.visibility = View.VISIBLE
                        }
                        !partText.isNullOrEmpty() && materialText.isNullOrEmpty() -> {
                            binding.titleGrey.visibility = View.GONE
                            binding.title.visibility = View.VISIBLE
                        }
                        else -> {
                            binding.titleGrey.visibility = View.VISIBLE
                            binding.title.visibility = View.VISIBLE
                        }
                    }
                    binding.title.text = partText
                    binding.titleGrey.text = materialText
                    linearLayout.addView(binding.root)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
    catch (e: Exception){
        Timber.e(e)
    }
}

/**
 * Builds the assembly and document section in three stages, each with its own try: collect the
 * item's own attachments, collect each child's attachments, then sort and render. A failure while
 * reading children is logged and the parent's documents still render. The attribute names map in
 * order onto the item, the view model and the click listener.
 */
@BindingAdapter(value = ["setAssemblyAndDocInformaiton", "viewModelAssembly","productAssemblyDocListener"])
fun setAssemblyAndDocInformaiton(linearLayout: LinearLayout, retailItemCommunication: RetailItemCommunication,viewModel:AssemblyDocAttachVM,productAssemblyDocClickListener: ProductAssemblyDocClickListener) {
    var mRetailItemCommAttachmentList: MutableList<RetailItemCommAttachmentDoc> = LinkedList()
    try {
        val retailItemCommAttachmentList = retailItemCommunication.retailItemCommAttachmentList
        if (retailItemCommAttachmentList != null) {
            val retailItemCommAttachment =
                retailItemCommAttachmentList.retailItemCommAttachment
            if (!retailItemCommAttachment.isNullOrEmpty()) {
                var size = retailItemCommAttachment.size
                for (index in 0 until size) {
                    val attachment = retailItemCommAttachment[index]
                    val articleNo = retailItemCommunication.itemNo
                    // Every parent document carries the parent's formatted article number and type
                    // name. A missing itemNo throws at the !! into this stage's catch, and no
                    // parent documents are collected.
                    val articleNumber = UiUtil.getFormattedArticle(articleNo!!)
                    val productTypeName = retailItemCommunication.productTypeName
                    var retailItemCommAttachemntDoc =
                        RetailItemCommAttachmentDoc(
                            "(PDF)",
                            attachment,
                            articleNumber,
                            productTypeName
                        )
                    mRetailItemCommAttachmentList.add(retailItemCommAttachemntDoc)
                }
            }
        }

    } catch (e: Exception) {
        Timber.e(e)
    }

    try {
        val retailItemCommChildList = retailItemCommunication.retailItemCommChildList
        if (retailItemCommChildList != null) {
            val retailItemCommChild =
                retailItemCommChildList.retailItemCommChild
            if (!retailItemCommChild.isEmpty()) {
                var size = retailItemCommChild.size
                for (index in 0 until size) {
                    // Null children are skipped. Each child document carries the child's own
                    // article number and type name, so the article line under a link names the
                    // part it belongs to.
                    val retailItemChild = retailItemCommChild[index] ?: continue
                    val childAttachmentList =
                        retailItemChild.retailItemCommAttachmentList
                    if (childAttachmentList != null &&
                        childAttachmentList.retailItemCommAttachment != null
                    ) {
                        val retailItemCommAttachment =
                            childAttachmentList.retailItemCommAttachment
                        if (!retailItemCommAttachment.isEmpty()) {
                            val childAttachmentCount = retailItemCommAttachment.size
                            for (j in 0 until childAttachmentCount) {
                                val attachment = retailItemCommAttachment[j]
                                val pdfSuffix = "(PDF)"
                                val childItemNo = retailItemChild.itemNo
                                val articleNumber =
                                    UiUtil.getFormattedArticle(childItemNo)
                                val productTypeName = retailItemChild.productTypeName
                                val retailItemCommAttachemntDoc =
                                    RetailItemCommAttachmentDoc(
                                        pdfSuffix,
                                        attachment,
                                        articleNumber,
                                        productTypeName
                                    )
                                mRetailItemCommAttachmentList.add(retailItemCommAttachemntDoc)
                            }
                        }
                    }
                }
            }
        }

    } catch (e: Exception) {
        Timber.e(e)
    }

    try {
        if (!mRetailItemCommAttachmentList.isNullOrEmpty()) {
            // Sorting by attachment type puts documents of the same type next to each other, which
            // the header grouping below relies on.
            sortList(mRetailItemCommAttachmentList)
            if (!mRetailItemCommAttachmentList.isNullOrEmpty()) {
                // previousType holds the localized type of the last header written, and a header
                // is drawn only when the type changes.
                var previousType = ""
                for (index in mRetailItemCommAttachmentList.indices) {
                    val headerBinding = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.layout_assembly_header) as LayoutAssemblyHeaderBinding
                    val articleNumberBinding = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.layout_assembly_article_number) as LayoutAssemblyArticleNumberBinding
                    val boundScrollView = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.divider_layout_assembly_item) as DividerLayoutAssemblyItemBinding

                    // The grouping compares localized names, while sortList ordered the documents
                    // by raw type.
                    val attachemntType: String? =UiUtil.getLocalizeString(linearLayout.context,mRetailItemCommAttachmentList[index].retailItemCommAttachment.attachmentType)
                    // Example: sorted types A, A, B render as header A with no divider (index 0),
                    // then A again with header and divider hidden, then a divider and header B.
                    if (attachemntType.equals(previousType))
                    {
                        headerBinding.titleBlck.visibility = View.GONE
                        headerBinding.dividerHeight.visibility = View.GONE
                        boundScrollView.dividerAssemblyDoc.visibility = View.GONE
                    } else
                    {
                        headerBinding.titleBlck.text = attachemntType!!
                        boundScrollView.dividerAssemblyDoc.visibility = View.VISIBLE
                        if(index==0)
                        {
                            boundScrollView.dividerAssemblyDoc.visibility = View.GONE
                        }
                        headerBinding.dividerHeight.visibility = View.VISIBLE
                        previousType=attachemntType
                    }
                    // Each document adds its rows in this order: divider, header, link, article
                    // number. The hidden header and divider are still added to the layout.
                    linearLayout.addView(boundScrollView.root)
                    linearLayout.addView(headerBinding.root)
                    val assemblyDocItemBinding = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.layout_assembly_doc_item) as LayoutAssemblyDocItemBinding
                    assemblyDocItemBinding.assemblyVM=viewModel
                    assemblyDocItemBinding.clickListener=productAssemblyDocClickListener
                    // The link text joins the parent product name, the document's type name and
                    // the "(PDF)" suffix with spaces, and an UnderlineSpan covers all of it.
                    val productName = retailItemCommunication.productName+" "+ mRetailItemCommAttachmentList[index].productTypeName + " " +mRetailItemCommAttachmentList[index].pdfSuffix
                    val spanned = SpannableString(productName)
                    spanned.setSpan(UnderlineSpan(),0, spanned.length, 0)
                    assemblyDocItemBinding.assemblyDocLink.text= spanned
                    // The link carries its attachment object as its tag. Its id is
                    // DOWNLOAD_LINK_UNIQUE_ID plus the index, so ids stay distinct within the
                    // section.
                    assemblyDocItemBinding.assemblyDocLink.tag =  mRetailItemCommAttachmentList[index].retailItemCommAttachment
                    assemblyDocItemBinding.assemblyDocLink.visibility = View.VISIBLE
                    assemblyDocItemBinding.assemblyDocLink.id = IkeaConstants.DOWNLOAD_LINK_UNIQUE_ID + index
                    linearLayout.addView(assemblyDocItemBinding.root)
                    articleNumberBinding.titleGrey.text = mRetailItemCommAttachmentList[index].getmFormatedArticleNumber()
                    linearLayout.addView(articleNumberBinding.root)
                }
            }
        }

    } catch (e: Exception) {
        Timber.e(e)
    }
}

/**
 * Reorders the list in place, so the caller must pass a mutable list even though the parameter
 * type is List. Collections.sort is stable, so documents of equal type keep their collection
 * order: parent documents before child documents.
 */
fun sortList(retailItemCommAttachmentList: List<RetailItemCommAttachmentDoc>) {
    /**
     * Sort.
     */
    Collections.sort(retailItemCommAttachmentList, object : java.util.Comparator<RetailItemCommAttachmentDoc> {

        override fun compare(attach1: RetailItemCommAttachmentDoc, attach2: RetailItemCommAttachmentDoc): Int {
            return attach1.retailItemCommAttachment.getAttachmentType().compareTo(attach2.retailItemCommAttachment.getAttachmentType())
        }
    })
}


/**
 * Walks every item reference of the option, skipping references without images. It starts a load
 * into the same ImageView for each image with size S3 and sort number 1, so several matches start
 * several loads one after another.
 */
@BindingAdapter("loadProductImage")
fun loadProductImage(
    imageView: ImageView,
    gprCommSelectionCriteriaValue: GPRCommSelectionCriteriaValue
) {
    if (gprCommSelectionCriteriaValue.getItemRefList() != null &&
        gprCommSelectionCriteriaValue.getItemRefList().getItemRefList() != null
    ) {
        val itemRefList =
            gprCommSelectionCriteriaValue.getItemRefList().getItemRefList()

        for (index in itemRefList.indices) {
            if (itemRefList[index].getRetailItemImageList() == null)
            {
                continue
            }
            val retailItemImageList = itemRefList[index].getRetailItemImageList()
            val retailItemImage = retailItemImageList.getRetailItemImage()
            if (retailItemImage.isNullOrEmpty()) {
                continue
            }
            for (childindex in retailItemImageList.getRetailItemImage().indices) {
                if (retailItemImageList
                        .getRetailItemImage()[childindex].getImageSize().equals(
                        "S3",
                        ignoreCase = true
                    ) &&
                    retailItemImageList
                        .getRetailItemImage()[childindex].getSortNo().equals("1", ignoreCase = true)
                ) {
                    ImageLoader.loadImageAsync(
                        imageView.getContext(),
                        imageView,
                        retailItemImageList
                            .getRetailItemImage()[childindex].getImageUrl()!!
                    )
                }
            }
        }
    }

}



/**
 * Shows the value with its first character upper-cased, so "sofa" becomes "Sofa". A null value
 * leaves the text as it was.
 */
@BindingAdapter("textWithCapitalizeFirstLetter")
fun textWithCaptlizeFirstLetter(textView: TextView, value: String?) {
    if(value!=null)
        textView.text=value.capitalize()
}

fun roundOffDecimal(number: Double): Double? {
    val formatSymbols = DecimalFormatSymbols(Locale.US)
    val df = DecimalFormat("#.##", formatSymbols)
    df.roundingMode = RoundingMode.FLOOR
    val _Decimal = df.format(number)
    return "$_Decimal".toDouble()
}

/**
 * With both values, the text is "First Second", each capitalized. With only the first, it is the
 * capitalized value followed by one space, so "sofa" gives "Sofa ". A null first value leaves the
 * text unchanged even when the second is set.
 */
@BindingAdapter("textWithCapitalizeFirstLetter", "textWithCapitalizeSecondLetter")
fun textWithCaptlizeFirstLetter(
    textView: TextView, textWithCapitalizeFirstLetter: String?,
    textWithCapitalizeSecondLetter: String?
) {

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
 * The button shows only when some selection criterion other than COVER or COLOUR, compared without
 * case, has more than one value. A product whose only multi-value criterion is COLOUR hides it.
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
                    // removeDuplicateColourOptions is applied to the criteria before they are
                    // walked, as in setProductColourOptionsImages.
                    Apputils.removeDuplicateColourOptions(gprCommSelectionCriteria)
                    for (commsel in gprCommSelectionCriteria) {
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
                            if (gprColorValues.size > 1) isMoreOptionsAvailable = true
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            Timber.e(e, "Showing product options detail failed")
        }
        // An exception during the walk is logged, and the button still gets a visibility from
        // whatever the flag had reached by then.
        if (!isMoreOptionsAvailable) {
            btnOtherOption.visibility = View.GONE
        } else {
            btnOtherOption.visibility = View.VISIBLE
        }
    }
}


/**
 * The new-product logo shows only when four things hold together: there is no article label with
 * both text and colour, the price info asks for the logo, there is no family offer and there is no
 * TRO disclaimer.
 */
@BindingAdapter("plpDisplayNewLogo")
fun bindPlpDisplayNewLogo(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            // displayPriceInfo is computed on demand before it is read.
            if (item.displayPriceInfo == null)
                BasePriceUtil.updateDisplayPriceInfo(item)
            if (item.getmGlobalTagLabel() != null && item.getmGlobalTagLabel().getmArticle_label() != null && item.getmGlobalTagLabel().getmArticle_label().toString().isNotEmpty() && item.getmGlobalTagLabel().getmArticle_label_color() != null && item.getmGlobalTagLabel().getmArticle_label_color().toString().isNotEmpty()) {
                // Article_label and ArticleLabel Color are provided
                view.visibility = View.GONE
            } else if (item.displayPriceInfo.isDisplayNewLogo && item.ikeaFamilyOffer == null && !item.displayPriceInfo.isDisplayTroDisclaimer) {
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
 * Works like the new logo but follows isDisplayNLPLogo, and a TRO disclaimer does not block it.
 */
@BindingAdapter("plpDisplayNewLowerPrice")
fun bindPlpDisplayNewLowerPrice(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            if (item.displayPriceInfo == null)
                BasePriceUtil.updateDisplayPriceInfo(item)

            if (item.getmGlobalTagLabel() != null && item.getmGlobalTagLabel().getmArticle_label() != null && item.getmGlobalTagLabel().getmArticle_label().toString().isNotEmpty() && item.getmGlobalTagLabel().getmArticle_label_color() != null && item.getmGlobalTagLabel().getmArticle_label_color().toString().isNotEmpty()) {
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

/**
 * Shown for any family offer unless a complete article label is present. This one does not read
 * displayPriceInfo.
 */
@BindingAdapter("plpDisplayFamilyPrice")
fun bindPlpDisplayFamilyPrice(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            // Article_label and ArticleLabel Color are provided
            if (item.getmGlobalTagLabel() != null && item.getmGlobalTagLabel().getmArticle_label() != null && item.getmGlobalTagLabel().getmArticle_label().toString().isNotEmpty() && item.getmGlobalTagLabel().getmArticle_label_color() != null && item.getmGlobalTagLabel().getmArticle_label_color().toString().isNotEmpty()) {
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


/**
 * Needs both the item's topSeller flag and a non-empty topSellerTitle in remote config. INVISIBLE
 * rather than GONE keeps the tag's space in the layout, and an exception also ends in INVISIBLE.
 */
@BindingAdapter("plpDisplayTopSellerTagPrice")
fun bindPlpDisplayTopSellerTagPrice(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            if (item.topSeller && AppRemoteConfig.getInstance() != null && AppRemoteConfig.getInstance().topSellerTitle != null &&
                AppRemoteConfig.getInstance().topSellerTitle != ""
            ) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.INVISIBLE
            }

        } catch (e: Exception) {
            view.visibility = View.INVISIBLE
            Timber.e(e)
        }
    }

}

/**
 * Shows the article label whenever its text is non-empty, applying the label colour when one is
 * given. The label colour is not required here, unlike the checks in the other badges.
 */
@BindingAdapter("plpDisplayGlobalTagPrice")
fun bindPlpDisplayGlobalTagPrice(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            if (item.getmGlobalTagLabel() != null && item.getmGlobalTagLabel().getmArticle_label() != null && item.getmGlobalTagLabel().getmArticle_label().toString().isNotEmpty()) {
                view.visibility = View.VISIBLE
                //article label color
                if (item.getmGlobalTagLabel().getmArticle_label_color() != null && item.getmGlobalTagLabel().getmArticle_label_color().toString().isNotEmpty()) {
                    // Color.parseColor throws on a colour string it cannot read. That happens
                    // after the view is made visible but before the text is set, and the exception
                    // is only logged.
                    view.setTextColor(Color.parseColor(item.getmGlobalTagLabel().getmArticle_label_color().toString()))
                }
                view.text = item.getmGlobalTagLabel().getmArticle_label().toString()
            } else {
                view.visibility = View.GONE
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

/**
 * Shows the remote-config TRO title when the disclaimer applies, there is no family offer and no
 * complete article label is present. displayPriceInfo is read as it is, without calling
 * updateDisplayPriceInfo first.
 */
@BindingAdapter("plpTroTitle")
fun bindPlpTroTitle(view: TextView, item: RetailItemCommunication?) {
    if (item != null) {
        try {
            if (item.getmGlobalTagLabel() != null && item.getmGlobalTagLabel().getmArticle_label() != null && item.getmGlobalTagLabel().getmArticle_label().toString().isNotEmpty() && item.getmGlobalTagLabel().getmArticle_label_color() != null && item.getmGlobalTagLabel().getmArticle_label_color().toString().isNotEmpty()) {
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

/**
 * An empty description hides the view, and a null item leaves it unchanged.
 */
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

/**
 * Sets the bar from the primary rating's text value, converted with toFloat. A missing statistics
 * object, a missing rating or an empty value leaves the bar as it was.
 */
@BindingAdapter("pipRatingValue")
fun bindpipRatingValue(ratingBar: RatingBar, mItem: RetailItemCommunication?) {
    if (mItem != null && mItem.getmReviewStatistics() != null) {
        if (mItem.getmReviewStatistics().getmPrimaryRating() != null) {
            if (!TextUtils.isEmpty(mItem.getmReviewStatistics().getmPrimaryRating().getmRatingValue())) ratingBar.rating =
                mItem.getmReviewStatistics().getmPrimaryRating().getmRatingValue().toFloat()
        }
    }

}

/**
 * Shows the total review count in parentheses, so "12" becomes "(12)". An empty count leaves the
 * text unchanged.
 */
@BindingAdapter("pipReviewTextview")
fun bindpipRatingText(view: TextView, mItem: RetailItemCommunication?) {
    if (mItem != null && mItem.getmReviewStatistics() != null) {
        if (!TextUtils.isEmpty(mItem.getmReviewStatistics().getmTotalReviewCount()))
            view.text = String.format(
                "(%s)",
                mItem.getmReviewStatistics().getmTotalReviewCount()
            )
    }
}

/**
 * Builds the previous regular price line: the main price with its suffix, then optionally a second
 * line with the unit price. The line is struck through for a price cut. The line exists only when
 * isDisplayPreviousRegPrice is set, and exceptions are logged.
 */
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
                // The whole line is hidden unless the price info asks for the previous regular
                // price.
                view.visibility = View.VISIBLE
                val priceGroup = item.displayPriceInfo.previousRegPrice
                priceSuffix = priceGroup.priceSuffix
                priceUnit = priceGroup.priceUnit
                var priceUnitSuffix = priceGroup.priceUnitSuffix
                priceValue = priceGroup.price
                val price = priceGroup.priceValue
                if (priceSuffix!!.contains("AREA")) {
                    // For area prices the unit price is shown first and the price per area on the unit line
                    val areaSuffix = priceSuffix.replace(
                        "AREA", view.context.resources.getText(
                            R.string.pk
                        ).toString()
                    )
                    // Example: price P, unit U, unit suffix S and suffix "xAREA" become main price
                    // U with suffix S, and a unit line of P with suffix "x" plus the pk string.
                    // The swap also sets isDisplayUnitPrice on the item's shared price info, so
                    // later binders of the same item see it as true.
                    val unitPrice = priceUnit!!
                    item.displayPriceInfo.isDisplayUnitPrice = true
                    priceUnit = priceValue
                    priceValue = unitPrice
                    priceSuffix = priceUnitSuffix
                    priceUnitSuffix = areaSuffix
                }
                // A priceValue of exactly zero shows the missing-price string instead of a
                // formatted price. The suffix is still appended after it.
                if (price == 0f) {
                    displayedPrice = view.context.getString(com.selravik.kompis.base.R.string.missing_price)
                } else {
                    displayedPrice = BasePriceUtil.replaceCurrencySymbolAndPrice(
                        positiveFormat,
                        AppConfigManager.getCurrencySymbol(), priceValue
                    )
                }

                // Without a suffix the view is allowed to wrap. With a suffix the single-line
                // setting is left as the layout has it.
                if (TextUtils.isEmpty(priceSuffix)) {
                    view.isSingleLine = false
                } else {
                    displayedPrice += priceSuffix
                }

                // The unit line is added only when unit prices are on and both the unit and its
                // suffix are non-empty. The currency symbol replaces %s and the unit value
                // replaces %n in the positive format.
                if (item.displayPriceInfo.isDisplayUnitPrice && priceUnit!!.isNotEmpty() &&
                    priceUnitSuffix!!.isNotEmpty()
                ) {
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
                    // The result is the main price, a comma, the platform line separator, then the
                    // unit price directly followed by its suffix.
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
                // Strike-through is set for a price cut and explicitly cleared otherwise, so a
                // recycled view does not keep an earlier strike.
                if (item.displayPriceInfo.isPriceCut)
                    view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                else
                    view.paintFlags = view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            } else {
                view.visibility = View.GONE
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

}

/*Binding method for displaying regular pricing*/
@BindingAdapter("plpRegularPriceUnit", "plpRegularPriceValidTime", "plpRegularPrice")
fun bindPlpRegularPrice(tvRegularPrice: TextView, tvRegularPriceUnit: TextView, tvRegularPriceValidTime: TextView, item: RetailItemCommunication?) {
    // The attributes map, in order, onto the unit view, the validity view and the item, while the
    // host view is the regular price. Padding, margins and background are reset at the start of
    // each bind, so a recycled view loses any BTI styling from an earlier item.
    item?.let {
        if (item!!.displayPriceInfo == null) BasePriceUtil.updateDisplayPriceInfo(item)
        /*Reset the tv regular price to default value*/
        tvRegularPrice.setPadding(0, 0, 0, 0)
        // The view's parent must be a RelativeLayout: the layout params are cast to
        // RelativeLayout.LayoutParams here and again in the BTI branch, and any other parent
        // throws.
        var params = tvRegularPrice.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        tvRegularPrice.layoutParams = params
        tvRegularPrice.setBackgroundResource(0)

        //Adding margin to tv of regular price
        if (item.displayPriceInfo!!.isDisplayBTICommunication) {
            // BTI prices get their own background, side and bottom padding, and a top margin, all
            // taken from dimension resources.
            tvRegularPrice.setBackgroundResource(R.drawable.bti_bg_drawable)
            val res = tvRegularPrice.context.resources
            val bti_price_top_margin = res.getDimension(R.dimen.bti_price_top_margin).toInt()
            val bti_price_left_padding = res.getDimension(R.dimen.bti_price_left_padding).toInt()
            val bti_price_right_padding = res.getDimension(R.dimen.bti_price_right_padding).toInt()
            val bti_price_bottom_padding = res.getDimension(R.dimen.bti_price_bottom_padding).toInt()
            tvRegularPrice.setPadding(bti_price_left_padding, 0, bti_price_right_padding, bti_price_bottom_padding)
            params = tvRegularPrice.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, bti_price_top_margin, 0, 0)
            tvRegularPrice.layoutParams = params
        }
        // The regular price is shown only when the price info asks for it and there is no family
        // offer. Family offers are drawn by bindPlpFamilyPrice instead.
        if (item.displayPriceInfo!!.isDisplayRegPrice && item.ikeaFamilyOffer == null) {
            tvRegularPrice.visibility = View.VISIBLE
            val regularPrice = item.displayPriceInfo!!.regPrice
            ProductPresentationUtil.displayPrice(tvRegularPrice.context, tvRegularPrice, tvRegularPriceUnit, tvRegularPriceValidTime, false, item.displayPriceInfo!!, item.displayPriceInfo!!.isDisplayNLPTimeFrame, regularPrice)
            // A TRO price uses the TRO colour unless BTI also applies, in which case it uses the
            // dark standard colour. The validity line appears only when both the from and to dates
            // are non-empty.
            if (item.displayPriceInfo!!.isDisplayTroDisclaimer) {
                if (item.displayPriceInfo!!.isDisplayBTICommunication) {
                    tvRegularPrice.setTextColor(ContextCompat.getColor(tvRegularPrice.context, R.color.color_111111))
                } else {
                    tvRegularPrice.setTextColor(ContextCompat.getColor(tvRegularPrice.context, R.color.tro_color))
                }
                val from = regularPrice.validFromDateTime
                val to = regularPrice.validToDateTime
                if (from != null && !from.isEmpty() && to != null && !to.isEmpty()) {
                    tvRegularPriceValidTime.text = ProductPresentationUtil.getValidDateText(tvRegularPrice.context, regularPrice.validFromDateTime, regularPrice.validToDateTime)
                    tvRegularPriceValidTime.visibility = View.VISIBLE
                } else {
                    tvRegularPriceValidTime.visibility = View.GONE
                }
            } else {
                tvRegularPrice.setTextColor(ContextCompat.getColor(tvRegularPrice.context, R.color.color_111111))
            }
        } else {
            tvRegularPrice.visibility = View.GONE
        }
    }
}

/**
 * The host view is the regular price, and the five attributes map in order to the label, unit,
 * validity, family price and item. With a family offer, the family text, the regular price and its
 * label are shown; without one, all three are hidden.
 */
@BindingAdapter("plpRegularPriceLabel", "plpRegularPriceUnit", "plpRegularPriceValidTime", "plpFamilyPrice", "plpFamilyRegularPrice")
fun bindPlpFamilyPrice(tvRegularPrice: TextView, tvRegularPriceLabel: TextView, tvRegularPriceUnit: TextView, tvRegularPriceValidTime: TextView, tvFamilyPrice: TextView, item: RetailItemCommunication?) {
    item?.let {
        try {
            val ikeaFamilyOffer = item!!.ikeaFamilyOffer
            if (ikeaFamilyOffer != null) {
                tvFamilyPrice.visibility = View.VISIBLE
                tvRegularPrice.visibility = View.VISIBLE
                tvRegularPriceLabel.visibility = View.VISIBLE
                tvRegularPriceLabel.text = tvRegularPriceLabel.context.getString(R.string.regular_price_level)
                tvFamilyPrice.text = ikeaFamilyOffer.getmMainText()
                // Inside a family offer, the regular price uses the TRO colour when the disclaimer
                // applies and mid dark grey otherwise.
                if (item.displayPriceInfo!!.isDisplayRegPrice) {
                    tvRegularPrice.visibility = View.VISIBLE
                    val regularPrice = item.displayPriceInfo!!.regPrice
                    ProductPresentationUtil.displayPrice(tvRegularPrice.context, tvRegularPrice, tvRegularPriceUnit, tvRegularPriceValidTime, false, item.displayPriceInfo!!, item.displayPriceInfo!!.isDisplayNLPTimeFrame, regularPrice)
                    if (item.displayPriceInfo!!.isDisplayTroDisclaimer) {
                        tvRegularPrice.setTextColor(ContextCompat.getColor(tvRegularPrice.context, R.color.tro_color))
                        val from = regularPrice.validFromDateTime
                        val to = regularPrice.validToDateTime
                        if (from != null && !from.isEmpty() && to != null && !to.isEmpty()) {
                            tvRegularPriceValidTime.visibility = View.VISIBLE
                            tvRegularPriceValidTime.text = ProductPresentationUtil.getValidDateText(tvRegularPrice.context, regularPrice.validFromDateTime, regularPrice.validToDateTime)
                        } else {
                            tvRegularPriceValidTime.visibility = View.GONE
                        }
                    } else {
                        tvRegularPrice.setTextColor(ContextCompat.getColor(tvRegularPrice.context, R.color.mid_dark_gray))
                    }
                }
            } else {
                tvFamilyPrice.visibility = View.GONE
                tvRegularPrice.visibility = View.GONE
                tvRegularPriceLabel.visibility = View.GONE

            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

//pdp binding
@BindingAdapter("setTitleDespBenifits")
fun setBenifitListTitleDesp(linearLayout: LinearLayout, mRetailItemCommunication: RetailItemCommunication?) {
    // Long benefits take priority. If any exist, one title/description row is added for each
    // benefit with a non-empty subject. Only when there are none does a single row with the
    // product name and type name appear, and only if technical information groups exist. Rows are
    // appended without clearing the layout.
    if (mRetailItemCommunication != null) {
        if (mRetailItemCommunication.retailItemLongBenefitList != null && (mRetailItemCommunication.retailItemLongBenefitList!!.retailItemLongBenefit != null && !mRetailItemCommunication.retailItemLongBenefitList!!.retailItemLongBenefit.isEmpty())) {
            val retailItemLongBenefits = mRetailItemCommunication.retailItemLongBenefitList!!.retailItemLongBenefit
            for (i in retailItemLongBenefits.indices) {
                retailItemLongBenefits[i].longBenefitSubject?.let {
                    if (it.isNotEmpty()) {
                        val binding = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.fragment_title_desp_product)
                        // Subjects are compared without case against three fixed English names,
                        // and a matching subject fills the row with its subject and text.
                        if (retailItemLongBenefits[i].longBenefitSubject.equals("Designer thoughts", ignoreCase = true)) {
                            val titleDespBinding = binding as FragmentTitleDespProductBinding
                            titleDespBinding.tvTitle.text = retailItemLongBenefits[i].longBenefitSubject
                            titleDespBinding.tvDescription.text = retailItemLongBenefits[i].longBenefitText
                        } else if (retailItemLongBenefits[i].longBenefitSubject.equals("Function solution", ignoreCase = true)) {
                            val titleDespBinding = binding as FragmentTitleDespProductBinding
                            titleDespBinding.tvTitle.text = retailItemLongBenefits[i].longBenefitSubject
                            titleDespBinding.tvDescription.text = retailItemLongBenefits[i].longBenefitText
                        } else if (retailItemLongBenefits[i].longBenefitSubject.equals("Energy and resources", ignoreCase = true)) {
                            val titleDespBinding = binding as FragmentTitleDespProductBinding
                            titleDespBinding.tvTitle.text = retailItemLongBenefits[i].longBenefitSubject
                            titleDespBinding.tvDescription.text = retailItemLongBenefits[i].longBenefitText
                        }
                        linearLayout.addView(binding.root)
                    }
                }

            }
        } else if (mRetailItemCommunication.retailItemTechnicalInformationGroupList != null && (mRetailItemCommunication.retailItemTechnicalInformationGroupList!!.retailItemTechnicalInformationGroup != null && !mRetailItemCommunication.retailItemTechnicalInformationGroupList!!.retailItemTechnicalInformationGroup.isEmpty())) {
            val binding = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.fragment_title_desp_product) as FragmentTitleDespProductBinding
            binding.tvTitle.text = mRetailItemCommunication.productName
            binding.tvDescription.text = mRetailItemCommunication.productTypeName
            linearLayout.addView(binding.root)
        }

    }
}

/**
 * Visibility changes only when sizing info is available. State 0 of mIsDetailSizeViewShown shows
 * the title, and any other value hides it. Without sizing info the view keeps its current
 * visibility.
 */
@BindingAdapter("setSizeTitle")
fun isSizeTitleShown(textView: TextView, vm: ProductSizeAndDetailVM) {
    if (vm.mIsProductSizingInfoAvailable.get()) {
        if (vm.mIsDetailSizeViewShown.get() == 0) {
            textView.visibility = View.VISIBLE
        } else if (vm.mIsDetailSizeViewShown.get() == 1) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.GONE
        }
    }
}

/*Displaying all product info data*/
@BindingAdapter("setProductInfoList")
fun setProductInfoList(linearLayout: LinearLayout, productInfoList: ArrayList<RetailItemTechnicalInformation>?) {
    // The layout is cleared before rows are added, so a rebind replaces the list. A null list
    // leaves the existing rows in place. Each row shows the information text as header and its
    // metric text as data.
    productInfoList?.let {
        linearLayout.removeAllViews()
        for (i in productInfoList.indices) {
            val binding = linearLayout.inflate().infalteViewUsingDatabinding(R.layout.list_item_product_info) as ListItemProductInfoBinding
            binding.tvHeader.text = productInfoList[i].technicalInformationText
            binding.tvData.text = productInfoList[i].technicalInformationTextMetric
            linearLayout.addView(binding.root)
        }
    }
}

@BindingAdapter("textViewDesp", "vm")
fun setViewMoreLessText(viewMoreTextView: TextView, textViewDesp: TextView, vm: MoreDetailVM) {
    // The expanded state lives in a local captured by the click listener, so every bind starts
    // collapsed with the short benefit text.
    var isViewMoreClicked = false
    val retailItemCustomerBenefit = vm.mRetailItemCommunication.retailItemCustomerBenefitList?.retailItemCustomerBenefit

    //textview default text
    textViewDesp.text = vm.getProductBenifitsLittleInfo()

    // The toggle appears only when there are more than two customer benefits. With two or fewer,
    // the short text is all there is to show.
    if (retailItemCustomerBenefit?.isNotEmpty() == true && retailItemCustomerBenefit.size > 2) {
        viewMoreTextView.text = viewMoreTextView.context.resources.getString(R.string.view_more)
        viewMoreTextView.visibility = (View.VISIBLE)

    } else viewMoreTextView.visibility = (View.GONE)

    viewMoreTextView.setOnClickListener {
        if (!isViewMoreClicked) {
            //update text with long description
            textViewDesp.text = vm.getProductBenifitsInfo()
            viewMoreTextView.text = viewMoreTextView.context.resources.getString(R.string.view_less)
            isViewMoreClicked = true
        } else {
            //update text with short description
            textViewDesp.text = vm.getProductBenifitsLittleInfo()
            viewMoreTextView.text = viewMoreTextView.context.resources.getString(R.string.view_more)
            isViewMoreClicked = false
        }
    }
}

/**
 * Shown only when assemblyCode is exactly "Y" and sizing info is available. A null code leaves the
 * view as it was.
 */
@BindingAdapter("setAssemblyCode", "viewModel")
fun setAssemblyCode(view: TextView, retailItemCommunication: RetailItemCommunication, vm: ProductSizeAndDetailVM) {
    retailItemCommunication.let {
        if (retailItemCommunication.assemblyCode != null) {
            if ("Y" == retailItemCommunication.assemblyCode) {
                if (vm.mIsProductSizingInfoAvailable.get()) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            } else {
                view.visibility = View.GONE
            }
        }
    }

}

/**
 * Unlike the size title, this one is hidden when dimension data is missing. With data, state 0
 * shows it and any other state hides it.
 */
@BindingAdapter("setDimenTitle")
fun isDimensionTitleShown(textView: TextView, vm: ProductSizeAndDetailVM) {
    if (vm.mIsDimenstionDataAvailable.get()) {
        if (vm.mIsDetailSizeViewShown.get() == 0) {
            textView.visibility = View.VISIBLE
        } else if (vm.mIsDetailSizeViewShown.get() == 2) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.GONE
        }
    } else {
        textView.visibility = View.GONE
    }
}

/**
 * Builds the package dimension section. When the product has a child list and no package measures
 * of its own, each child gets its own block. Otherwise the product gets a single block. Any
 * exception, such as a non-numeric package count, is logged by the outer catch, and the rows added
 * so far stay.
 */
@BindingAdapter("setProductDimensionDetail")
fun setProductDimensionDetail(linearLayout: LinearLayout, product: RetailItemCommunication) {
    try {
        val packageMeasure: List<RetailItemCommPackageMeasure>? =
            product.retailItemCommPackageMeasureList?.retailItemCommPackageMeasure
        val retailItemCommChild = product.retailItemCommChildList
        // Child type model: the product has children and no package measures of its own
        if (retailItemCommChild != null && packageMeasure.isNullOrEmpty()) {
            val childList: List<RetailItemCommChild> = retailItemCommChild.retailItemCommChild
            if (retailItemCommChild != null && retailItemCommChild.retailItemCommChild != null) {
                // The "comes as n packages" title appears only for more than one child. n comes
                // from the parent's itemNumberOfPackages, and is 0 when that value is empty.
                if (retailItemCommChild.retailItemCommChild.size > 1) {
                    val itemNumberOfPackages = product.itemNumberOfPackages
                    val packageCount: Int = if (!TextUtils.isEmpty(itemNumberOfPackages)) {
                        val count = itemNumberOfPackages!!.toInt()
                        count
                    } else 0
                    val titleVH = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_title_dimension)
                    val dimensionBinding = titleVH as LayoutTitleDimensionBinding
                    dimensionBinding.titleBlck.text = String.format(
                        linearLayout.context.resources.getString(R.string.this_product_comes_as_n_packages),
                        packageCount
                    ) + "\n"
                    linearLayout.addView(titleVH.root)
                }
            }
            for (i in childList.indices) {
                val titleVH = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_title_dimension)
                val titlegreyVH = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_title_grey_dimension)
                val titleArticleVH = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_title_article_number)
                val productNameTitle = titleVH as LayoutTitleDimensionBinding
                productNameTitle.titleBlck.text = childList[i].productName

                // A divider separates child blocks and is shown above every child except the
                // first.
                if (i >= 1) {
                    productNameTitle.dividerHeight.visibility = View.VISIBLE
                } else {
                    productNameTitle.dividerHeight.visibility = View.GONE
                }

                val productTitle = titlegreyVH as LayoutTitleGreyDimensionBinding
                productTitle.titleGrey.text = childList[i].productTypeName

                val packageMeasureChild: List<RetailItemCommPackageMeasure> =
                    childList[i].retailItemCommPackageMeasureList.retailItemCommPackageMeasure

                val titleArticle = titleArticleVH as LayoutTitleArticleNumberBinding
                titleArticle.tvArtProductId.text =
                    UiUtil.getFormattedArticle(childList[i].itemNo)

                linearLayout.addView(titleVH.root)
                linearLayout.addView(titlegreyVH.root)
                linearLayout.addView(titleArticleVH.root)

                val itemNumberOfPackagesChild = childList[i].itemNumberOfPackages

                // Integer.parseInt needs a numeric child package count. More than one package adds
                // the multiple-packages note under the article number.
                if (Integer.parseInt(itemNumberOfPackagesChild) > 1) {
                    val titleVHPackage = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_title_grey)
                    (titleVHPackage as LayoutTitleGreyBinding).titleGrey.text =
                        linearLayout.context.getString(R.string.this_product_has_multiple_packages)
                    linearLayout.addView(titleVHPackage.root)

                }

                val sizeVH = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_size_space)
                linearLayout.addView(sizeVH.root)
                var packageSectionCount = 1
                // Only height, length, diameter, weight, gross weight and width measures become
                // rows. The closing package line is still added after the last measure, whatever
                // its type.
                for (k in packageMeasureChild.indices) {
                    val sizeKeyVH = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_size_key_value)
                    if (packageMeasureChild[k].packageMeasureType.equals(
                            "HEIGHT",
                            ignoreCase = true
                        )
                        || packageMeasureChild[k].packageMeasureType.equals(
                            "LENGTH",
                            ignoreCase = true
                        )
                        || packageMeasureChild[k].packageMeasureType.equals(
                            "DIAMETER",
                            ignoreCase = true
                        )
                        || packageMeasureChild[k].packageMeasureType.equals(
                            "WEIGHT",
                            ignoreCase = true
                        )
                        || packageMeasureChild[k].packageMeasureType.equals(
                            "WEIGHT_GROSS",
                            ignoreCase = true
                        )
                        || packageMeasureChild[k].packageMeasureType.equals(
                            "WIDTH",
                            ignoreCase = true
                        )
                    ) {

                        val consumerPackNumber = packageMeasureChild[k].consumerPackNumber

                        val packageCountChild: Int = if (!TextUtils.isEmpty(consumerPackNumber)) {
                            val count = consumerPackNumber!!.toInt()
                            count
                        } else 1

                        // A new package section starts whenever consumerPackNumber (1 when empty)
                        // differs from the current section. Example: packs 1, 1, 2, 2 give two
                        // rows, then a package line and spacer, then two rows, leaving the section
                        // counter at 2.
                        if (packageSectionCount != packageCountChild) {
                            val titleVHPackage = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_size_package)
                            (titleVHPackage as LayoutSizePackageBinding).keyText.text =
                                String.format(
                                    linearLayout.context.resources.getString(R.string.packages_new),
                                    childList[i].quantity.toString()
                                )
                            linearLayout.addView(titleVHPackage.root)

                            val sizeVHPackage = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_size_space)
                            linearLayout.addView(sizeVHPackage.root)
                            packageSectionCount = packageCountChild
                        }

                        val localizeString = UiUtil.getLocalizeString(
                            linearLayout.context,
                            packageMeasureChild[k].packageMeasureType
                        )
                        val packageMeasureTextMetric = packageMeasureChild[k].packageMeasureTextMetric

                        val keyValue = sizeKeyVH as LayoutSizeKeyValueBinding
                        keyValue.keyText.text = localizeString
                        keyValue.valueText.text = packageMeasureTextMetric

                        linearLayout.addView(keyValue.root)
                    }
                    //Add last section to display package number
                    if (k == packageMeasureChild.size - 1) {
                        // The closing package line uses the child's quantity in the packages_new
                        // text, as the section lines above do.
                        val titleVHPackage = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_size_package)
                        (titleVHPackage as LayoutSizePackageBinding).keyText.text =
                            String.format(
                                linearLayout.context.resources.getString(R.string.packages_new),
                                childList[i].quantity.toString()
                            )
                        linearLayout.addView(titleVHPackage.root)
                    }
                }
            }

        } else {
            //Parent type model
            val itemNumberOfPackages = product.itemNumberOfPackages
            // The count defaults to 0 when empty, so the package title and the multiple-packages
            // note appear only for counts above 1.
            val packageCountParent: Int = if (!TextUtils.isEmpty(itemNumberOfPackages)) {
                val count = itemNumberOfPackages!!.toInt()
                count
            } else 0
            if (packageCountParent > 1) {
                val packageTitleVH = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_title_dimension)
                val dimensionBinding =  packageTitleVH as LayoutTitleDimensionBinding
                dimensionBinding.titleBlck.text = String.format(
                    linearLayout.context.resources.getString(R.string.this_product_comes_as_n_packages),
                    packageCountParent
                ) + "\n"
                linearLayout.addView(packageTitleVH.root)
            }
            val titleVH = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_title_dimension)
            val titlegreyVH = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_title_grey_dimension)
            val titleArticleVH = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_title_article_number)

            val productNameTitle = titleVH as LayoutTitleDimensionBinding
            productNameTitle.titleBlck.text = product.productName

            val productTitle = titlegreyVH as LayoutTitleGreyDimensionBinding
            productTitle.titleGrey.text = product.productTypeName

            val titleArticle = titleArticleVH as LayoutTitleArticleNumberBinding
            titleArticle.tvArtProductId.text =
                UiUtil.getFormattedArticle(product.itemNo!!)

            linearLayout.addView(titleVH.root)
            linearLayout.addView(titlegreyVH.root)
            linearLayout.addView(titleArticleVH.root)

            if (packageCountParent > 1) {
                val titleVHPackage = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_title_grey)
                (titleVHPackage as LayoutTitleGreyBinding).titleGrey.text =
                    linearLayout.context.getString(R.string.this_product_has_multiple_packages)
                linearLayout.addView(titleVHPackage.root)
            }

            val sizeVH = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_size_space)
            linearLayout.addView(sizeVH.root)
            // Without package measures, the parent block ends after the spacer and has no closing
            // package line.
            if (packageMeasure != null && packageMeasure.isNotEmpty()) {
                var packageSectionCount = 1
                for (k in packageMeasure.indices) {
                    if (packageMeasure[k].packageMeasureType.equals(
                            "HEIGHT",
                            ignoreCase = true
                        ) ||
                        packageMeasure[k].packageMeasureType.equals(
                            "LENGTH",
                            ignoreCase = true
                        ) ||
                        packageMeasure[k].packageMeasureType.equals(
                            "DIAMETER",
                            ignoreCase = true
                        ) ||
                        packageMeasure[k].packageMeasureType.equals(
                            "WEIGHT",
                            ignoreCase = true
                        ) ||
                        packageMeasure[k].packageMeasureType.equals(
                            "WEIGHT_GROSS",
                            ignoreCase = true
                        ) ||
                        packageMeasure[k].packageMeasureType.equals(
                            "WIDTH",
                            ignoreCase = true
                        )
                    ) {
                        val consumerPackNumber = packageMeasure[k].consumerPackNumber

                        val packageCount = if (!TextUtils.isEmpty(consumerPackNumber)) {
                            val count = consumerPackNumber!!.toInt()
                            count
                        } else 1

                        // The same section logic as for children, but the package lines show the
                        // product's own quantity.
                        if (packageSectionCount != packageCount) {
                            val titleVHPackage = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_size_package)
                            (titleVHPackage as LayoutSizePackageBinding).keyText.text =
                                String.format(
                                    linearLayout.context.resources.getString(R.string.packages_new),
                                    product.quantity
                                )
                            linearLayout.addView(titleVHPackage.root)

                            val sizeVHPackage = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_size_space)
                            linearLayout.addView(sizeVHPackage.root)
                            packageSectionCount = packageCount
                        }

                        val localizeString =  UiUtil.getLocalizeString(
                            linearLayout.context,
                            packageMeasure[k].packageMeasureType
                        )
                        val packageMeasureTextMetric = packageMeasure[k].packageMeasureTextMetric

                        val sizeKeyVH = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_size_key_value)
                        val keyValue = sizeKeyVH as LayoutSizeKeyValueBinding
                        keyValue.keyText.text = localizeString
                        keyValue.valueText.text = packageMeasureTextMetric
                        linearLayout.addView(keyValue.root)

                    }
                }
                val titleVHPackage = linearLayout.inflate().infalteViewUsingDatabinding<ViewDataBinding>(R.layout.layout_size_package)
                (titleVHPackage as LayoutSizePackageBinding).keyText.text =
                    String.format(
                        linearLayout.context.resources.getString(R.string.packages_new),
                        product.quantity
                    )
                linearLayout.addView(titleVHPackage.root)
            }

        }
    } catch (e: Exception) {
        Timber.e(e)
    }
}

    /**
     * Binds a horizontal list of selection criteria. A null or empty list still gets an adapter
     * over a fresh empty list, so old data is replaced.
     */
    @BindingAdapter("gprCommSelectionCriteria", "categoryItemClickListener")
    fun setMustBuyProductAdapter(
        recyclerView: RecyclerView,
        gprCommSelectionCriteriaList: ArrayList<GPRCommSelectionCriteria>?,
        clickListener: CategoryOptionClickListener?
    ) {
        val adapter =
            if (!gprCommSelectionCriteriaList.isNullOrEmpty())
                CategoryProductAdapter(gprCommSelectionCriteriaList, clickListener)
            else CategoryProductAdapter(ArrayList(), clickListener)

        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.orientation = RecyclerView.HORIZONTAL

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    /**
     * A null or empty URL, or any exception while starting the load, shows the no_image_med
     * placeholder.
     */
    @BindingAdapter("bindImage")
    fun bindImage(view: ImageView, imageUrl: String?) {
        try {
            if (!imageUrl.isNullOrEmpty())
                ImageLoader.loadImageAsync(view.context, view, imageUrl)
            else
                ImageLoader.loadImageAsync(view.context, view, R.drawable.no_image_med)
        } catch (e: Exception) {
            ImageLoader.loadImageAsync(view.context, view, R.drawable.no_image_med)
        }
    }

    /**
     * Shows the store's first address line, parsed as HTML. A missing information, store or
     * address object leaves the text as it was.
     */
    @BindingAdapter("storeAddress")
    fun setStoreAddress(view: TextView, storeRef: StoreRef) {
        if (storeRef.storeInformation != null && storeRef.storeInformation!!.store != null && storeRef.storeInformation!!.store.storeAddress != null) {
            view.text =
                UiUtil.fromHtml(storeRef.storeInformation!!.store.storeAddress!!.getmAdd1())
        }
    }

    /**
     * Shows one store's stock in the store list, but only while remote config enables stock
     * status. The status is derived from the store's CIA availability and the item type. Each
     * handled status sets text, colour and a leading start-side icon, while unhandled statuses
     * leave the view as it was.
     */
    @BindingAdapter("stockAvailabilityResponses", "retailItemCommunication")
    fun setStoreStockStatus(
        view: TextView,
        storeRef: StoreRef,
        retailItemCommunication: RetailItemCommunication?
    ) {
        if (AppRemoteConfig.getInstance().isStockStatusEnabled()) {
            try {
                if (storeRef.stockCIAAvailability != null && retailItemCommunication != null) {
                    val stockStatus =
                        ProductService.getInstance().getCIAStockStatus(
                            storeRef.stockCIAAvailability,
                            retailItemCommunication.itemType
                        )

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
                        // Low stock places the cash-and-carry quantity into the only_quantity_left
                        // text. A missing buying option throws at the !! or the chain and is
                        // logged.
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
                Timber.e(e)
            }
        }
    }

    /**
     * The coloured radio selector is used when the store has availability data and a status other
     * than NOT_INFO, NO_SERVICE or NONE. Missing data or one of those three statuses gives the
     * grey selector.
     */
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
            if (status != ProductService.STOCK_STATUS.NOT_INFO && status != ProductService.STOCK_STATUS.NO_SERVICE && status != ProductService.STOCK_STATUS.NONE) {
                radioButton.buttonDrawable =
                    radioButton.context.getDrawable(R.drawable.radio_btn_selector)
            } else {
                radioButton.buttonDrawable =
                    radioButton.context.getDrawable(R.drawable.radio_grey_btn_selector)
            }
        } else {
            radioButton.buttonDrawable =
                radioButton.context.getDrawable(R.drawable.radio_grey_btn_selector)
        }
    }

    /**
     * A true value flips to child 1 and, 1000 ms later, back to child 0, with slide-in and
     * slide-out animations attached. A false value does nothing.
     */
    @BindingAdapter("addToCartAnimation")
    fun bindAddToCartAnimation(viewFlipper: ViewFlipper, isApiSuccessFailed: Boolean) {
        if (isApiSuccessFailed) {
            viewFlipper.displayedChild = 1
            val slideIn: Animation =
                AnimationUtils.loadAnimation(viewFlipper.context, R.anim.slide_in)
            val slideOut: Animation =
                AnimationUtils.loadAnimation(viewFlipper.context, R.anim.slide_out)
            viewFlipper.inAnimation = slideIn
            viewFlipper.outAnimation = slideOut
            Handler().postDelayed({
                viewFlipper.displayedChild = 0
            }, 1000)
        }
    }

    /**
     * Holds at most one bounce animator per ImageView. Weak keys let an entry go once its view is
     * no longer referenced elsewhere.
     */
    private val bounceAnimators = WeakHashMap<ImageView, ObjectAnimator>()

    @BindingAdapter("startStopBounceBallAnimation")
    fun bindStartStopBounceBallAnimation(
        ivBall: ImageView,
        isShowBouncingBallAnimation: Boolean
    ) {
        if (isShowBouncingBallAnimation) {
            // Moves the view 20 px down and back over 600 ms, restarting forever with an
            // ease-in-ease-out curve.
            val animator = ObjectAnimator.ofFloat(
                ivBall,
                "translationY", 0f, 20f, 0f
            )
            animator.duration = 600
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.repeatMode = ObjectAnimator.RESTART
            animator.interpolator = AccelerateDecelerateInterpolator()
            // put returns any animator already stored for this view, and it is cancelled so two
            // animators never run on one view.
            bounceAnimators.put(ivBall, animator)?.cancel()
            Handler().postDelayed({
                // The start waits 100 ms and happens only if this animator is still the stored
                // one. A stop or a new start within that time wins.
                if (bounceAnimators[ivBall] === animator) {
                    animator.start()
                }
            }, 100)
        } else {
            // Stopping removes and cancels the stored animator and resets the offset to 0, so the
            // ball comes to rest in place.
            bounceAnimators.remove(ivBall)?.cancel()
            ivBall.translationY = 0f
            ivBall.clearAnimation()
        }
    }

    /**
     * Shows the widget only when the remote enable flag is true and the price lies within the
     * configured bounds, both inclusive. With a family offer, the price is the second
     * space-separated word of its main text with commas removed, so "X 1,299" gives 1299. A bound
     * of -1 on either side hides the widget. Text that does not parse leaves visibility unchanged,
     * as does a null item.
     */
    @BindingAdapter("checkTabbyVisibility")
    fun bindTabby(frameLayout: FrameLayout, retailItemCommunication: RetailItemCommunication?) {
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
                    if (AppRemoteConfig.getInstance()
                            .getANDROID_TABBY_MAX_THRESHOLD() == -1L || AppRemoteConfig.getInstance()
                            .getANDROID_TABBY_MIN_THRESHOLD() == -1L
                    ) {
                        frameLayout.visibility = View.GONE
                    } else {
                        // Without a family offer, the item's own price is compared against the
                        // same bounds.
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

    /**
     * Same flow as the adapter above, behind the same remote enable flag, but compared against its
     * own minimum and maximum thresholds.
     */
    @BindingAdapter("checkTamaraVisibility")
    fun bindTamara(frameLayout: FrameLayout, retailItemCommunication: RetailItemCommunication?) {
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

    /**
     * Shows a quarter of the price with at most two decimals and US separators. Example: family
     * text "X 1,250" gives 1250 / 4 and the text "X 312.5". Without a family offer, the configured
     * currency symbol precedes the item price divided by 4. Family text that does not parse leaves
     * the view unchanged.
     */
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
                        // setText returns Unit, so this return only ends the function early after
                        // the text is set.
                        return view.setText("${parts[0]} ${df.format(price / 4)}")
                }

            } else {
                view.text = "${AppConfigManager.getCurrencySymbol()} ${
                    df.format(
                        retailItemCommunication.price / 4
                    )
                }"
            }
        }
    }

    /**
     * Same quarter-price calculation and formatting as the adapter above.
     */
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
                        return view.setText("${parts[0]} ${df.format(price / 4)}")
                }

            } else {
                view.text = "${AppConfigManager.getCurrencySymbol()} ${
                    df.format(
                        retailItemCommunication.price / 4
                    )
                }"
            }
        }
    }

    /**
     * With a family offer, its main text is shown as given. Otherwise the quantity times the unit
     * price is formatted, for example 3 × 49.5 = 148.5, then placed into the positive price format
     * with the currency symbol.
     */
    @BindingAdapter("setCartPrice", "itemQuantity")
    fun bindCartPrice(
        view: TextView,
        retailItemCommunication: RetailItemCommunication?,
        itemQuantity: Int
    ) {
        if (retailItemCommunication != null) {
            if (retailItemCommunication.ikeaFamilyOffer != null) {
                view.text = retailItemCommunication.ikeaFamilyOffer.getmMainText()
            } else {
                var formattedPrice: String
                // The country code must be exactly "om" in lower case for true to be passed to
                // getFormattedPrice, because ignoreCase is false.
                if ("om".equals(AppConfigManager.getInstance().countryCode, ignoreCase = false)) {
                    formattedPrice = PriceUtil.getFormattedPrice(
                        itemQuantity.toDouble() * retailItemCommunication.price, true
                    )
                } else {
                    formattedPrice = PriceUtil.getFormattedPrice(
                        itemQuantity.toDouble() * retailItemCommunication.price, false
                    )
                }
                formattedPrice = BasePriceUtil.replaceCurrencySymbolAndPrice(
                    BasePriceUtil.getPositiveFormat(),
                    AppConfigManager.getCurrencySymbol(),
                    formattedPrice
                )
                view.text = formattedPrice
            }
        }
    }

/**
 * Matches the recommendation name by substring in a fixed order, so a name containing both
 * "goes-well-with" and "from-series" gets the goes-well-with label. No match logs an error and
 * leaves the text unchanged.
 */
@BindingAdapter("setRecommendationLabel")
fun bindRecommendationLabel(view: TextView,otherData:OtherRecommendationsData?) {
    when {
        otherData!!.recommendationName.contains("goes-well-with") -> {
            view.text =  view.context.getString(R.string.goes_well_with)
        }
        otherData.recommendationName.contains("others-also-viewed") -> {
            view.text = view.context.getString(R.string.others_also_viewed)
        }
        otherData.recommendationName.contains("from-series") -> {
            view.text = view.context.getString(R.string.more_from_the_series)
        }
        else -> {
            Timber.e("No recommendation matching")
        }
    }
}

/**
 * Works only while the remote discount-badge flag is on. A positive discount is rounded to a whole
 * number, so 12.6 shows "-13%", written "%-13" when the default locale language is ar. Zero or
 * less hides the badge, and with the flag off the view is not touched.
 */
@BindingAdapter("discountBadge")
fun bindDiscountBadge(view: TextView, retailItemCommunication: RetailItemCommunication?) {
    if(AppRemoteConfig.getInstance().isDiscountBadgeEnabled) {
        if (retailItemCommunication != null) {
            val discountBadge =
                BasePriceUtil.calculateDiscountBadge(retailItemCommunication!!).toFloat()
            if (discountBadge > 0) {
                view.visibility = View.VISIBLE
                // Arabic shows the percent sign before the value
                if (Locale.getDefault().language.equals("ar")) {
                    view.text = "%-" + Math.round(discountBadge)
                } else
                    view.text = "-" + Math.round(discountBadge) + "%"
            } else {
                view.visibility = View.GONE
            }
        }
    }
}

/**
 * Stock status for the product page, bound through a single attribute. The child views are looked
 * up by id from the bound view. The store-change listener is set synchronously at the end, while
 * text, alpha and visibility change later inside view.post. Because of that order, the posted
 * block can remove the listener afterwards for food items and NOT_INFO.
 */
@BindingAdapter("setProductStockStatus")
fun setProductStockStatus(
    view: TextView,
    communication: RetailItemCommunication,
    listener: ProductDetailClickListener
) {
    val resources: Resources = view.context.resources
    val constraintInsideTextLayout: ConstraintLayout =
        view.findViewById(R.id.constraint_text_inside_layout)

    val statusIcon: ImageView = view.findViewById(R.id.stock_icon)
    val statusText: TextView = view.findViewById(R.id.stock_text)
    val seconderyIcon: ImageView = view.findViewById(R.id.right_arrow_button)
    val storeHolderLayout: ConstraintLayout = view.findViewById(R.id.stock_location_view)
    val itemName: String? = communication.productName
    val collectText: TextView = view.findViewById(R.id.stock_collect_text)
    val collectLayout: ConstraintLayout = view.findViewById(R.id.clickcollect_text_layout)
    val locationCode: TextView =
        view.findViewById(R.id.pip_location_code)
    val departmentLocationCode: TextView =
        view.findViewById(R.id.pip_location_departmentText)
    val quantitiesText: TextView =
        view.findViewById(R.id.qty_text)
    val productTypeText: TextView =
        view.findViewById(R.id.product_type_text)
    val articleCodeText: TextView =
        view.findViewById(R.id.article_code_text)

    val childStockContainer: LinearLayout = view.findViewById(R.id.spr_child_stock_container)

    // Alphas are reset to 1 first. Only NOT_STOCK and NOT_SALE dim the row, the child container
    // and the inner text layout, to 0.3.
    view.post {
        view.alpha = 1.0f
        childStockContainer.alpha = 1.0f
        constraintInsideTextLayout.alpha = 1.0f

        // Food items skip the stock lookup. They always ask the user to check locally, and the
        // store row loses its arrow, click handling, focus and foreground.
        if (BasePriceUtil.isFoodType(communication)) {
            statusText.text =
                resources.getString(R.string.pip_check_at_yout_local_ikea)
            statusIcon.setImageResource(R.drawable.ic_no_stock_circle)
            seconderyIcon.setImageResource(0)
            storeHolderLayout.setOnClickListener(null)
            storeHolderLayout.setFocusable(false)
            storeHolderLayout.setClickable(false)
            storeHolderLayout.setForeground(null)
        } else {
            val stockStatus: ProductService.STOCK_STATUS? =
                ProductService.getInstance().getStockStatus(communication)
            when (stockStatus) {
                ProductService.STOCK_STATUS.IN_STOCK -> {
                    // Each status sentence is built with the product name, and TypeFaceProvider
                    // receives that name as the part to style.
                    statusText.text = TypeFaceProvider.getStringSpannedWithFont(
                        statusText.context,
                        String.format(
                            resources
                                .getString(R.string.new_pip_at_stock, itemName)
                        ),
                        itemName,
                        null
                    )
                    statusIcon.setImageResource(R.drawable.ic_in_stock_circle)
                }
                ProductService.STOCK_STATUS.LOW_STOCK -> {
                    statusText.text = TypeFaceProvider.getStringSpannedWithFont(
                        statusText.context,
                        String.format(
                            resources
                                .getString(R.string.new_pip_low_in_stock, itemName)
                        ),
                        itemName,
                        null
                    )
                    statusIcon.setImageResource(R.drawable.ic_low_in_stock_circle)
                }
                ProductService.STOCK_STATUS.NOT_STOCK -> {
                    statusText.text = TypeFaceProvider.getStringSpannedWithFont(
                        statusText.context,
                        String.format(
                            resources
                                .getString(R.string.new_pip_out_stock, itemName)
                        ),
                        itemName,
                        null
                    )
                    statusIcon.setImageResource(R.drawable.ic_out_of_stock_circle)
                    view.alpha = 0.3f
                    childStockContainer.alpha = 0.3f
                    constraintInsideTextLayout.alpha = 0.3f
                }
                ProductService.STOCK_STATUS.NOT_SALE -> {
                    statusText.text = TypeFaceProvider.getStringSpannedWithFont(
                        statusText.context,
                        String.format(
                            resources
                                .getString(R.string.pip_not_sold, itemName)
                        ),
                        itemName,
                        null
                    )
                    statusIcon.setImageResource(R.drawable.ic_in_stock_circle)
                    view.alpha = 0.3f
                    childStockContainer.alpha = 0.3f
                    constraintInsideTextLayout.alpha = 0.3f
                }
                ProductService.STOCK_STATUS.ORDER_IN_STORE -> {
                    statusText.text = TypeFaceProvider.getStringSpannedWithFont(
                        statusText.context,
                        String.format(
                            resources
                                .getString(R.string.new_pip_order_in_store, itemName)
                        ),
                        itemName,
                        null
                    )
                    statusIcon.setImageResource(R.drawable.ic_in_stock_circle)
                }

                // These three statuses share the not-available text and leave the row at full
                // opacity.
                ProductService.STOCK_STATUS.NO_SERVICE, ProductService.STOCK_STATUS.NONE, ProductService.STOCK_STATUS.EMPTY -> {
                    statusText.text =
                        resources.getString(R.string.stock_information_not_available)
                    statusIcon.setImageResource(R.drawable.ic_no_stock_circle)
                }

                // NOT_INFO treats the store row like a food item. It also shows the
                // click-and-collect note for online-sellable items and hides it for the rest.
                ProductService.STOCK_STATUS.NOT_INFO -> {
                    statusText.text =
                        resources.getString(R.string.pip_check_at_yout_local_ikea)
                    statusIcon.setImageResource(R.drawable.ic_no_stock_circle)
                    seconderyIcon.setImageResource(0)
                    storeHolderLayout.setOnClickListener(null)
                    storeHolderLayout.setFocusable(false)
                    storeHolderLayout.setClickable(false)
                    storeHolderLayout.setForeground(null)
                    if (communication.isOnlineSellable) {
                        collectText.text =
                            resources
                                .getString(R.string.buyable_only_with_click_n_collect)
                        collectLayout.visibility = View.VISIBLE
                    } else {
                        collectLayout.visibility = View.GONE
                    }
                }

                else -> {
                    statusText.text =
                        resources.getString(R.string.stock_information_not_available)
                    statusIcon.setImageResource(R.drawable.ic_no_stock_circle)
                }
            }
        }

        if (communication.stockAvailability != null) {
            if (!communication.stockAvailability.stockAvailability.isNullOrEmpty()) {
                val retailItemAvailability: RetailItemAvailability? =
                    communication.stockAvailability.stockAvailability[0].retailItemAvailability
                if (retailItemAvailability != null) {
                    val recommendedSalesLocation: String? =
                        retailItemAvailability.recommendedSalesLocation
                    when (retailItemAvailability.salesMethodCode) {
                        "0" -> {
                            // For code "0", the styled part is either the market hall name or the
                            // location, found with indexOf. stringSpan stays null unless that part
                            // starts after index 0, and the view then gets null as its text.
                            var stringSpan: SpannableString? = null
                            if (recommendedSalesLocation.isNullOrEmpty()) {
                                val productFound: String =
                                    resources.getString(R.string.market_hall)
                                val finalString = resources
                                    .getString(R.string.found_in) + " " + productFound
                                if (finalString.indexOf(productFound) > 0) {
                                    stringSpan =
                                        TypeFaceProvider.getStringSpannedWithFont(
                                            statusText.context,
                                            finalString,
                                            productFound, null
                                        )
                                }
                            } else {
                                val productFound: String = resources.getString(
                                    R.string.art_sales_place_location_department,
                                    recommendedSalesLocation,
                                )
                                if (productFound.indexOf(recommendedSalesLocation) > 0) {
                                    stringSpan =
                                        TypeFaceProvider.getStringSpannedWithFont(
                                            statusText.context,
                                            productFound,
                                            recommendedSalesLocation, null
                                        )
                                }
                            }
                            view.text = stringSpan
                            view.visibility = View.VISIBLE
                        }
                        "1" -> {
                            if (recommendedSalesLocation != null && recommendedSalesLocation.isNotEmpty()) {
                                try {
                                    // Location codes of length 6 split into 2 and 2 characters,
                                    // and codes of length 3 into 2 and 1: "123456" gives 12 and
                                    // 34, "123" gives 12 and 3. Other lengths leave both code
                                    // views as they were.
                                    if (recommendedSalesLocation.length == 6) {
                                        locationCode.text =
                                            recommendedSalesLocation.substring(0, 2)
                                        departmentLocationCode.text =
                                            recommendedSalesLocation.substring(2, 4)
                                    }
                                    if (recommendedSalesLocation.length == 3) {
                                        locationCode.text =
                                            recommendedSalesLocation.substring(0, 2)
                                        departmentLocationCode.text =
                                            recommendedSalesLocation.substring(2, 3)
                                    }
                                    var formattedQunatityString: String? = null
                                    // The quantity is always shown as 1
                                    if (UiUtil.isLanguageRTLSupported()) {
                                        // For right-to-left languages the product name and the
                                        // quantity swap places in the format arguments.
                                        formattedQunatityString = String.format(
                                            resources.getString(
                                                R.string.child_item_quantity,
                                                communication.productName, "1"
                                            )
                                        )
                                    } else {
                                        formattedQunatityString = String.format(
                                            resources.getString(
                                                R.string.child_item_quantity,
                                                "1", communication.productName
                                            )
                                        )
                                    }
                                    quantitiesText.text = formattedQunatityString
                                    // A product type name of one character is blanked. Longer
                                    // names get their first letter upper-cased.
                                    if (!TextUtils.isEmpty(communication.productTypeName)) {
                                        if (communication.productTypeName.length > 1) {
                                            productTypeText.text =
                                                UiUtil.capitalizeFirstLetter(communication.productTypeName)
                                        } else {
                                            productTypeText.text = ""
                                        }
                                    } else {
                                        productTypeText.text = ""
                                    }
                                    val articleNo: String = communication.itemNo!!
                                    articleCodeText.setText(
                                        UiUtil.getFormattedArticle(
                                            articleNo
                                        )
                                    )
                                    constraintInsideTextLayout.visibility = View.VISIBLE
                                    val selfServe: String = resources.getString(R.string.self_serve)
                                    val productFound: String =
                                        resources.getString(
                                            R.string.art_sales_place_location_department,
                                            selfServe
                                        )
                                    val stringSpan: SpannableString? =
                                        if (productFound.indexOf(selfServe) > 0) {
                                            TypeFaceProvider.getStringSpannedWithFont(
                                                statusText.context,
                                                productFound,
                                                selfServe, null
                                            )
                                        } else {
                                            null
                                        }
                                    view.text = stringSpan
                                    view.visibility = View.VISIBLE
                                } catch (e: NumberFormatException) {
                                    Timber.e(e, "sale Location code parsing failed")
                                }
                            } else {
                                view.text =
                                    resources
                                        .getString(R.string.contact_staff_in_store_for_purchase_information)
                                view.visibility = View.VISIBLE
                            }
                        }
                        "2" -> {
                            // Codes "2" and "3" show the staff-contact text. Unlisted codes change
                            // nothing.
                            view.text =
                                resources
                                    .getString(R.string.contact_staff_in_store_for_purchase_information)
                            view.visibility = View.VISIBLE

                        }
                        "3" -> {
                            view.text =
                                resources
                                    .getString(R.string.contact_staff_in_store_for_purchase_information)
                            view.visibility = View.VISIBLE

                        }
                        else -> {}
                    }
                }
            }
        }
        // SPR items with children get one row per child, and the container is cleared first so
        // rebinds do not stack rows. Items without children keep the container as it was.
        if (communication.itemType.equals("SPR", ignoreCase = true)) {
            if (communication.retailItemCommChildList != null && communication.retailItemCommChildList.retailItemCommChild != null && !communication.retailItemCommChildList.retailItemCommChild.isEmpty()) {
                val childStockList: List<RetailItemCommChild> =
                    communication.retailItemCommChildList.retailItemCommChild
                childStockContainer.removeAllViews()

                for (item: RetailItemCommChild in childStockList) {
                    val childDataBinding = childStockContainer.inflate()
                        .infalteViewUsingDatabinding<ListItemSprChildStockViewBinding>(R.layout.list_item_spr_child_stock_view)
                    childDataBinding.item = item
                    childStockContainer.addView(childDataBinding.root)
                }

                if (!childStockList.isEmpty()) {
                    childStockContainer.visibility = View.VISIBLE
                } else {
                    childStockContainer.visibility = View.GONE
                }

            }

        }
    }

    // The listener is rebuilt on each bind and set before the posted block runs. The posted block
    // may then clear it for food items and NOT_INFO.
    View.OnClickListener { listener.onStoreChangeClick(communication!!) }
        .also { listener ->
            storeHolderLayout.setOnClickListener(listener)
        }
}


