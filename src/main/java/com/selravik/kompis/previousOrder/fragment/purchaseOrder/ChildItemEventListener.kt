package com.selravik.kompis.previousOrder.fragment.purchaseOrder

import com.selravik.kompis.base.products.model.RetailItemCommunication

/**
 * Actions on one product line of a previous order, given with its place in the order list.
 */
interface ChildItemEventListener {
    fun onPreviousOrderAddToCartClick(childPosition: Int, parentPosition: Int, retailItemComm: RetailItemCommunication)

    fun onPreviousOrderAddToWishlistClick(childPosition: Int, parentPosition: Int, retailItemComm: RetailItemCommunication)

    fun onItemClick(retailItemComm: RetailItemCommunication)

    fun seeAssemblyDocumentClicked(retailItemComm: RetailItemCommunication)
}
