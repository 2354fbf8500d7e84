package com.selravik.kompis.visualsearch.presentation.listener

/** The visual search host: opens a found product. */
interface ProductActionListener {
    fun navigateToProduct(productId: String, productType: String)
}
