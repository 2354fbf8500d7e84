package com.selravik.kompis.visualsearch.presentation.ui

import android.app.Activity
import com.selravik.kompis.base.util.IkeaDialogFragment
import com.selravik.kompis.base.util.IkeaDialogListenerAdapter

/**
 * The "product not found" dialog: scanning again restarts the current scan mode; searching
 * closes the screen with RESULT_CODE_OPEN_SEARCH so the caller opens the product search.
 */
internal class ProductNotFoundClickListener(
    private val popUp: IkeaDialogFragment,
    private val fragment: DorreviaSearchFragment
) : IkeaDialogListenerAdapter() {

    override fun onPrimaryBtnClick(activity: Activity) {
        popUp.dismiss()
        restartScan()
    }

    override fun onSecondaryBtnClick(activity: Activity) {
        popUp.dismiss()
        activity.setResult(DorreviaSearchFragment.RESULT_CODE_OPEN_SEARCH)
        activity.finish()
    }

    override fun onCancel() {
        restartScan()
    }

    private fun restartScan() {
        fragment.viewModel.setScanMode(fragment.viewModel.scanMode.value)
    }
}
