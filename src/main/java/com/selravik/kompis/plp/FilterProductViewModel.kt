/*
 * Holds the state of a product listing screen with filters, and fetches product pages through
 * FilterRepository. getProductList runs the repository call on the IO dispatcher and publishes the
 * returned Event<Resource<ProductModel>> to productSearchResponse on the main thread. The
 * clear-all and view-all actions go out as new Event(Unit) values. Product count, animation and
 * filter-applied flags are plain LiveData that the screen sets and observes. getFilterQuery turns
 * the selected facet values into a single query string, and isFilterApplied uses that string plus
 * the first filter's selected sort to decide whether the listing differs from the default.
 */
package com.selravik.kompis.plp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selravik.kompis.base.model.Filter
import com.selravik.kompis.base.model.ImageUploadRequestBody
import com.selravik.kompis.base.model.ProductModel
import com.selravik.kompis.base.model.Value
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.util.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FilterProductViewModel : ViewModel() {

    /**
     * Below mutableLive data will be receiving
     * all search api response data
     */
    private val _productSearchResponse = MutableLiveData<Event<Resource<ProductModel>>>()
    val productSearchResponse: MutableLiveData<Event<Resource<ProductModel>>>
        get() = _productSearchResponse

    /**
     * Each call to clearAllFilters posts a new Event instance, so observers receive a fresh value
     * even when the action repeats.
     */
    private val _clearAll = MutableLiveData<Event<Unit>>()
    val clearAll: LiveData<Event<Unit>>
        get() = _clearAll

    private val _viewAll = MutableLiveData<Event<Unit>>()
    val viewAll: LiveData<Event<Unit>>
        get() = _viewAll

    private val _totalProductCount = MutableLiveData<Int>()
    var totalProductCount: LiveData<Int> = _totalProductCount

    private val _showBouncingBallAnimation = MutableLiveData<Boolean>()
    var showBouncingBallAnimation: LiveData<Boolean> = _showBouncingBallAnimation

    private val _isFilterApplied = MutableLiveData<Boolean>()
    var isFilterApplied: LiveData<Boolean> = _isFilterApplied

    /**
     * Starts both flags at false, so observers get a defined value before anything sets them.
     */
    init {
        _showBouncingBallAnimation.value = false
        _isFilterApplied.value = false
    }

    fun clearAllFilters() {
        _clearAll.value = Event(Unit)
    }

    fun viewAllFilters() {
        _viewAll.value = Event(Unit)
    }

    fun showTotalNumberOfProducts(totalProductCount: Int) {
        _totalProductCount.value = totalProductCount
    }

    fun shouldShowBouncingBallAnimation(showAnimation: Boolean) {
        _showBouncingBallAnimation.value = showAnimation
    }

    fun getProductList(
        pIndex: Int,
        pCount: Int,
        categoryId: String,
        searchLabel: String,
        groupName: String,
        moreToken: String? = null,
        isGenaPage: Boolean,
        filter: String? = null,
        sort: String? = null,
        fromVisualSearch: Boolean,
        imageUploadRequestBody: ImageUploadRequestBody?
    ) {
        // viewModelScope is cancelled when the ViewModel is cleared, so a pending request then
        // never reaches productSearchResponse.
        viewModelScope.launch {
            // Fetch on the IO dispatcher, then publish the result on the main thread
            val defResult = async(Dispatchers.IO) {
                FilterRepository.getProductList(
                    pIndex,
                    pCount,
                    categoryId,
                    searchLabel,
                    groupName,
                    moreToken,
                    isGenaPage,
                    filter,
                    sort,
                    fromVisualSearch,
                    imageUploadRequestBody
                )
            }
            // await resumes on viewModelScope's main dispatcher, which is why the result can be
            // assigned with value instead of postValue.
            _productSearchResponse.value = defResult.await()
        }
    }

    /**
     * Builds segments of the form key=values, joined by ":". A multi facet "brand" with a and b
     * selected plus a selected single facet "sale" gives "brand=a,b:sale=true". An empty list, or
     * one with nothing selected, gives "".
     */
    fun getFilterQuery(alFilter: ArrayList<Filter>): String {
        val stringBuilder = StringBuilder()

        for (filter in alFilter) {
            if (filter.facetType.equals(FACET_RANGE, true)) {
                // Range facets are not added to the query
            } else if (filter.facetType.equals(FACET_MULTI, true) || filter.facetType.equals(
                    FACET_COLOR,
                    true
                )
            ) {
                val filterList = buildString {
                    for (facetValue in filter.values) {
                        if (facetValue.selected) {
                            append(facetValue.key)
                            append(",")
                        }
                    }
                }
                // The string holds a comma only when at least one value was selected, and the
                // substring drops the last trailing comma.
                if (filterList.contains(",")) {
                    stringBuilder.append(filter.key).append("=")
                        .append(filterList.substring(0, filterList.length - 1))
                        .append(":")
                }
            } else if (filter.facetType.equals(FACET_SINGLE, true)) {
                for (facetValue in filter.values) {
                    if (facetValue.selected) {
                        // Appends one segment for each selected value, so two selected values on
                        // one single facet repeat the key.
                        stringBuilder.append(filter.key).append("=true:")
                    }
                }
            }
        }

        // Drop the trailing ":" separator
        if (stringBuilder.isNotEmpty()) {
            // Every appended segment ends with ":", so this removes only that final separator.
            stringBuilder.setLength(stringBuilder.length - 1)
        }

        return stringBuilder.toString()
    }

    /**
     * Finds the first entry equal to Value(true) under Value's own equals, and returns its id, or
     * null when no entry matches.
     */
    fun getSelectedSortId(filter: Filter): String? {
        val indexOfSelectedElement = filter.values.indexOf(Value(true))
        return if (indexOfSelectedElement >= 0) filter.values[indexOfSelectedElement].id else null
    }

    /**
     * Treats the first filter as the sort. A selected sort whose id is anything but RELEVANCE
     * (ignoring case) counts as applied. Otherwise the result is whether getFilterQuery yields a
     * non-empty string. The same result is pushed to isFilterApplied.
     */
    fun isFilterApplied(alFilter: ArrayList<Filter>): Boolean {
        try {
            val sortIndex = alFilter[0].values.indexOf(Value(true))
            if (sortIndex >= 0) {
                if (!alFilter[0].values[sortIndex].id.equals("RELEVANCE", true)) {
                    _isFilterApplied.value = true
                    return true
                }
            }
            val filter = getFilterQuery(alFilter).isNotEmpty()
            _isFilterApplied.value = filter
            return filter
        } catch (e: Exception) {
            // Any exception counts as not applied, for example the index error an empty list
            // raises at alFilter[0].
            _isFilterApplied.value = false
            return false
        }
    }

}
