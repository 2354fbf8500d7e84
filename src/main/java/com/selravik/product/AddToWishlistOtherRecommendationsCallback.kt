/*
 * Handles the stock-availability reply for a product chosen from the other-recommendations list,
 * and adds that product to the shopping list once stock data arrives. The stock result is first
 * stored on the item. Then the fragment's chosen quantity, plus what the list already holds, is
 * checked against a cap. Only within the cap does the ShoppingListRepository singleton receive the
 * add, and its own callback marks the item and refreshes the recommendations row.
 */
package com.selravik.product

import com.selravik.kompis.base.analytics.UsageTracker
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.ServiceCallback
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import com.selravik.product.databinding.ListRowOtherRecommendationsLabelBinding
import timber.log.Timber

class AddToWishlistOtherRecommendationsCallback(
    private val retailItemCommunication: RetailItemCommunication?,
    private val fragment: ProductInformationPageFragment,
    private val viewBinding: ListRowOtherRecommendationsLabelBinding
) :
    ServiceCallback<StockAvailabilityResponse?>() {
    override fun done(result: StockAvailabilityResponse?, exception: Exception?) {
        // A null or empty response, or a missing item, ends the call without any action or
        // message; the exception argument is never examined.
        if (result != null && !result.getStockAvailability()
                .isEmpty() && retailItemCommunication != null
        ) {
            Timber.i("New Stock info the available")
            retailItemCommunication.setStockAvailability(result)
            // The combined count is capped at 99. With mQuantity 5 and 96 already listed, the sum
            // is 101 and the add is refused; with 94 listed the sum is exactly 99, which passes.
            if ((fragment.mQuantity + fragment.shoppingListRepository!!
                    .getItemQuantity(
                        retailItemCommunication.getItemNo()!!,
                        retailItemCommunication.getItemType()!!
                    )
                        ) > 99
            ) {
                Timber.i(
                    "The order quantity for product is limited to %d units",
                    99
                )
                // isAdded guards resource access on a fragment that may have detached while the
                // stock lookup ran.
                if (fragment.isAdded) UiUtil.showCustomToast(
                    fragment.resources.getString(R.string.quantity_max_msg),
                    fragment.activity
                )
            } else {
                ShoppingListRepository
                    .getInstance().addShoppingListItem(
                        retailItemCommunication,
                        fragment.mQuantity, object : ServiceCallback<Void?>() {
                            override fun done(result: Void?, exception: Exception?) {
                                // Only a successful add on a still-attached fragment flags the
                                // item and redraws the list, so the adapter can show the added
                                // state for that product.
                                if (exception == null && fragment.isAdded) {
                                    retailItemCommunication.setProductAddedInWishlist(true)
                                    viewBinding.rvRecommendation.adapter!!
                                        .notifyDataSetChanged()
                                    val toastMsg: String = String.format(
                                        fragment.getString(R.string.added_to_wishlist),
                                        retailItemCommunication.getProductName()
                                    )
                                    UiUtil.showCustomToast(toastMsg, fragment.activity)
                                }
                            }
                        })
                // Analytics is recorded right after the add is requested, outside its callback, so
                // it does not wait on the add's outcome.
                UsageTracker.i().addToSL(
                    true,
                    retailItemCommunication,
                    fragment.shoppingListRepository!!.getShoppingBagId(),
                    fragment.mQuantity
                )
            }
        }
    }


}
