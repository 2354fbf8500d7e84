/*
 * One instant-search entry: label and metadata are required, while category, completion and
 * product are optional.
 */
package com.selravik.kompis.lanleza.ui.search

data class InstantSearchData(
    val category: Category? = null,
    val completion: Completion? = null,
    val label: String,
    val metadata: String,
    val product: Product? = null
)
