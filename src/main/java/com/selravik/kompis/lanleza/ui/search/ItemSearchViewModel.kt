package com.selravik.kompis.lanleza.ui.search

import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.util.Event
import kotlinx.coroutines.flow.StateFlow

/** Instant search of the catalog from the store map, and whether its results show. */
interface ItemSearchViewModel {
    val shouldInstantSearchShow: StateFlow<Boolean>
    val instantSearchResult: StateFlow<Event<Resource<InstantSearchModel>>?>

    fun getInstantSearch(queryText: String)
    fun setInstantSearchShow(show: Boolean)
}
