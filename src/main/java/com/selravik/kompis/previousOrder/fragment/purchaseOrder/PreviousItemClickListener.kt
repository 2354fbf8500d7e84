package com.selravik.kompis.previousOrder.fragment.purchaseOrder

import com.selravik.kompis.base.products.model.RetailItemCommunication

/**
 * Actions on one product line of a previous order, given with its place in the list.
 */
interface PreviousItemClickListener {
    fun onPreviousOrderAddToCartClick(position: Int, retailItemComm: RetailItemCommunication)

    fun onPreviousOrderAddToWishlistClick(position: Int, retailItemComm: RetailItemCommunication)

    fun onItemClick(position: Int, retailItemComm: RetailItemCommunication)

    fun seeAssemblyDocumentClicked(position: Int, retailItemComm: RetailItemCommunication)
}
