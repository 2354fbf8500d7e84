package com.selravik.kompis.category

import com.selravik.kompis.base.browse.model.CatalogElementList

/**
 * Click on a sub-category row of the category list; the row hands the element it shows at click
 * time, which may be null.
 */
interface CategorySubCategoryCallBack {
    fun onCategorySubCategoryClick(catalogElement: CatalogElementList?)
}
