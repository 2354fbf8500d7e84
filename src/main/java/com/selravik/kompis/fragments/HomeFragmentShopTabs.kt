package com.selravik.kompis.fragments

import com.selravik.alfuttaim.store.R

/**
 * Opens SFM and styles the IKEA shop tab as selected and the food tab as unselected.
 */

fun HomeFragment.updateShopTabs() {
    openSFM()
    mFragmentHomeBinding?.shopIkea?.setBackgroundResource(R.drawable.toggle_selected)
    // With no context (fragment detached), text colours are skipped but backgrounds still change.
    context?.getColor(io.dorrevia.ui.R.color.white)?.let {
        mFragmentHomeBinding?.shopIkea?.setTextColor(it)
    }
    // The background goes on the food container, and the text colour on its label.
    mFragmentHomeBinding?.shopFoodLL?.setBackgroundResource(R.drawable.toggle_unselected)
    context?.getColor(io.dorrevia.ui.R.color.black)?.let {
        mFragmentHomeBinding?.shopFood?.setTextColor(it)
    }
}
