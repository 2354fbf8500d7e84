package com.selravik.product

import android.view.View
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteria
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue

/**
 * Taps on the other-options screen: a category row, one of its option values, or a product image.
 */
interface CategoryOptionClickListener {
    fun onProductImageClick(mPosition: Int, view: View)
    fun onCategoryClickListener(mPosition: Int, mSelectedItem: GPRCommSelectionCriteria)
    fun onCategoryOptionsClickListener(mPosition: Int, mSelectedItem: GPRCommSelectionCriteriaValue)
}
