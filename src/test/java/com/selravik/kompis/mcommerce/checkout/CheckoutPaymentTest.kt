/*
 * Drives the checkout screen through a declined payment and then a paid one against the test
 * backend. The application, cart manager and signed-in user are prepared first. The screen's view
 * models are then fetched from the activity and called directly, as their buttons would call them.
 * Each step waits on ActiveCheckout's sales order live data or on dialog and activity state. The
 * payment provider's result is static, so the finally block restores DECLINED and signs the user
 * out for the tests that follow.
 */
package com.selravik.kompis.mcommerce.checkout

import android.app.Application
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.mcommerce.checkout.viewmodel.PaymentViewModel
import com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel
import com.selravik.kompis.mcommerce.confirmation.MCommerceConfirmationActivity
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.selravik.kompis.AppWithBackend.awaitMain
import com.selravik.kompis.AppWithBackend.signInAsSara
import com.selravik.kompis.AppWithBackend.putLampOnList
import com.selravik.kompis.AppWithBackend.startWithShoppingList
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Native checkout (J11) from the checkout screen: the list's lamp is priced for a postal code,
 * the delivery address is registered, and the pay button opens the payment session. The payment
 * provider declines (a dialog, the order stays open); paid, the order is placed and the
 * confirmation opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutPaymentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun declinedPaymentKeepsTheOrderOpenAndPaidOnePlacesIt() {
        startWithShoppingList(app)
        ShoppingCartManager.init(app)
        signInAsSara()
        try {
            putLampOnList(1)

            val checkout = Robolectric.buildActivity(MCommerceCheckoutActivity::class.java,
                MCommerceCheckoutActivity.getMCommerceCheckoutIntent(app, "00123")).setup().get()
            val active = ActiveCheckout.getInstance()
            // ActiveCheckout is a singleton, so the test reads the same sales order the screen
            // fills; the address step needs that order to exist first.
            awaitMain("the sales order") { active.salesOrderHolderLiveData.value != null }

            // ViewModelProvider on the same activity returns the instances the screen already
            // holds, so fields set here are what the screen submits.
            val details = ViewModelProvider(checkout)
                .get(UserDetailsViewModel::class.java)
            details.deliveryAddressModel.apply {
                address.set("Festival Boulevard 1")
                city.set("Dubai")
                // The phone is set only when empty, so a number already filled in from the
                // signed-in profile is kept.
                if (phone.get().isNullOrEmpty()) phone.set("+971500000001")
            }
            details.onRegisterDetailsClicked(checkout.window.decorView)
            awaitMain("the address") { active.salesOrderHolderLiveData.value?.deliveryAddressHolder != null }

            val payment = ViewModelProvider(checkout).get(PaymentViewModel::class.java)
            payment.onPaymentButtonClicked(checkout.window.decorView)
            awaitMain("the decline") { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
            // No activity was started while the decline dialog shows, so the order is still open.
            assertNull(shadowOf(checkout).nextStartedActivity)

            // The second click reuses the same sales order; only the provider's answer changes.
            CheckoutPaymentProvider.setResult(CheckoutPaymentProvider.Result.PAID)
            payment.onPaymentButtonClicked(checkout.window.decorView)
            // Finishing the checkout is the signal that the confirmation was started; its intent
            // is then taken from the shadow's started list.
            awaitMain("the confirmation") { checkout.isFinishing }
            val confirmation = shadowOf(checkout).nextStartedActivity
            assertEquals(MCommerceConfirmationActivity::class.java.name, confirmation.component!!.className)
        } finally {
            CheckoutPaymentProvider.setResult(CheckoutPaymentProvider.Result.DECLINED)
            UserService.getInstance().logout(false)
            UserService.getInstance().resetUser()
        }
    }
}
