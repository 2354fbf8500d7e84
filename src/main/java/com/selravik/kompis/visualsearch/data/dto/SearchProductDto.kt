/*
 * Maps the JSON of the visual search result page, nested as visualSearchResultPage, products,
 * main, where every level may be null; MainProductsDto turns the last level into the app's
 * ProductModel.
 */
package com.selravik.kompis.visualsearch.data.dto

import com.google.gson.annotations.SerializedName
import com.selravik.kompis.base.model.Product
import com.selravik.kompis.base.model.ProductModel

/** The visual search result page: the products of the searched item numbers. */
data class SearchProductDto(
    @SerializedName("visualSearchResultPage") val visualSearchResultPage: VisualSearchResultPageDto?
)

data class VisualSearchResultPageDto(@SerializedName("products") val products: ProductsDto?)

data class ProductsDto(@SerializedName("main") val main: MainProductsDto?)

data class MainProductsDto(
    @SerializedName("items") val items: List<Product>?,
    @SerializedName("totalProductCount") val totalProductCount: Int?
) {
    fun toModel(): ProductModel = ProductModel().apply {
        products = items.orEmpty().toMutableList()
        // A missing count falls back to the list size: three items and no count give 3.
        totalProductCount = this@MainProductsDto.totalProductCount ?: products.size
    }
}
