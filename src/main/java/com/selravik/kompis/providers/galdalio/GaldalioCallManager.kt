/*
 * Mirrors the app's shopping cart into an active Galdalio call as customer events, and passes
 * chosen Galdalio tracking events on to the app's analytics. The cart methods first check the
 * remote-config cart flag and that a call is active, then send ADDED_TO_CART or REMOVED_FROM_CART
 * payloads. A removal is sent as quantity 0, and an update is sent as a remove followed by an add.
 * The analytics, navigation and personal-data methods run inside GaldalioManager.launch and catch
 * exceptions so that failures are only logged. The class keeps no fields and reads
 * ShoppingCartManager, AppRemoteConfig and GaldalioManager on each call.
 */
package com.selravik.kompis.providers.galdalio

import com.galdalio.callsshopper.GaldalioJSONValue
import com.galdalio.callsshopper.GaldalioTrackingEvent
import com.galdalio.callsshopper.jsonInt
import com.galdalio.callsshopper.jsonObject
import com.galdalio.callsshopper.jsonString
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.analytics.Analytics
import com.selravik.kompis.base.galdalio.GaldalioManager
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.CancellationException

class GaldalioCallManager {

    /**
     * Sends one ADDED_TO_CART event per cart line, with that line's quantity, price and the app
     * currency symbol. Nothing is sent if the cart flag is off, no call is active, or the cart
     * singleton or its list is null.
     */
    fun syncAllProductToGaldalioCart() {
        if (AppRemoteConfig.getInstance().isGaldalioCartEnabled && GaldalioManager.galdalioCall.isCallActive() == true) {
            ShoppingCartManager.getInstance()?.productList?.forEach { product ->
                GaldalioManager.galdalioCall.notifyCustomerEvent(
                    "ADDED_TO_CART",
                    jsonObject(
                        "sku" to jsonString(product.itemNo!!),
                        "name" to jsonString(product.productName!!),
                        "quantity" to jsonInt(product.quantity),
                        "price" to GaldalioJSONValue.Double(product.price.toDouble()),
                        "currency" to jsonString(AppConfigManager.getInstance().getCurrency().symbol)
                    )
                )
            }
        }
    }

    /**
     * Sends REMOVED_FROM_CART with quantity 0 for each cart line to clear it on the Galdalio side.
     * Only sku and name are sent, with no price or currency.
     */
    fun removeAllProductFromGaldalioCart() {
        if (AppRemoteConfig.getInstance().isGaldalioCartEnabled && GaldalioManager.galdalioCall.isCallActive() == true) {
            ShoppingCartManager.getInstance()?.productList?.forEach { product ->
                GaldalioManager.galdalioCall.notifyCustomerEvent(
                    "REMOVED_FROM_CART",
                    jsonObject(
                        "sku" to jsonString(product.itemNo!!),
                        "name" to jsonString(product.productName!!),
                        "quantity" to jsonInt(0)
                    )
                )
            }
        }
    }

    /**
     * Removal must come first; sending the adds before the removes would wipe the items just added
     * and leave the Galdalio cart empty.
     */
    fun removeAllAndSyncAllProductToGaldalio() {
        removeAllProductFromGaldalioCart()
        syncAllProductToGaldalioCart()
    }
    /**
     * Sends VIEWED_PRODUCT whenever a call is active. Unlike the cart methods, it does not check
     * isGaldalioCartEnabled.
     */
    fun viewedProduct(sku: String, name: String){
        if (GaldalioManager.galdalioCall.isCallActive() == true){
            GaldalioManager.galdalioCall.notifyCustomerEvent(
                "VIEWED_PRODUCT",
                jsonObject(
                    "sku" to jsonString(sku),
                    "name" to jsonString(name)
                )
            )
        }
    }
    // Removes the item first, then re-adds it with the current cart quantity
    fun addAndUpdateProduct(sku: String, name: String, price: Float) {
        // Returns before any other check when the cart singleton is null, because the re-add needs
        // the cart's quantity for this sku.
        val cart = ShoppingCartManager.getInstance() ?: return
        if (AppRemoteConfig.getInstance().isGaldalioCartEnabled && GaldalioManager.galdalioCall.isCallActive() == true) {
            GaldalioManager.galdalioCall.notifyCustomerEvent(
                "REMOVED_FROM_CART",
                jsonObject(
                    "sku" to jsonString(sku),
                    "name" to jsonString(name),
                    "quantity" to jsonInt(0)
                )
            )
            // The quantity is read from the cart at send time, so the local cart must already hold
            // the new amount. For example, if a line went from 1 to 3 before this call, the event
            // carries 3.
            GaldalioManager.galdalioCall.notifyCustomerEvent(
                "ADDED_TO_CART",
                jsonObject(
                    "sku" to jsonString(sku),
                    "name" to jsonString(name),
                    "quantity" to jsonInt(cart.getItemQuantityOfProductInCart(sku)),
                    "price" to GaldalioJSONValue.Double(price.toDouble()),
                    "currency" to jsonString(AppConfigManager.getInstance().getCurrency().symbol)
                )
            )
        }
    }

