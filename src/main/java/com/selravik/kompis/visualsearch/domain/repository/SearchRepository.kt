/*
 * Declares the product lookups of the visual-search feature, each returning observable LiveData
 * with a VisualSearchResource holding a possibly null ProductModel.
 */
package com.selravik.kompis.visualsearch.domain.repository

import androidx.lifecycle.LiveData

import com.selravik.kompis.base.model.ProductModel
import com.selravik.kompis.visualsearch.source.remote.resource.VisualSearchResource

interface SearchRepository {

    abstract fun getProductList(
        ids: Array<String>
    ): LiveData<VisualSearchResource<ProductModel?>>

    fun getBarcodeProducts(
        pCount: Int,
        rawData: String
    ): LiveData<VisualSearchResource<ProductModel?>>
}
