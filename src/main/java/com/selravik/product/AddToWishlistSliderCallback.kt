/*
 * Handles the stock-availability reply for a product tapped in the recommendations slider, then
 * adds it to the shopping list when the quantity cap allows. The flow matches the
 * other-recommendations handler: the stock data is saved on the item first, then the requested
 * amount plus the amount already listed is checked. Within the cap, the add goes to the
 * ShoppingListRepository singleton, and a successful reply marks the item and redraws the slider.
 */
package com.selravik.product

import com.selravik.kompis.base.analytics.UsageTracker
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.ServiceCallback
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import com.selravik.product.databinding.ListRowRecommendationsLabelBinding
import timber.log.Timber

class AddToWishlistSliderCallback(
    private val retailItemCommunication: RetailItemCommunication?,
    private val fragment: ProductInformationPageFragment,
    private val viewBinding: ListRowRecommendationsLabelBinding
) :
    ServiceCallback<StockAvailabilityResponse?>() {
    override fun done(result: StockAvailabilityResponse?, exception: Exception?) {
        // Nothing happens unless stock data is non-empty and an item was supplied; errors passed
        // in are ignored.
        if (result != null && !result.getStockAvailability()
                .isEmpty() && retailItemCommunication != null
        ) {
            Timber.i("New Stock info the available")
            retailItemCommunication.setStockAvailability(result)
            // The sum of the new quantity and the listed quantity must not exceed 99. For example,
            // 10 requested with 90 listed gives 100 and shows the limit toast, while 9 requested
            // gives 99 and is added.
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
                // The toast needs the fragment's resources and activity, so it is skipped once the
                // fragment is detached.
                if (fragment.isAdded) {
                    UiUtil.showCustomToast(
                        fragment.resources.getString(R.string.quantity_max_msg),
                        fragment.activity
                    )
                }
            } else {
                ShoppingListRepository
                    .getInstance().addShoppingListItem(
                        retailItemCommunication,
                        fragment.mQuantity, object : ServiceCallback<Void?>() {
                            override fun done(result: Void?, exception: Exception?) {
                                // Failure or detachment leaves the item unflagged. On success,
                                // notifyDataSetChanged rebinds every slider row so the added
                                // product's state updates.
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
                // This tracking call runs as soon as the add is issued, independent of whether
                // that add later succeeds.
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
