package com.selravik.product.binding

import android.content.res.Resources
import android.graphics.Paint
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.model.stores.RetailItemAvailability
import com.selravik.kompis.base.products.model.RetailItemCommChild
import com.selravik.kompis.base.products.model.RetailItemCommMeasure
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.service.ProductService
import com.selravik.kompis.base.util.BasePriceUtil
import com.selravik.kompis.base.util.ConnectivityUtil
import com.selravik.kompis.base.util.TypeFaceProvider
import com.selravik.kompis.base.util.UiUtil2
import com.selravik.kompis.base.util.inflate
import com.selravik.kompis.base.util.infalteViewUsingDatabinding
import com.selravik.product.ProductDetailClickListener
import com.selravik.product.R
import com.selravik.product.databinding.LayoutSizeKeyValueBinding
import com.selravik.product.databinding.ListItemSprChildStockViewBinding
import timber.log.Timber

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

    // This runs after the current frame. Because the dimming below persists on a rebound view,
    // alpha is reset to 1.0 here before each status is applied.
    view.post {
        view.alpha = 1.0f
        childStockContainer.alpha = 1.0f
        constraintInsideTextLayout.alpha = 1.0f

        // Food items never query ProductService. They show the check-locally text and lose the
        // store-change click, the arrow icon and the foreground.
        if (BasePriceUtil.isFoodType(communication)) {
            statusText.text =
                resources.getString(R.string.pip_check_at_yout_local_ikea)
            statusIcon.setImageResource(R.drawable.ic_no_stock_circle)
            seconderyIcon.setImageResource(0)
            // This post runs after the synchronous listener assignment at the end of the function,
            // so this null overrides it for food items.
            storeHolderLayout.setOnClickListener(null)
            storeHolderLayout.setFocusable(false)
            storeHolderLayout.setClickable(false)
            storeHolderLayout.setForeground(null)
        } else {
            val stockStatus: ProductService.STOCK_STATUS? =
                ProductService.getInstance().getStockStatus(communication)
            when (stockStatus) {
                ProductService.STOCK_STATUS.IN_STOCK -> {
                    // The product name is passed as the span target, so it is styled with its own
                    // font inside the formatted sentence.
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
                ProductService.STOCK_STATUS.OUT_OF_STOCK -> {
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
                    // Out-of-stock items are dimmed to 0.3. The reset at the top of the post
                    // brings them back to 1.0 on the next bind.
                    view.alpha = 0.3f
                    childStockContainer.alpha = 0.3f
                    constraintInsideTextLayout.alpha = 0.3f
                }
                // This case uses the in-stock icon but the dimmed 0.3 alpha of the out-of-stock
                // case.
                ProductService.STOCK_STATUS.LOW_STOCK_NOT_DELIVERABLE -> {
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
                ProductService.STOCK_STATUS.ORDERING_IN_STORE -> {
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

                // Both error states and the no-data state share the "not available" text and icon
                // with the else branch.
                ProductService.STOCK_STATUS.DATA_ERROR, ProductService.STOCK_STATUS.INTERNET_ERROR, ProductService.STOCK_STATUS.NO_DATA -> {
                    statusText.text =
                        resources.getString(R.string.stock_information_not_available)
                    statusIcon.setImageResource(R.drawable.ic_no_stock_circle)
                }

                ProductService.STOCK_STATUS.FOOD_ARTICLE -> {
                    statusText.text =
                        resources.getString(R.string.pip_check_at_yout_local_ikea)
                    statusIcon.setImageResource(R.drawable.ic_no_stock_circle)
                    seconderyIcon.setImageResource(0)
                    storeHolderLayout.setOnClickListener(null)
                    storeHolderLayout.setFocusable(false)
                    storeHolderLayout.setClickable(false)
                    storeHolderLayout.setForeground(null)
                    // The click-and-collect note is shown only for online-sellable items.
                    // Otherwise it is hidden, so a previous bind cannot leave it visible.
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
                    val recommendedSalesLocation: String =
                        retailItemAvailability.recommendedSalesLocation
                    // Codes "0" and "1" show a location. Codes "2" and "3", and "1" without a
                    // location, ask the user to contact staff. Any other code leaves the text and
                    // visibility as they were.
                    when (retailItemAvailability.salesMethodCode) {
                        "0" -> {
                            var stringSpan: SpannableString? = null
                            // With no location, the text falls back to the market hall.
                            if (TextUtils.isEmpty(recommendedSalesLocation)) {
                                val productFound: String =
                                    resources.getString(R.string.market_hall)
                                val finalString = resources
                                    .getString(R.string.found_in) + " " + productFound
                                // The span is built only when the highlighted part does not start
                                // the string. At index 0 or when absent, stringSpan stays null and
                                // the view's text is cleared.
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
                                    // A 6-character location is split into its first two and next
                                    // two characters, e.g. "123456" gives "12" and "34". The last
                                    // two characters are not shown.
                                    if (recommendedSalesLocation.length == 6) {
                                        locationCode.text =
                                            recommendedSalesLocation.substring(0, 2)
                                        departmentLocationCode.text =
                                            recommendedSalesLocation.substring(2, 4)
                                    }
                                    // A 3-character location is split into two characters and one,
                                    // e.g. "123" gives "12" and "3". Other lengths leave both
                                    // labels unchanged.
                                    if (recommendedSalesLocation.length == 3) {
                                        locationCode.text =
                                            recommendedSalesLocation.substring(0, 2)
                                        departmentLocationCode.text =
                                            recommendedSalesLocation.substring(2, 3)
                                    }
                                    var formattedQunatityString: String? = null
                                    // The quantity is always shown as 1
                                    if (UiUtil2.isLanguageRTLSupported()) {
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
                                    if (!TextUtils.isEmpty(communication.productTypeName)) {
                                        // A one-character type name is blanked rather than
                                        // capitalised.
                                        if (communication.productTypeName.length > 1) {
                                            productTypeText.text =
                                                UiUtil2.capitalizeFirstLetter(communication.productTypeName)
                                        } else {
                                            productTypeText.text = ""
                                        }
                                    } else {
                                        productTypeText.text = ""
                                    }
                                    // itemNo must be non-null whenever the sales method is "1"
                                    // with a location. A null throws here.
                                    val articleNo: String = communication.itemNo!!
                                    articleCodeText.setText(
                                        UiUtil2.getFormattedArticle(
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
                                    // Same index-0 rule as above: without a later position for
                                    // "self serve", the view's text becomes empty.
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
        // Only SPR items list their children. For other items, or an SPR without children, the
        // container keeps its earlier views and visibility.
        if (communication.itemType.equals("SPR", ignoreCase = true)) {
            if (communication.retailItemCommChildList != null && communication.retailItemCommChildList.retailItemCommChild != null && !communication.retailItemCommChildList.retailItemCommChild.isEmpty()) {
                val childStockList: List<RetailItemCommChild> =
                    communication.retailItemCommChildList.retailItemCommChild
                // Old rows are removed first so that rebinding does not duplicate children.
                childStockContainer.removeAllViews()

                for (item: RetailItemCommChild in childStockList) {
                    val childDataBinding = infalteViewUsingDatabinding(
                        inflate(
                            childStockContainer
                        ), R.layout.list_item_spr_child_stock_view
                    ) as ListItemSprChildStockViewBinding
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

    // This is set synchronously on every bind. For food items the posted block clears it again.
    View.OnClickListener { listener.onStoreChangeClick(communication!!) }
        .also { listener ->
            storeHolderLayout.setOnClickListener(listener)
        }
}


/**
 * All three views are required. The container itself only supplies the context and resources.
 */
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
    val resources: Resources = errorViewContainer.context.getResources()
    val title: String
    val errorMessage: String
    // With a connection, the network-error title and retry message are shown. Offline, the message
    // depends on whether the app config reports Wi-Fi enabled.
    if (ConnectivityUtil.isConnectionAvailable(errorViewContainer.context)) {
        title = resources.getString(R.string.network_error)
        errorMessage = resources.getString(R.string.try_again_message)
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

@BindingAdapter("setUnderlineText")
fun setUnderlineText(textView: TextView, setUnderline: Boolean) {
    // The flag is only ever added. Passing false leaves an existing underline in place.
    if (setUnderline) {
        textView.setPaintFlags(textView.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
    }
}

@BindingAdapter("setProductSizingInfo")
fun setProductSizingInfo(
    linearLayout: LinearLayout,
    retailItemCommunication: RetailItemCommunication
) {
    try {
        // A null measure list adds nothing. An empty list also adds nothing.
        if (retailItemCommunication.retailItemCommMeasureList != null) {
            val retailItemCommMeasure: List<RetailItemCommMeasure> =
                retailItemCommunication.retailItemCommMeasureList!!.retailItemCommMeasure
            if (!retailItemCommMeasure.isEmpty()) {
                val size: Int = retailItemCommMeasure.size
                var i: Int = 0
                while (i < size) {
                    val data: String? =
                        retailItemCommMeasure.get(
                            i
                        ).itemMeasureTypeName
                    val data2: String? =
                        retailItemCommMeasure.get(
                            i
                        ).itemMeasureTextMetric
                    // One key/value row is appended per measure, in list order. The layout is not
                    // cleared first, so existing children stay.
                    val childDataBinding = infalteViewUsingDatabinding(
                        inflate(linearLayout), R.layout.layout_size_key_value
                    ) as LayoutSizeKeyValueBinding
                    // Null type names or metric texts give empty key or value cells.
                    childDataBinding.keyText.text = data
                    childDataBinding.valueText.text = data2
                    linearLayout.addView(childDataBinding.root)
                    i++
                }
            }
        }

    } catch (e: Exception) {
        // Any exception is logged and swallowed. Rows already added before the failure stay in the
        // layout.
        Timber.e(e)
    }
}
