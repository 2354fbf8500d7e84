/*
 * Exposes one-shot screen events and boolean flags as read-only LiveData backed by private mutable
 * copies. Search queries pass straight through to the repository, and nothing is cached here. The
 * flags start false. The setters use setValue, so they must be called on the main thread.
 */
package com.selravik.kompis.siksearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.lanleza.ui.search.InstantSearchModel
import com.selravik.kompis.repository.SikSearchRepository
import com.selravik.kompis.siksearch.model.PopularSearchModel
import com.selravik.kompis.util.Event

/**
 * State of the search screen. The popular searches are asked for each time the screen reads them
 * (each time its view is made); instant search results come from the repository for each query.
 */
class SikSearchViewmodel : ViewModel() {

    /**
     * Each request is posted as a new Event wrapping Unit; only the fact of the request matters.
     */
    private val _navigateBack: MutableLiveData<Event<Unit>> = MutableLiveData()
    val navigateBack: LiveData<Event<Unit>> = _navigateBack

    private val _clearRecentSearch: MutableLiveData<Event<Unit>> = MutableLiveData()
    val clearRecentSearch: LiveData<Event<Unit>> = _clearRecentSearch

    /**
     * The fragment reports the loading and content state here, so its bindings can observe one
     * place.
     */
    private val _isPopularSearchLoaded = MutableLiveData<Boolean>(false)
    val isPopularSearchLoaded: LiveData<Boolean> = _isPopularSearchLoaded

    private val _isPopularSeachContainData = MutableLiveData<Boolean>(false)
    val isPopularSeachContainData: LiveData<Boolean> = _isPopularSeachContainData

    private val _shouldInstantSearchShow = MutableLiveData<Boolean>(false)
    val shouldInstantSearchShow: LiveData<Boolean> = _shouldInstantSearchShow

    /**
     * The getter calls the repository on every read and keeps no result in the view model.
     */
    val popularSearch: LiveData<Event<Resource<PopularSearchModel>>>
        get() = SikSearchRepository.getPopularSearch()

    fun navigateBack() {
        // A fresh Event each time makes repeated taps post distinct values even though the payload
        // is always Unit.
        _navigateBack.setValue(Event(Unit))
    }

    fun clearRecentSearch() {
        _clearRecentSearch.setValue(Event(Unit))
    }

    fun isPopularSearchLoaded(isLoaded: Boolean) {
        _isPopularSearchLoaded.setValue(isLoaded)
    }

    fun isPopularSeachContainData(containsData: Boolean) {
        _isPopularSeachContainData.setValue(containsData)
    }

    fun shouldInstantSearchShow(isShown: Boolean) {
        _shouldInstantSearchShow.setValue(isShown)
    }

    /**
     * Each call returns the repository's LiveData for that query; nothing is stored between
     * queries.
     */
    fun getInstantSearch(queryText: String): LiveData<Event<Resource<InstantSearchModel>>> =
        SikSearchRepository.getInstantSearch(queryText)
}
