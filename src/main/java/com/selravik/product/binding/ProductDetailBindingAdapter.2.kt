package com.selravik.product.binding

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.UiUtil2
import com.selravik.product.CategoryOptionClickListener
import com.selravik.product.ProductDetailClickListener
import com.selravik.product.R
import com.selravik.product.adapter.OtherOptionsCategoryDetailAdapter

// Binding adapters that set up the other-options list and the stock status views.

@BindingAdapter(
    value = ["categoryOptionList", "itemClickListener", "categorySelectionId"],
    requireAll = true
)
/**
 * All three attributes must be bound. A null or empty list still installs a fresh empty adapter
 * with an empty selection id, so items from an earlier binding are replaced.
 */
fun setOtherOptionProductAdapter(
    recyclerView: RecyclerView,
    categoryOptionList: ArrayList<GPRCommSelectionCriteriaValue>?,
    itemClickListener: CategoryOptionClickListener?,
    categorySelectionId: String
) {
    val adapter: OtherOptionsCategoryDetailAdapter
    if (categoryOptionList != null && !categoryOptionList.isEmpty()) {
        adapter =
            OtherOptionsCategoryDetailAdapter(categoryOptionList, itemClickListener, categorySelectionId)
    } else {
        adapter = OtherOptionsCategoryDetailAdapter(ArrayList(),itemClickListener,"")
    }
    val layoutManager = LinearLayoutManager(recyclerView.context)
    // Options are laid out in a single horizontal row.
    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
    recyclerView.layoutManager= layoutManager
    recyclerView.adapter = adapter
    // scroll the list to the selected option
    if (categoryOptionList != null && !categoryOptionList.isEmpty()) {
        // The first option flagged as selected wins, and a null flag counts as not selected.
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
/**
 * Whenever an item is bound, the container is hidden. With a null item, its visibility is left as
 * it was.
 */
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
    // If either the item or the stock response is missing, the fallback text and icon are shown at
    // once and no delayed update is queued.
    if (mItem == null || stockAvailabilityResponse == null) {
        stockStatusText.text = res.getString(R.string.no_stock_info)
        stockStatusIcon.setImageResource(R.drawable.ic_no_stock_circle)
    } else {
        // The store name is resolved at bind time, so the delayed update uses the favourite store
        // as it was when this binding ran.
        val storeName =
            UiUtil2.getStoreNameWithIkeaAppended(
                stockStatusText.context,
                AppConfigManager.getInstance().favStore!!.storeName.toString()
            )
        // update the stock views once the fragment animation offset has passed
        Handler().postDelayed({
            // The update runs on the thread that created the Handler, after the delay in
            // milliseconds read from fragment_anim_pip_offset.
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
    // This runs in both branches above, so the store-dependent padding, arrow and click target are
    // always set.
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
        // This replaces any stock text set above, because there is no store to report stock for.
        stockStatusText.text =
            res.getText(R.string.select_a_store_for_availability)
        stockStatusText.setPadding(
            stockStatusText.context.resources.getDimension(R.dimen.padding_16dp).toInt(),
            0,
            stockStatusText.context.resources.getDimension(R.dimen.padding_16dp).toInt(),
            0
        )
        // The right chevron is flipped around its vertical axis by the configured angle.
        stockStatusArrowIcon.rotationY = res.getInteger(R.integer.angle_rtl_180).toFloat()
        stockStatusArrowIcon.setImageResource(R.drawable.ic_chevron_right)
        stockStatusIcon.visibility = View.GONE
        // The item is passed on as bound, and it may be null here.
        stockStatusViewContainer.setOnClickListener { view ->
            onSelectStoreClick(productDetailClickListener, mItem, view)
        }
    }

}
