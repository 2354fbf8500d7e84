/*
 * Prices delivery for two lamps through the postal code sheet's view model, then tries a code the
 * backend refuses. The view model is built directly and fed through its observable postalCodeText.
 * The results are read from the DeliveryPriceRepository singleton, which keeps the last sales
 * order, its validity flag and the postal code. Each calculation finishes asynchronously, so
 * awaitMain waits until the named condition holds.
 */
package com.selravik.kompis.mcommerce.deliveryprice.viewmodel

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.mcommerce.deliveryprice.DeliveryOption
import com.selravik.kompis.mcommerce.deliveryprice.providers.DeliveryPriceRepository
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.selravik.kompis.AppWithBackend.awaitMain
import com.selravik.kompis.AppWithBackend.signInAsSara
import com.selravik.kompis.AppWithBackend.putLampOnList
import com.selravik.kompis.AppWithBackend.startWithShoppingList
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Native checkout (J11), its first step: the postal code sheet prices the delivery of the online
 * items of the shopping list through the backend stand-in and keeps the opened sales order; a
 * postal code outside the delivery zones shows the server's message and no price.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeliveryPriceTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun postalCodeSheetPricesTheDeliveryOfTheList() {
        startWithShoppingList(app)
        ShoppingCartManager.init(app)
        signInAsSara()
        try {
            putLampOnList(2)

            val sheet = PostalCodeViewModel()
            sheet.postalCodeText.set("00123")
            // Any View serves as the click argument; a bare one on the application context is
            // passed.
            sheet.calculateDeliveryPrice(View(app))
            val repository = DeliveryPriceRepository.getInstance()
            awaitMain("the delivery price") { repository.isDeliveryPriceValid }
            // single() fails unless exactly one delivery option came back; the lamp travels as a
            // parcel.
            val delivery = repository.salesOrderHolder!!.deliveryOptions.single()
            assertEquals(DeliveryOption.TransportMethod.PARCEL, delivery.transportMethod)
            assertEquals(2, delivery.productItemHolderList.single().quantity)
            // The formatted subtotal is also the failure message, so a mismatch shows the actual
            // text.
            assertTrue(repository.salesOrderHolder!!.subtotalWithCurrency, repository.salesOrderHolder!!.subtotalWithCurrency.contains("118"))
            assertEquals("00123", repository.postalCode)

            sheet.postalCodeText.set("99999")
            sheet.calculateDeliveryPrice(View(app))
            awaitMain("the error") { sheet.errorText.get().toString().isNotEmpty() }
            assertTrue(sheet.errorText.get().toString(), sheet.errorText.get().toString().contains("99999"))
            // A refused code leaves the repository marked invalid, so the earlier price is not
            // carried over.
            assertFalse(repository.isDeliveryPriceValid)
        } finally {
            UserService.getInstance().logout(false)
            UserService.getInstance().resetUser()
        }
    }
}
