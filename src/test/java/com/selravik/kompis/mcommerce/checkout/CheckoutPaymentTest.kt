package com.selravik.kompis.mcommerce.checkout

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import backend.app.BackendServer
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.Foreground
import com.selravik.kompis.base.LibConfig
import com.selravik.kompis.base.config.ConfigManager
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.service.ProductService
import com.selravik.kompis.base.user.model.AuthResponse
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.ServiceCallback
import com.selravik.kompis.mcommerce.checkout.viewmodel.PaymentViewModel
import com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel
import com.selravik.kompis.mcommerce.confirmation.MCommerceConfirmationActivity
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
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

    private fun awaitMain(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun <T> call(what: String, request: (ServiceCallback<T>) -> Unit): T? {
        var done = false
        var result: T? = null
        request(object : ServiceCallback<T>() {
            override fun done(response: T?, e: Exception?) {
                result = response
                done = true
            }
        })
        awaitMain(what) { done }
        return result
    }

    @Test
    fun declinedPaymentKeepsTheOrderOpenAndPaidOnePlacesIt() {
        BackendServer.startForApp()
        Foreground.init(app)
        AppConfigManager.init(app)
        AppRemoteConfig.init(app)
        ConfigManager.init(app)
        ConfigManager.getInstance().loadConfig()
        awaitMain("config") { ConfigManager.getInstance().cachedConfig != null }
        val emirates = ConfigManager.getInstance().cachedConfig!!.countries.first { it.countryCode == "ae" }
        AppConfigManager.getInstance().updateSelectedConfig(emirates, null, "English", "en", "dd/MM/yyyy")
        LibConfig.getInstance().init(app)
        RetrofitHelper.init(app, app.cacheDir, 1024 * 1024)
        ShoppingListRepository.init(app, true)
        ShoppingCartManager.init(app)
        val auth = call<AuthResponse>("sign-in") { UserService.getInstance().loginAsync("sara@example.com", "Secret123", it) }
        UserService.getInstance().handleUserLogin(auth, "sara@example.com", false, null)
        try {
            val lamp = call<List<RetailItemCommunication>>("product") {
                ProductService.getInstance().getProductInfo("ART", "10000005", null, it)
            }!!.single()
            ShoppingListRepository.getInstance().updateShoppingListItem(lamp, 1)
            awaitMain("the list") { ShoppingListRepository.getInstance().getItemQuantity("10000005", "ART") == 1 }

            val checkout = Robolectric.buildActivity(MCommerceCheckoutActivity::class.java,
                MCommerceCheckoutActivity.getMCommerceCheckoutIntent(app, "00123")).setup().get()
            val active = ActiveCheckout.getInstance()
            awaitMain("the sales order") { active.salesOrderHolderLiveData.value != null }

            val details = ViewModelProvider(checkout)
                .get(UserDetailsViewModel::class.java)
            details.deliveryAddressModel.apply {
                address.set("Festival Boulevard 1")
                city.set("Dubai")
                if (phone.get().isNullOrEmpty()) phone.set("+971500000001")
            }
            details.onRegisterDetailsClicked(checkout.window.decorView)
            awaitMain("the address") { active.salesOrderHolderLiveData.value?.deliveryAddressHolder != null }

            val payment = ViewModelProvider(checkout).get(PaymentViewModel::class.java)
            payment.onPaymentButtonClicked(checkout.window.decorView)
            awaitMain("the decline") { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
            assertNull(shadowOf(checkout).nextStartedActivity)

            CheckoutPaymentProvider.setResult(CheckoutPaymentProvider.Result.PAID)
            payment.onPaymentButtonClicked(checkout.window.decorView)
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
