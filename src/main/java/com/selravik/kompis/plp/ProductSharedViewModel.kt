/*
 * Shares product data between screens through two holders: one emits each ProductModel wrapped in
 * a new Event, the other keeps the latest ProductModel as is. isSortSelected answers whether a
 * Sort has a selected value.
 */
package com.selravik.kompis.plp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selravik.kompis.base.model.ProductModel
import com.selravik.kompis.base.model.Sort
import com.selravik.kompis.base.model.Value
import com.selravik.kompis.util.Event

/**
 * [ViewModel] class to handle the sharing of product data between screens
 * */

class ProductSharedViewModel : ViewModel() {

    private val _productList = MutableLiveData<Event<ProductModel>>()
    var productList: LiveData<Event<ProductModel>> = _productList

    private val _productModel = MutableLiveData<ProductModel>()
    var productModel: LiveData<ProductModel> = _productModel

    fun sharedProductModel(productModel: ProductModel) {
        _productModel.value = productModel
    }

    fun sharedProductList(productModel: ProductModel) {
        _productList.value = Event(productModel)
    }

    /**
     * indexOf compares with equals, so this returns true when any entry of sort.values equals
     * Value(true), and false for an empty list.
     */
    fun isSortSelected(sort: Sort): Boolean {
        return sort.values.indexOf(Value(true)) >= 0
    }
}
