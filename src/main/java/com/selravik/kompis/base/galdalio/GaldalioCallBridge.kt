package com.selravik.kompis.base.galdalio

import android.util.Log
import com.galdalio.callsshopper.GaldalioCallController
import com.galdalio.callsshopper.GaldalioCallDelegate
import com.galdalio.callsshopper.GaldalioCallError
import com.galdalio.callsshopper.GaldalioCallEvent
import com.galdalio.callsshopper.GaldalioCallHandlers
import com.galdalio.callsshopper.GaldalioCartIntent
import com.galdalio.callsshopper.GaldalioProductRef
import com.galdalio.callsshopper.GaldalioReply
import com.galdalio.callsshopper.GaldalioSearchRequest
import com.galdalio.callsshopper.cartFailure
import com.galdalio.callsshopper.cartSuccess
import com.selravik.kompis.base.util.AppRemoteConfig
import kotlin.text.substringAfterLast

class GaldalioCallBridge(
    private val controller: GaldalioCallController,
) : GaldalioCallDelegate {

    companion object {
        const val TAG = "GaldalioCallBridge"
        const val CART_DISABLED: String = "Galdalio cart is disabled"
    }

    override fun onEmit(controller: GaldalioCallController, event: GaldalioCallEvent) {
        Log.d("GaldalioCall", "events: $event")
        // Every SDK event is forwarded unfiltered.
        GaldalioManager.publishEvent(GaldalioEvent.GaldalioSdkEvent(event))
    }

    override fun onError(controller: GaldalioCallController, error: GaldalioCallError) {
        Log.d("GaldalioCall", "error: $error")
        GaldalioManager.publishEvent(GaldalioEvent.GaldalioSdkError(error))
    }

    /**
     * Every kind except Url uses the raw ref; an empty ref becomes null. For Url, the text after
     * the last '/' is the SKU, so ".../products/12345" gives "12345". A URL with no '/' or a
     * trailing '/' yields null.
     */
    private fun resolveSku(ref: GaldalioProductRef): String? = when (ref.kind) {
        is GaldalioProductRef.Kind.ScannedCode, is GaldalioProductRef.Kind.ProductReference, is GaldalioProductRef.Kind.Unknown -> ref.ref.takeIf { it.isNotEmpty() }
        is GaldalioProductRef.Kind.Url -> ref.ref.substringAfterLast('/', "").takeIf { it.isNotEmpty() }
    }

    fun buildHandlers(): GaldalioCallHandlers {
        return GaldalioCallHandlers(
            // Product data
            provideProductData = { ref ->
                when {
                    // The remote flag and call state are re-read on each request, so turning the
                    // cart off or ending the call takes effect immediately.
                    !AppRemoteConfig.getInstance().isGaldalioCartEnabled || !controller.isCallActive -> GaldalioReply.Error(CART_DISABLED)
                    else -> {
                        val sku = resolveSku(ref)
                        // sku may be null here and is passed on as is.
                        provideProductData(ref, sku)
                    }
                }
            },
            // Search data
            provideSearchData = { request: GaldalioSearchRequest ->
                when {
                    !AppRemoteConfig.getInstance().isGaldalioCartEnabled || !controller.isCallActive -> GaldalioReply.Error(CART_DISABLED)
                    else -> provideSearchData(request)
                }
            },
            // Add to cart
            addToCart = { intent: GaldalioCartIntent ->
                when {
                    !AppRemoteConfig.getInstance().isGaldalioCartEnabled || !controller.isCallActive -> cartFailure(CART_DISABLED)
                    // Empty SKUs are rejected before any event is published.
                    intent.sku.isEmpty() -> cartFailure("missing-sku")
                    else -> {
                        GaldalioManager.publishEvent(GaldalioEvent.AddToCartIntent(intent))
                        // Success is returned once the intent is published; nothing here waits for
                        // the cart to change.
                        cartSuccess
                    }
                }
            },
            // Update cart
            updateCart = { intent: GaldalioCartIntent ->
                when {
                    !AppRemoteConfig.getInstance().isGaldalioCartEnabled || !controller.isCallActive -> cartFailure(CART_DISABLED)
                    intent.sku.isEmpty() -> cartFailure("missing-sku")
                    else -> {
                        GaldalioManager.publishEvent(GaldalioEvent.UpdateCartIntent(intent))
                        cartSuccess
                    }
                }
            },
        )
    }
}