    /**
     * Single-item form of removeAllProductFromGaldalioCart, with the same flag and active-call
     * checks.
     */
    fun removeProduct(sku: String, name: String) {
        if (AppRemoteConfig.getInstance().isGaldalioCartEnabled && GaldalioManager.galdalioCall.isCallActive() == true) {
            GaldalioManager.galdalioCall.notifyCustomerEvent(
                "REMOVED_FROM_CART",
                jsonObject(
                    "sku" to jsonString(sku),
                    "name" to jsonString(name),
                    "quantity" to jsonInt(0)
                )
            )
        }
    }

    fun extractArticleId(text: String): String? {
        // Returns the first run of five or more consecutive digits, or null if there is none. For
        // "Chair 1234567 oak" it returns "1234567", while "Item 1234" returns null.
        val regex = Regex("""\d{5,}""")
        val matchResult = regex.find(text)
        return matchResult?.value
    }


    fun passGaldalioEventToUniversalAnalytics(event: GaldalioTrackingEvent) {
        // The whole body runs inside GaldalioManager.launch, and any exception thrown in it is
        // logged under the GaldalioCallBridge tag.
        GaldalioManager.launch {
            try {
                val eventName = event.eventName ?: return@launch

                // Only these nine event names are forwarded. Any other name, like a null name,
                // ends the block without logging anything.
                if (eventName !in setOf(
                        "call_widget_opened",
                        "call_started",
                        "call_transferred",
                        "call_ended",
                        "call_widget_closed",
                        "book_meeting_click",
                        "booking_completed",
                        "booking_rescheduled",
                        "booking_canceled"
                    )
                ) {
                    return@launch
                }

                // The event data is parsed again from its string form into an org.json object so
                // that optString can be used. If that string is not valid JSON, the constructor
                // throws and the catch logs the failure.
                val eventDataJson = event.eventData?.let { JSONObject(it.toString()) }

                // Missing or blank ids become null through takeIf, so each id reaches analytics
                // either with a value or as null.
                val callId = eventDataJson?.optString("callId")
                    ?.takeIf { it.isNotBlank() }

                val agentId = eventDataJson?.optString("agentId")
                    ?.takeIf { it.isNotBlank() }

                val bookingId = eventDataJson?.optString("bookingId")
                    ?.takeIf { it.isNotBlank() }

                val eventType = "galdalioInfo"

                val eventDetail = hashMapOf<String, Any?>(
                    "callId" to callId,
                    "agentId" to agentId,
                    "bookingId" to bookingId
                )

                // Logs under the original event name with the fixed type galdalioInfo to the three
                // listed destinations. The details map always holds all three keys, and any of
                // their values may be null.
                Analytics.LogEventGeneric.logEvent(
                    eventName,
                    eventType,
                    eventDetail,
                    listOf(
                        "firebase",
                        "ct",
                        "adobe"
                    )
                )

            } catch (e: Exception) {
                Timber.tag("GaldalioCallBridge")
                    .e(e, "Failed to process Galdalio analytics event: %s", event.eventName)
            }
        }
    }

    /**
     * Forwards the external id through notifyProductNavigation without checking for an active
     * call. CancellationException is rethrown so that cancelling the launched work is not
     * swallowed, and any other error is only logged.
     */
    fun passDataToGaldalio(externalId: String) {
        GaldalioManager.launch {
            try {
                GaldalioManager.galdalioCall.notifyProductNavigation(externalId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Failed to send externalId to Galdalio")
            }
        }
    }

    fun updateCustomerPersonalData() {
        GaldalioManager.launch {
            try{
                // Does nothing when no call is active or when GaldalioManager.getUserData()
                // returns null. Otherwise it pushes that data with updateData and logs the
                // success.
                if(!GaldalioManager.galdalioCall.isCallActive()){return@launch}

                val userData = GaldalioManager.getUserData()?: return@launch

                GaldalioManager.galdalioCall.updateData(userData)
                Timber.d("Galdalio customer data updated successfully")
            }catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Failed to update Galdalio customer data")
            }
        }

    }

}
