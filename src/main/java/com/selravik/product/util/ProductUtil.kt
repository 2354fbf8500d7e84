/*
 * Answers badge and price-display questions for a retail item from its displayPriceInfo, having
 * BasePriceUtil fill that info whenever it is null. The TRO flag hides New and BTI, and NLP yields
 * to BTI and New.
 */
package com.selravik.product.util

import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.BasePriceUtil

fun isProductNew(mItem: RetailItemCommunication): Boolean {
    if (mItem.displayPriceInfo == null) {
        BasePriceUtil.updateDisplayPriceInfo(mItem)
    }
    // The !! expects the fill call to leave displayPriceInfo set; if it is still null a
    // NullPointerException is thrown.
    return mItem.displayPriceInfo!!.isDisplayNewLogo && !isProductTRO(mItem)
}

fun isProductNLP(mItem: RetailItemCommunication): Boolean {
    if (mItem.displayPriceInfo == null) {
        BasePriceUtil.updateDisplayPriceInfo(mItem)
    }
    // With the NLP and New logo flags both on and TRO off, New wins and this returns false; with
    // TRO on, New and BTI are both false, so NLP follows its own logo flag.
    return mItem.displayPriceInfo!!.isDisplayNLPLogo && !isProductBTI(mItem) && !isProductNew(mItem)
}

fun isProductBTI(mItem: RetailItemCommunication): Boolean {
    if (mItem.displayPriceInfo == null) {
        BasePriceUtil.updateDisplayPriceInfo(mItem)
    }
    return mItem.displayPriceInfo!!.isDisplayBTICommunication && !isProductTRO(mItem)
}

fun isProductTRO(mItem: RetailItemCommunication): Boolean {
    if (mItem.displayPriceInfo == null) {
        BasePriceUtil.updateDisplayPriceInfo(mItem)
    }
    return mItem.displayPriceInfo!!.isDisplayTroDisclaimer
}

fun showTimeFrame(mItem: RetailItemCommunication): Boolean {
    if (mItem.displayPriceInfo == null) {
        BasePriceUtil.updateDisplayPriceInfo(mItem)
    }
    return isProductTRO(mItem)
}

fun showRegularPriceInRed(mItem: RetailItemCommunication): Boolean {
    if (mItem.displayPriceInfo == null) {
        BasePriceUtil.updateDisplayPriceInfo(mItem)
    }
    return isProductTRO(mItem)
}

fun showPreviousPrice(mItem: RetailItemCommunication): Boolean {
    if (mItem.displayPriceInfo == null) {
        BasePriceUtil.updateDisplayPriceInfo(mItem)
    }
    return isProductNLP(mItem) || isProductTRO(mItem)
}
