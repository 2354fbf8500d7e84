package com.selravik.kompis.visualsearch.presentation.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import timber.log.Timber

/** Follows the result sheet of the search screen. */
internal class DorreviaSearchFragmentBottomSheetCallBack : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        Timber.d("Result sheet state %d", newState)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // the sheet's content follows by itself
    }
}
