package com.selravik.product

import com.selravik.kompis.base.products.model.RetailItemCommunication

/**
 * Add-to-bag from a recommendation row, with the row's position.
 */
interface RecommendationDialogClickListener {
    fun onClickAddToBag(position: Int, item: RetailItemCommunication)
}
