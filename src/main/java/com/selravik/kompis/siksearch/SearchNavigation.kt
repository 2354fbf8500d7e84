package com.selravik.kompis.siksearch

/**
 * Navigation offered by the screen hosting the search.
 */
interface SearchNavigation {
    fun search(searchTerm: String)
    fun navigateToStore(storeId: String)
    fun navigateToCategory(categoryId: String, isSeasonal: Boolean)
}
