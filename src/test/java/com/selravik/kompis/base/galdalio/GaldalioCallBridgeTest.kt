/*
 * Checks the cart and product handlers the call controller exposes, and the customer data placed
 * in the call's configuration. Both tests initialise AppRemoteConfig, AppConfigManager and
 * UserService first: the handlers read the remote cart flag and the call state, and the
 * configuration reads the current user. Replies are compared as values, so the expected replies
 * are built with the same library helpers.
 */
package com.selravik.kompis.base.galdalio

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galdalio.callsshopper.GaldalioCartIntent
import com.galdalio.callsshopper.GaldalioJSONValue
import com.galdalio.callsshopper.GaldalioProductRef
import com.galdalio.callsshopper.GaldalioReply
import com.galdalio.callsshopper.GaldalioSearchRequest
import com.galdalio.callsshopper.cartFailure
import com.galdalio.callsshopper.cartSuccess
import com.galdalio.callsshopper.jsonString
import com.galdalio.callsshopper.internal.EmbedEventRouter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.user.model.User
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.util.AppRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GaldalioCallBridgeTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun cartAndProductRequestsFollowTheCartFlagTheCallAndTheReference() {
        AppRemoteConfig.init(app)
        AppConfigManager.init(app)
        UserService.init(app)
        val controller = GaldalioManager.galdalioCall
        val handlers = controller.handlers
        // This reply is expected both while the remote flag is off and while the flag is on but no
        // call is active.
        val disabled = cartFailure(GaldalioCallBridge.CART_DISABLED)
        runBlocking {
            assertEquals(disabled, handlers.shouldAddToCart!!(GaldalioCartIntent("40345212", 1)))
            val enabled = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("isGaldalioCartEnabled" to true))
            // setDefaultsAsync completes through the main looper, so the looper is idled until the
            // task is done before the flag is relied on.
            while (!enabled.isComplete) shadowOf(Looper.getMainLooper()).idle()
            // The flag alone is not enough: the call must be active.
            assertEquals(disabled, handlers.shouldUpdateCart!!(GaldalioCartIntent("40345212", 0)))
            // A callState event routed through EmbedEventRouter moves the controller to
            // connecting, after which the same cart handlers stop answering with the disabled
            // reply.
            EmbedEventRouter(controller).handle("""{"type":"callState","payload":{"state":"connecting"}}""")
            // With the cart open, an empty SKU is refused as missing-sku.
            assertEquals(cartFailure("missing-sku"), handlers.shouldAddToCart!!(GaldalioCartIntent("", 1)))
            // The collector starts on the Unconfined dispatcher, so it is already subscribed when
            // the next add is handled and cannot miss the event.
            val published = async(Dispatchers.Unconfined) { GaldalioManager.events.first { it is GaldalioEvent.AddToCartIntent } }
            assertEquals(cartSuccess, handlers.shouldAddToCart!!(GaldalioCartIntent("40345212", 2)))
            assertEquals(2, (published.await() as GaldalioEvent.AddToCartIntent).intent.quantity)
            // A URL reference ending in '/' names no product; an over-long search term is refused.
            val url = GaldalioProductRef("https://shop.example/products/", GaldalioProductRef.Kind.Url)
            assertEquals(GaldalioReply.Error("Unrecognised product reference: 'https://shop.example/products/'"),
                handlers.provideProductData!!(url))
            assertEquals(GaldalioReply.Error("Search term too long"),
                handlers.provideSearchData!!(GaldalioSearchRequest(" ".repeat(3) + "a".repeat(101), 1, "s-1")))
        }
        controller.close()
    }

    @Test
    fun aCallStartedAfterTheLoginCarriesTheUserWhoLoggedIn() {
        AppRemoteConfig.init(app)
        AppConfigManager.init(app)
        UserService.init(app)
        val controller = GaldalioManager.galdalioCall
        val before = UserService.getInstance().user
        // The configuration is read after saveUser, so it reflects the user signed in at that
        // moment.
        UserService.getInstance().saveUser(User().apply { sessionKey = "s-omar"; email = "omar@example.com" })
        try {
            assertEquals(jsonString("omar@example.com"),
                (controller.configuration.initialCustomerData as GaldalioJSONValue.Obj).entries["email"])
        } finally {
            // The earlier user is saved back in finally, so this login does not leak into later
            // tests even when the assertion fails.
            UserService.getInstance().saveUser(before)
        }
    }
}
