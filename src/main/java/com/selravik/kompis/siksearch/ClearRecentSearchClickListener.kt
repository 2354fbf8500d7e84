package com.selravik.kompis.siksearch

import android.app.Activity
import com.selravik.kompis.base.IkeaAppManager
import com.selravik.kompis.base.util.IkeaDialogFragment

/**
 * Answer of the "clear recent searches" dialog: the first button empties the stored searches and
 * removes their chips; the second only closes the dialog.
 */
class ClearRecentSearchClickListener(
    private val dialog: IkeaDialogFragment,
    private val fragment: SikSearchFragment
) : IkeaDialogFragment.IkeaClickListener {

    override fun onPrimaryBtnClick(activity: Activity?) {
        IkeaAppManager.clearRecentSearch()
        fragment.dataBinding?.chipGroup?.removeAllViews()
        fragment.dataBinding?.invalidateAll()
        dialog.dismiss()
    }

    override fun onSecondaryBtnClick(activity: Activity?) {
        dialog.dismiss()
    }

    override fun onCancel() {
    }
}
