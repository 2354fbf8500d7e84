package com.selravik.kompis.siksearch.model

/**
 * Body of the popular searches call: the phrases to offer, most popular first.
 */
data class PopularSearchModel(
    val result: List<PopularSearchData>
)

data class PopularSearchData(
    val text: String
)
