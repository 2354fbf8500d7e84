package com.selravik.kompis.visualsearch.presentation.listener

import com.selravik.kompis.base.products.model.RetailItemCommunication

/** Actions on a product of the visual search results. */
interface ProductListener {
    fun moveToProductDetail(productType: String, productId: String)

    fun addToShoppingList(position: Int, retailItemCommunication: RetailItemCommunication)

    fun addToShoppingCart(position: Int, retailItemCommunication: RetailItemCommunication)
}
