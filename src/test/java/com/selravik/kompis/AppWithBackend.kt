package com.selravik.kompis

import android.app.Application
import android.os.Handler
import android.os.Looper
import backend.app.BackendServer
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.AppPreferenceManager
import com.selravik.kompis.base.CleverTapManager
import com.selravik.kompis.base.Foreground
import com.selravik.kompis.base.LibConfig
import com.selravik.kompis.base.ModelPreferences
import com.selravik.kompis.base.config.ConfigManager
import com.selravik.kompis.base.galdalio.GaldalioManager
import com.selravik.kompis.base.killswitch.KillSwitchManager
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.service.ProductService
import com.selravik.kompis.base.user.model.AuthResponse
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.ServiceCallback
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import org.robolectric.Shadows.shadowOf

/** Set-up shared by the tests that run the app's managers against the backend stand-in. */
object AppWithBackend {

    fun awaitMain(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Has the app's Retrofit call back on the main thread, as it does on a device (on a plain JVM it calls back on its own
     * threads), for the tests that the start host, which does so for every Retrofit, does not run.
     */
    fun mainThreadCallbacks() {
        val main = Handler(Looper.getMainLooper())
        RetrofitHelper::class.java.getDeclaredField("sRetrofit").apply { isAccessible = true }
            .set(null, RetrofitHelper.getRetrofit().newBuilder().callbackExecutor { main.post(it) }.build())
    }

    /** Lets the work a test started finish on the main looper, so nothing of it is left for the next test. */
    fun settle() {
        val end = System.currentTimeMillis() + 1_500
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun <T> call(what: String, request: (ServiceCallback<T>) -> Unit): T? {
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

    /** Starts the stand-in and the managers as the application does, up to the shopping list, in the country (the Emirates) in English. */
    fun startWithShoppingList(app: Application, country: String = "ae") {
        BackendServer.startForApp()
        Foreground.init(app)
        AppConfigManager.init(app)
        AppRemoteConfig.init(app)
        ConfigManager.init(app)
        ConfigManager.getInstance().loadConfig()
        awaitMain("config") { ConfigManager.getInstance().cachedConfig != null }
        val selected = ConfigManager.getInstance().cachedConfig!!.countries.first { it.countryCode == country }
        AppConfigManager.getInstance().updateSelectedConfig(selected, null, "English", "en", "dd/MM/yyyy")
        LibConfig.getInstance().init(app)
        RetrofitHelper.init(app, app.cacheDir, 1024 * 1024)
        ShoppingListRepository.init(app, true)
    }

    /** As [startWithShoppingList], with the rest of the application's managers that the account screens use. */
    fun startForAccount(app: Application, country: String = "ae") {
        CleverTapManager.init(app)
        startWithShoppingList(app, country)
        KillSwitchManager.init(app)
        ShoppingCartManager.init(app)
        ModelPreferences.init(app)
        AppPreferenceManager.init(app)
        GaldalioManager.init(app)
    }

    /** Signs the stand-in's customer Sara in through the user service, as the sign-in screen does. */
    fun signInAsSara() {
        val auth = call<AuthResponse>("sign-in") { UserService.getInstance().loginAsync("sara@example.com", "Secret123", it) }
        UserService.getInstance().handleUserLogin(auth, "sara@example.com", false, null)
    }

    /** The user a guest with an empty list, whoever an earlier test signed in and whatever it listed. */
    fun guestWithAnEmptyList() {
        UserService.getInstance().logout()
        ShoppingListRepository.getInstance().saveSelectedShoppingBagData("", null)
        ShoppingListRepository.getInstance().deleteAllShoppingListItems()
        awaitMain("an empty list") { ShoppingListRepository.getInstance().isShoppingListEmpty }
    }

    /** The catalog's lamp (10000005), put on the shopping list in the quantity. */
    fun putLampOnList(quantity: Int): RetailItemCommunication {
        val lamp = call<List<RetailItemCommunication>>("product") {
            ProductService.getInstance().getProductInfo("ART", "10000005", null, it)
        }!!.single()
        ShoppingListRepository.getInstance().updateShoppingListItem(lamp, quantity)
        awaitMain("the list") { ShoppingListRepository.getInstance().getItemQuantity("10000005", "ART") == quantity }
        return lamp
    }
}
