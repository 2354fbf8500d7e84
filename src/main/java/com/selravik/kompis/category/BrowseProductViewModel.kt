/*
 * Supplies the fragment's two category sources, customised categories parsed from a remote-config
 * JSON string and the catalog list held in AppCache, plus a lookup of the selected catalog row.
 * Nothing is kept here; each call reads the singletons again.
 */
package com.selravik.kompis.category

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.selravik.kompis.base.AppCache
import com.selravik.kompis.base.browse.model.CatalogElementList
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.category.model.CustomisedCategory
import com.selravik.kompis.category.model.CustomisedCategoryModel
import java.util.Collections

class BrowseProductViewModel : ViewModel() {
    /**
     * Orders categories by ascending sortId.
     */
    private val categoryComparator: Comparator<CustomisedCategory> =
        Comparator { lhs, rhs ->
            lhs.sortId.compareTo(rhs.sortId)
        }

    fun getCustomisedCategories(): List<CustomisedCategory>? {
        if (AppRemoteConfig.getInstance()?.customisedCategories == null || AppRemoteConfig.getInstance()
                ?.customisedCategories
                ?.isEmpty()!!
        ) {
            return null
        }
        // Any failure while parsing, casting or filtering is swallowed and yields null, the same
        // result as a missing or empty config string.
        try {
            val categoryModel = Gson().fromJson(AppRemoteConfig.getInstance()
                ?.customisedCategories, CustomisedCategoryModel::class.java)
            val categories = categoryModel.customisedCategories as ArrayList
            Collections.sort(categories, categoryComparator)
            val iterator = categories.iterator()
            while (iterator.hasNext()) {
                val category = iterator.next()
                // Only entries with isActive 1 and a non-empty type stay; e.g. sortIds 3,1,2 with
                // isActive 1,0,1 end as [2,3]. An all-filtered result is an empty list, not null.
                if (category.isActive != 1 || category.type == null || category.type.isEmpty()) {
                    iterator.remove()
                }
            }
            return categories
        } catch (e: Exception) {
        }
        return null
    }

    fun getCatalogList(): List<CatalogElementList>? {
        return if (AppCache.getInstance().catalogListNewBaseResponse != null) {
            AppCache.getInstance().catalogListNewBaseResponse.catalogList
        } else null
    }

    fun selectedCategoryPosition(list: List<Any>): Int {
        for (i in list.indices) {
            if (list[i] is CatalogElementList) {
                if ((list[i] as CatalogElementList).isCategorySelected) return i
            }
        }
        // 0 points at the heading row when no catalog entry is selected.
        return 0
    }
}
