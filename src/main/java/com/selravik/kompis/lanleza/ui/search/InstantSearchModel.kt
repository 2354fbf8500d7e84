/*
 * Holds the list of instant search results returned by the search API.
 */
package com.selravik.kompis.lanleza.ui.search

data class InstantSearchModel(
    val result: List<InstantSearchData>
)
