/*
 * Collects the non-null sku of each offer, in input order, into an array; offers without a sku are
 * dropped.
 */
package com.selravik.kompis.visualsearch.domain.usecase

import io.dorrevia.ui.models.OfferUiModel

import javax.inject.Inject

class GetSkuFromProducts @Inject constructor() {
     fun execute(_products: List<OfferUiModel>): Array<String> {
        val sku = arrayListOf<String>()
        _products.forEach {
            it.sku?.let { productSku -> sku.add(productSku) }
        }
        return sku.toTypedArray()
    }
}
