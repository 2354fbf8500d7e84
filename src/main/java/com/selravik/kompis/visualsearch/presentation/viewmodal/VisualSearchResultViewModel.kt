/*
 * Holds the state of the visual search results screen: the product model, an error message and
 * whether the shimmer placeholder shows. The shimmer starts on and is turned off by setProducts or
 * setErrorText, which post their values so they can be called off the main thread. Loading goes
 * through the repository, whose LiveData is returned unchanged, and the caller passes the outcome
 * back through the setters.
 */
package com.selravik.kompis.visualsearch.presentation.viewmodal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selravik.kompis.base.model.ProductModel
import com.selravik.kompis.visualsearch.domain.repository.SearchRepository
import com.selravik.kompis.visualsearch.domain.usecase.GetSkuFromProducts
import com.selravik.kompis.visualsearch.source.remote.resource.VisualSearchResource
import io.dorrevia.ui.models.OfferUiModel
import javax.inject.Inject

class VisualSearchResultViewModel @Inject constructor(
    private val searchRepository: SearchRepository,
    private val getSkuList: GetSkuFromProducts
) :
    ViewModel() {

    private val _productModel: MutableLiveData<ProductModel> = MutableLiveData()
    var productModel: LiveData<ProductModel> = _productModel

    private val _errorText: MutableLiveData<String> = MutableLiveData()
    var errorText: LiveData<String> = _errorText

    private val _shouldShimmerShow: MutableLiveData<Boolean> = MutableLiveData()
    val shouldShimmerShow: LiveData<Boolean> = _shouldShimmerShow

    init {
        // Set directly rather than posted, so the value is already true when the first observer
        // attaches.
        _shouldShimmerShow.value = true
    }

    fun setProducts(products: ProductModel) {
        shouldShimmerShow(false)
        _productModel.postValue(products)
    }

    fun clearProducts() {
        // Empties the current model's list in place without posting, so observers are not
        // notified. Does nothing when no model has been set.
        _productModel.value?.products?.clear()

    }

    fun setErrorText(message: String) {
        shouldShimmerShow(false)
        _errorText.postValue(message)
    }

    fun getProductIdsFromOffers(_products: List<OfferUiModel>): Array<String> {
        return getSkuList.execute(_products)
    }

    fun shouldShimmerShow(isShimmerShown: Boolean) {
        _shouldShimmerShow.postValue(isShimmerShown)
    }

    fun getProductList(ids: Array<String>): LiveData<VisualSearchResource<ProductModel?>> {
        return searchRepository.getProductList(ids)
    }

    fun getBarcodeProducts(
        pCount: Int,
        rawData: String
    ): LiveData<VisualSearchResource<ProductModel?>> {
        return searchRepository.getBarcodeProducts(pCount, rawData)
    }
}
