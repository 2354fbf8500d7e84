/*
 * Handles the stock-availability reply for the product shown on the page itself, and puts it on
 * the shopping list when the quantity limit allows. The item first receives the fresh stock data.
 * The requested quantity, added to what the list already holds, decides between a limit toast and
 * a repository add. Unlike the two list-based handlers, success here swaps the page's wishlist
 * icon to its selected drawable instead of refreshing an adapter.
 */
package com.selravik.product

import com.selravik.kompis.base.analytics.UsageTracker
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.ServiceCallback
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import timber.log.Timber

class AddToWishlistStockCallback(
    private val retailItemCommunication: RetailItemCommunication?,
    private val fragment: ProductInformationPageFragment
) :
    ServiceCallback<StockAvailabilityResponse?>() {
    override fun done(result: StockAvailabilityResponse?, exception: Exception?) {
        // An empty or null stock response, or a null item, makes the handler do nothing; the
        // exception is not checked.
        if (result != null && !result.getStockAvailability()
                .isEmpty() && retailItemCommunication != null
        ) {
            Timber.i("New Stock info the available")
            retailItemCommunication.setStockAvailability(result)
            // The limit test is strictly greater than 99. With 3 requested and 97 already listed
            // the sum is 100, which is refused; with 96 listed the sum is 99, which is allowed.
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
                // The isAdded check avoids reading resources after the fragment has left its
                // activity.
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
                                if (exception == null && fragment.isAdded) {
                                    // The safe calls on dataBinding and ivWishlist mean a cleared
                                    // binding just skips the icon change, while the toast below
                                    // still appears.
                                    fragment.dataBinding?.ivWishlist
                                        ?.setImageDrawable(
                                            fragment.resources.getDrawable(
                                                R.drawable.ic_wishlist_selected_pip,
                                                null
                                            )
                                        )
                                    val toastMsg: String = String.format(
                                        fragment.getString(R.string.added_to_wishlist),
                                        retailItemCommunication.getProductName()
                                    )
                                    UiUtil.showCustomToast(toastMsg, fragment.activity)
                                }
                            }
                        })
                // This is logged once the add request is sent, not from its callback, so it does
                // not depend on the add's success.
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
