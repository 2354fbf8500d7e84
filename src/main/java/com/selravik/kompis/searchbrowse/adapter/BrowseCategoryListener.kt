/*
 * Callback contract for clicks on a catalog item or on view-all.
 */
package com.selravik.kompis.searchbrowse.adapter

import com.selravik.kompis.base.model.Catalog

interface BrowseCategoryListener {
    fun onBrowseCategoryItemClicked(catalog: Catalog, from:String)
    fun onBrowseCategoryViewAllClicked()
}
