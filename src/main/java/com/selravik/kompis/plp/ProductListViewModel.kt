/*
 * Holds the state of the product list screen as LiveData and loads product pages. An init
 * coroutine picks the catalog and toolbar titles from the constructor arguments, then resets the
 * collapse, loaded, count and shimmer flags and clears the inspirational image. getProductList
 * runs the repository call on the IO dispatcher and publishes the result wrapped in an Event. The
 * remaining setters let the screen push UI state back so observers see it, and navigation requests
 * are sent as new Event values.
 */
package com.selravik.kompis.plp

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selravik.kompis.base.model.ImageUploadRequestBody
import com.selravik.kompis.base.model.ProductModel
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.util.Event
import io.dorrevia.ui.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * ViewModel class to handle the product list api call and hold the state of the product list screen
 * */

class ProductListViewModel
@Suppress("UNCHECKED_CAST")
constructor(
    application: Application,
    categoryName: String?,
    searchLabel: String?,
    isGenaPage: Boolean,
    fromVisualSearch: Boolean,
    searchTitle: String,
    groupName: String?,
) : AndroidViewModel(application) {

    // Each search result is wrapped in a new Event before it is stored.
    private val _productSearchResponse = MutableLiveData<Event<Resource<ProductModel>>>()
    // Typed as MutableLiveData, unlike the other exposed fields, so code holding the ViewModel can
    // also set it.
    val productSearchResponse = _productSearchResponse

    private val _navigateBack = MutableLiveData<Event<Unit>>()
    val navigateBack: LiveData<Event<Unit>> = _navigateBack

    private val _catalogTitle = MutableLiveData<String>()
    val catalogTitle: LiveData<String> = _catalogTitle

    private val _inspirationalImage = MutableLiveData<String>()
    val inspirationalImage: LiveData<String> = _inspirationalImage

    private val _catalogToolbarTitle = MutableLiveData<String>()
    val catalogToolbarTitle: LiveData<String> = _catalogToolbarTitle

    private val _isAppBarCollapsed = MutableLiveData<Boolean>()
    val isAppBarCollapsed: LiveData<Boolean> = _isAppBarCollapsed

    private val _navigateFilter = MutableLiveData<Event<Unit>>()
    val navigateFilter: LiveData<Event<Unit>> = _navigateFilter

    private val _isProductsLoaded = MutableLiveData<Boolean>()
    val isProductsLoaded: LiveData<Boolean> = _isProductsLoaded

    private val _totalProductCount = MutableLiveData<Int>()
    var totalProductCount: LiveData<Int> = _totalProductCount

    private val _showTotalProductCount = MutableLiveData<Boolean>()
    var showTotalProductCount: LiveData<Boolean> = _showTotalProductCount

    private val _shouldShimmerShow = MutableLiveData<Boolean>()
    val shouldShimmerShow: LiveData<Boolean> = _shouldShimmerShow

    init {
        viewModelScope.launch {
            // When searchLabel and groupName are both non-null, groupName wins because it is
            // applied second. When both are null, no title is set on this branch.
            if (isGenaPage) {
                searchLabel?.let {
                    _catalogTitle.value = it
                    _catalogToolbarTitle.value = it
                }
                groupName?.let {
                    _catalogTitle.value = it
                    _catalogToolbarTitle.value = it
                }
            } else if (fromVisualSearch) {
                _catalogTitle.value = searchTitle
                _catalogToolbarTitle.value = searchTitle
            } else {
                // Example: categoryName null and searchLabel "sofa" gives a catalog title built
                // from the plp_title format with "sofa" and a toolbar title of "sofa".
                // categoryName "Chairs" sets both titles to "Chairs" whatever searchLabel holds.
                // An empty categoryName with an empty searchLabel sets both titles to "".
                if (categoryName.isNullOrEmpty() && !searchLabel.isNullOrEmpty()) {
                    val title = String.format(
                        application.applicationContext.getString(R.string.plp_title),
                        searchLabel
                    )
                    _catalogTitle.value = title
                    _catalogToolbarTitle.value = searchLabel
                } else {
                    categoryName?.let {
                        _catalogTitle.value = it
                        _catalogToolbarTitle.value = it
                    }
                }
            }
            // These defaults run after the title logic in the same coroutine, so every branch
            // starts with the app bar expanded, products not loaded, no count shown, shimmer on
            // and an empty image URL.
            _isAppBarCollapsed.value = false
            _isProductsLoaded.value = false
            _showTotalProductCount.value = false
            _shouldShimmerShow.value = true
            _inspirationalImage.value = ""
        }
    }

    // All arguments pass unchanged to ProductListRepository.getProductList. moreToken, filter and
    // sort default to null.
    fun getProductList(
        pIndex: Int,
        pCount: Int,
        categoryId: String,
        searchLabel: String,
        groupName: String,
        moreToken: String? = null,
        isGenaPage: Boolean,
        filter: String?= null,
        sort: String?= null,
        imageUploadRequestBody: ImageUploadRequestBody?,
        fromVisualSearch: Boolean?,
    ) {
        // async moves the repository call to Dispatchers.IO, and await resumes on viewModelScope's
        // main dispatcher, so value is set on the main thread. Clearing the ViewModel cancels both
        // coroutines.
        viewModelScope.launch {
            val asyncTasks = async(Dispatchers.IO) {
                return@async ProductListRepository.getProductList(
                    pIndex, pCount, categoryId, searchLabel, groupName,
                    moreToken, isGenaPage, filter, sort, imageUploadRequestBody, fromVisualSearch
                )
            }
            _productSearchResponse.value = asyncTasks.await()
        }
    }

    fun navigateBack() {
        // A new Event is created on each call, so repeated requests each emit a distinct value.
        _navigateBack.value = Event(Unit)
    }

    fun isAppBarCollapsed(isCollapsed: Boolean) {
        _isAppBarCollapsed.value = isCollapsed
    }

    fun navigateFilterScreen() {
        _navigateFilter.value = Event(Unit)
    }

    fun setInspirationalImage(imageUrl: String) {
        _inspirationalImage.value = imageUrl
    }

    fun isProductsLoaded(isProductLoaded: Boolean) {
        _isProductsLoaded.value = isProductLoaded
    }

    fun showTotalNumberOfProducts(totalProductCount: Int) {
        _totalProductCount.value = totalProductCount
    }

    // Despite the parameter name, this sets only the flag for showing the total count.
    fun shouldShowTotalProductCount(showAnimation: Boolean) {
        _showTotalProductCount.value = showAnimation
    }

    fun shouldShimmerShow(isShimmerShown: Boolean) {
        _shouldShimmerShow.value = isShimmerShown
    }

    // Unlike the search branch in init, this always sets the catalog and toolbar titles to the
    // same text.
    fun setCatalogTitle(title: String) {
        _catalogTitle.value = title
        _catalogToolbarTitle.value = title
    }

    // Exposed as MutableLiveData. setCategoryId accepts null and stores it as is.
    private val _categoryId = MutableLiveData<String>()
    val categoryId = _categoryId

    fun setCategoryId(id: String?) {
        _categoryId.value = id
    }
}
