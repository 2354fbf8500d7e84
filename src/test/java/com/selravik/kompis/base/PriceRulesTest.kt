/*
 * Builds catalog items from JSON with Gson and checks what BasePriceUtil.updateDisplayPriceInfo
 * derives onto each item's displayPriceInfo, and what calculateDiscountBadge returns. The first
 * case is a new lower price against a previous price. The second mixes a family price, an extra
 * price and a time-restricted regular price with new and breathtaking marks.
 */
package com.selravik.kompis.base

import com.google.gson.Gson
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.BasePriceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Which prices and marks a product shows, from the prices the catalog sends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PriceRulesTest {

    /**
     * Wraps the given price objects in the price list and appends extra top-level fields, so any
     * extra text must begin with a comma.
     */
    private fun product(prices: String, extra: String = ""): RetailItemCommunication =
        Gson().fromJson("""{"ItemNo":"1","RetailItemCommPriceList":{"RetailItemCommPrice":[$prices]}$extra}""",
            RetailItemCommunication::class.java)

    @Test
    fun aNewLowerPriceIsACutFromThePreviousPriceWithItsDiscount() {
        val item = product(
            """{"RetailPriceType":"PreviousSalesUnitPrice","Price":100},
               {"RetailPriceType":"RegularSalesUnitPrice","Price":80,"ReasonCode":"NewLowerPrice",
                "ValidFromDateTime":"2024-01-01","ValidToDateTime":"2024-02-01"}"""
        )
        // The display info is filled in place on the item, so this call must come before
        // displayPriceInfo is read.
        BasePriceUtil.updateDisplayPriceInfo(item)
        val info = item.displayPriceInfo
        assertEquals(80f, info.regPrice.priceValue)
        assertTrue(info.isPriceCut && info.isDisplayPreviousRegPrice && info.isDisplayNLPLogo && info.isDisplayNLPTimeFrame)
        assertFalse(info.isDisplayTroDisclaimer)
        // Worked number: from a previous price of 100 to 80 the badge is (100 - 80) / 100, or 20
        // percent.
        assertEquals(20.0, BasePriceUtil.calculateDiscountBadge(item), 0.001)
    }

    @Test
    fun theRegularPriceIsChosenOverOthersAndAMemberPriceShowsOnItsOwn() {
        val item = product(
            """{"RetailPriceType":"FamilyNormalSalesUnitPrice","Price":70},
               {"RetailPriceType":"ExtraPrice","Price":95},
               {"RetailPriceType":"RegularSalesUnitPrice","Price":90,"ReasonCode":"TimeRestrictedOffer"}""",
            ""","BreathTakingItem":true,"NewsType":"NEW""""
        )
        BasePriceUtil.updateDisplayPriceInfo(item)
        val info = item.displayPriceInfo
        // The regular sales price of 90 is chosen even though the extra price of 95 comes before
        // it in the list.
        assertEquals(90f, info.regPrice.priceValue)
        assertEquals(70f, info.familyPrice.priceValue)
        assertTrue(info.isDisplayFamilyPrice && info.isDisplayTroDisclaimer && info.isDisplayBTICommunication && info.isDisplayNewLogo)
        assertFalse(info.isPriceCut || info.isDisplayNLPLogo)
        // With no previous price there is no cut, and the badge is exactly zero.
        assertEquals(0.0, BasePriceUtil.calculateDiscountBadge(item), 0.0)
    }
}
