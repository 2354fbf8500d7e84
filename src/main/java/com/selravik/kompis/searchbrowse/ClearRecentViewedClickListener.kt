package com.selravik.kompis.searchbrowse

import android.app.Activity
import com.selravik.kompis.base.IkeaAppManager
import com.selravik.kompis.base.util.IkeaDialogFragment

/**
 * Answer of the "clear recently viewed" dialog: the first button empties the stored list and
 * rebinds the browse screen, which then hides the section; the second only closes the dialog.
 */
class ClearRecentViewedClickListener(
    private val dialog: IkeaDialogFragment,
    private val fragment: SearchBrowseFragment
) : IkeaDialogFragment.IkeaClickListener {

    override fun onPrimaryBtnClick(activity: Activity?) {
        IkeaAppManager.clearRecentViewed()
        fragment.dataBinding?.invalidateAll()
        dialog.dismiss()
    }

    override fun onSecondaryBtnClick(activity: Activity?) {
        dialog.dismiss()
    }

    override fun onCancel() {
    }
}
